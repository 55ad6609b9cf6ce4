// Replacement for the Hyphenate chat SDK's message: a one-to-one text message.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat }

    private final String from;
    private final String to;
    private final String text;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the logged-in user to the user {@code to}, for chatManager().sendMessage. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(EMClient.getInstance().currentUser, to, text);
    }

    public Type getType() {
        return Type.TXT;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}
