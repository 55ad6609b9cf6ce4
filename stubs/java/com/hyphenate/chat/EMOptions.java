// Replacement for the Hyphenate chat SDK's options: the replacement has no invitations, so this setting changes nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean accept) {
    }
}
