// Replacement for the EaseUI kit's message digest: the replacement's messages are all text, so the digest is the text.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getText();
    }
}
