/*
 * Application subclass whose onCreate initializes xUtils, then x.Ext, Fresco and the member
 * manager, then registers NetworkStateReceiver for connectivity broadcasts, before any activity or
 * request of the app runs.
 */
package com.elvatra.framework;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.elvatra.framework.member.MemberManagerImpl;
import com.elvatra.framework.receiver.NetworkStateReceiver;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Base application: starts xUtils, the framework, Fresco and the member store.
 */
public class XApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        org.xutils.x.Ext.init(this);
        x.Ext.init(this);
        Fresco.initialize(this);
        MemberManagerImpl.registerInstance();
        // Registered on the application context, so connectivity changes arrive whichever screen
        // is open.
        registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
