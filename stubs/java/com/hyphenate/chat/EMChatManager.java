// Replacement for the Hyphenate chat SDK's chat manager: each user's conversations kept in memory, sending, listeners, and receiveFromPeer for a run to make a peer's message arrive.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations by peer id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().currentUser;
        Map<String, EMConversation> conversations = byUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            byUser.put(user, conversations);
        }
        return conversations;
    }

    /** The conversation with a peer, or null if none was held yet. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    private synchronized EMConversation conversation(String id) {
        EMConversation conversation = getConversation(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            getAllConversations().put(id, conversation);
        }
        return conversation;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        conversation(message.getTo()).add(message, false);
    }

    /** Hook for a run: a text message from the peer {@code from} arrives for the logged-in user; listeners are told on this thread. */
    public EMMessage receiveFromPeer(String from, String text) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().currentUser, text);
        conversation(from).add(message, true);
        List<EMMessage> messages = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
        return message;
    }
}
