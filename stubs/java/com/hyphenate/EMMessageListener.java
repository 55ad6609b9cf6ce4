// Replacement for the Hyphenate chat SDK's message listener: told of messages arriving from peers.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
