package com.elvatra.framework;

import android.app.Application;

import com.elvatra.framework.http.HttpManager;
import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.utils.XActionUtil;

/**
 * The framework's entry points: the application, the signed-in member, the screen actions and http.
 */
public final class x {
    private static Application app;
    private static MemberManager memberManager;
    private static XActionUtil actionUtil;
    private static final HttpManager httpManager = new HttpManager();

    public static Application app() {
        return app;
    }

    public static MemberManager user() {
        return memberManager;
    }

    public static synchronized XActionUtil action() {
        if (actionUtil == null) actionUtil = new XActionUtil();
        return actionUtil;
    }

    public static HttpManager http() {
        return httpManager;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }

        public static void setMemberManager(MemberManager manager) {
            memberManager = manager;
        }
    }
}
