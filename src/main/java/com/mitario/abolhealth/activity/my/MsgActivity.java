/*
 * Shows two message tabs: chat conversations from the EaseUI conversation list, and system
 * messages from SystemMsgFragment. initView builds both pages and titles them in the same order.
 * It then binds the tabs to the pager and picks the starting tab by comparing the chat unread
 * total with the user's message_num.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elvatra.framework.adapter.TabFragmentPagerAdapter;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.fragment.SystemMsgFragment;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity {


    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_msg_tab);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        EaseConversationListFragment easeConversationListFragment = new EaseConversationListFragment();
        // Tapping a conversation opens ChatActivity, passing the conversation id under the key
        // "userId".
        easeConversationListFragment.setConversationListItemClickListener(
                new EaseConversationListFragment.EaseConversationListItemClickListener() {
                    @Override
                    public void onListItemClicked(EMConversation conversation) {
                        startActivity(
                                new Intent(MsgActivity.this, ChatActivity.class)
                                        .putExtra("userId",conversation.conversationId()));
                    }
                });
        fragmentList.add(easeConversationListFragment);

        fragmentList.add(new SystemMsgFragment());

        // Titles are matched to fragments by index, so both lists must keep the same order.
        List<String> stringList = new ArrayList<>();
        stringList.add("我的消息");
        stringList.add("系统消息");
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, stringList));

        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 2 covers both pages, so both stay kept while switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        UserInfoEntity userInfoEntity = x.user().getUserInfo();
        // Sums unread counts over every conversation the chat manager returns, e.g. 3 and 2 give
        // 5.
        int unreadMsgCountTotal = 0;
        for (String key : EMClient.getInstance().chatManager().getAllConversations().keySet()){
            unreadMsgCountTotal += EMClient.getInstance().chatManager().getConversation(key).getUnreadMsgCount();
        }
        // Opens on system messages only when there are no unread chats and message_num is
        // non-zero; otherwise the first tab stays selected.
        if (unreadMsgCountTotal == 0 && userInfoEntity.message_num != 0) {
            mTabLayout.getTabAt(1).select();
        }
    }
}
