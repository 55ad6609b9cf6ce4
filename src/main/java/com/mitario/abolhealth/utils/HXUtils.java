/*
 * Opens the chat screen for a user through the Hyphenate client. When the SDK reports no earlier
 * login, it signs in with a fixed account first and starts ChatActivity only from the success
 * callback; on error it only logs, so no chat opens. Both paths build the same Intent carrying
 * userId.
 */
package com.mitario.abolhealth.utils;

import android.content.Intent;

import com.elvatra.framework.x;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mitario.abolhealth.activity.home.ChatActivity;

import org.xutils.common.util.LogUtil;

public class HXUtils {
    /**
     * Opens ChatActivity for userId, logging in to the Hyphenate server first if this device
     * never logged in.
     */
    public static void toChat(String userId) {
        if(!EMClient.getInstance().isLoggedInBefore()){////判断当前用户是否登录过环信服务器；SDK会自动保存用户登录。如有登录过，则不需要重新登录。
            EMClient.getInstance().login("YOUR_HX_USERNAME", "YOUR_HX_PASSWORD", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a Context that is not an
                    // Activity; CLEAR_TOP removes any activities above an existing ChatActivity in
                    // that task.
                    Intent intent = new Intent(x.app(), ChatActivity.class);
                    intent.putExtra("userId", userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    x.app().startActivity(intent);
                    LogUtil.d("环信 登录成功");



                }

                @Override
                public void onProgress(int progress, String status) {
                    LogUtil.d("环信 onProgress");
                }

                @Override
                public void onError(int code, String message) {
                    // Failure is only logged; toChat returns nothing to its caller, so the user
                    // sees no message.
                    LogUtil.d("环信 onError"+message);
                }
            });

        }else{
            Intent intent = new Intent(x.app(), ChatActivity.class);
            intent.putExtra("userId", userId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            x.app().startActivity(intent);
            LogUtil.d("环信 已登录");
        }
    }
}
