// Replacement for the EaseUI kit's user lookup: the app gives the kit no user profiles, so no user is known.
package com.hyphenate.easeui.utils;

public class EaseUserUtils {
    public interface EaseUser {
        String getNick();
    }

    public static EaseUser getUserInfo(String username) {
        return null;
    }
}
