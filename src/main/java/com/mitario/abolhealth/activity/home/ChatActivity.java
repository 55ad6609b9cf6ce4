package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;

import java.util.List;

/** The chat with one user (extra "userId"; optional "title"): its messages, and sending new ones. */
public class ChatActivity extends BaseActivity implements EMMessageListener {
    private String userId;
    private ArrayAdapter<String> adapter;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? userId : title);
        etMessage = findViewById(R.id.et_message);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_message)).setAdapter(adapter);
        EMClient.getInstance().chatManager().addMessageListener(this);
        show();
    }

    private void show() {
        adapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            for (EMMessage message : conversation.getAllMessages()) {
                adapter.add(message.getFrom() + ": " + message.getText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_send && !TextUtils.isEmpty(etMessage.getText())) {
            EMClient.getInstance().chatManager().sendMessage(
                    EMMessage.createTxtSendMessage(etMessage.getText().toString(), userId));
            etMessage.setText("");
            show();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }
}
