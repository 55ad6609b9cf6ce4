// Replacement for the EaseUI kit's conversation list: one row per conversation (peer, unread count, last message), refreshed on new messages; a click goes to the app's listener.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.List;

public class EaseConversationListFragment extends Fragment implements EMMessageListener {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener itemClickListener;
    private ArrayAdapter<EMConversation> adapter;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare ListView of one-line text rows stands in for EaseUI's own list layout, so there
        // are no avatars or message times.
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<EMConversation>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                EMConversation conversation = getItem(position);
                int unread = conversation.getUnreadMsgCount();
                EMMessage last = conversation.getLastMessage();
                row.setText(conversation.conversationId() + (unread > 0 ? " (" + unread + ")" : "")
                        + (last != null ? "\n" + EaseCommonUtils.getMessageDigest(last, getContext()) : ""));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClicked(adapter.getItem(position));
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Rows follow the insertion order of the conversation map, not sorted by last message time as
     * EaseUI's list is.
     */
    private void refresh() {
        adapter.clear();
        adapter.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
    }
}
