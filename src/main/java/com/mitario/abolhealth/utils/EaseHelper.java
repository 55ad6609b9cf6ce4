/*
 * One shared instance registers a single message listener with the chat manager on the first
 * addListener call.
 */
package com.mitario.abolhealth.utils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

/** Hands every chat message that arrives to EaseUI's notifier, whose provider MainActivity installs. */
public class EaseHelper {
    private static final EaseHelper instance = new EaseHelper();
    private EMMessageListener listener;

    public static EaseHelper getInstance() {
        return instance;
    }

    public void addListener() {
        // Later calls return here, so no second listener is registered and messages are not passed
        // to the notifier twice.
        if (listener != null) {
            return;
        }
        listener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }
}
