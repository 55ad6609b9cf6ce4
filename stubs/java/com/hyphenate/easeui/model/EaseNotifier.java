// Replacement for the EaseUI kit's notifier: onNewMsg posts the status-bar notification whose texts, icon and launch intent the app's provider gives.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL = "chat";
    private final Context context;
    private EaseNotificationInfoProvider provider;

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    /** Notifies a received message, unless the settings provider forbids it; the content text counts the unread chats and messages. */
    public void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        // Unlike EaseUI's notifier, which falls back to default texts, this posts nothing while no
        // info provider is set.
        if (provider == null || (settings != null && !settings.isMsgNotifyAllowed(message))) {
            return;
        }
        int users = 0;
        int messages = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getUnreadMsgCount() > 0) {
                users++;
                messages += conversation.getUnreadMsgCount();
            }
        }
        String title = provider.getTitle(message);
        int icon = provider.getSmallIcon(message);
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setTicker(provider.getDisplayedText(message))
                .setContentText(provider.getLatestText(message, users, messages))
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, provider.getLaunchIntent(message),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(NOTIFY_ID, notification);
    }
}
