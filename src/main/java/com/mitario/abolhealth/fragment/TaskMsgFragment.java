/*
 * Lists the rows returned by the getuser_list endpoint through CustomHolder and reloads them on
 * every resume. A click handler opens the manager's profile and chat screens. It reads the manager
 * from the userInfoEntity field and does nothing while that field or its manager is null. A
 * private updateMessage method posts the current user's uid. On a zero result code, it replaces
 * the adapter data with a single row built from the manager that x.user().getUserInfo() returns.
 */
package com.mitario.abolhealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.activity.user.UserInfoActivity;
import com.mitario.abolhealth.entity.CustomListEntity;
import com.mitario.abolhealth.holder.CustomHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskMsgFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected XRecyclerEntityView recycleView;
    private XRecyclerViewAdapter adapter;
    private UserInfoEntity userInfoEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_health, null);
        initView();
        return rootView;
    }

    private void initView() {
        recycleView = rootView.findViewById(R.id.recycle_view);
        adapter = recycleView.getXRecyclerViewAdapter();
        adapter.bindHolder(CustomListEntity.class, CustomHolder.class);
        recycleView.setUrl("index.php/app/yyassessment/getuser_list.html");
        recycleView.setTypeReference(new TypeReference<XResult<List<CustomListEntity>>>() {
        });

    }

    @Override
    public void onClick(View v) {
        // Both branches pass the same manager key_id, but under different extra names: uid for
        // UserInfoActivity and userId for ChatActivity.
        switch (v.getId()) {
            // With no break here, an img_header click runs this block and then the lin_info block,
            // so one tap can start two activities in a row. Each start is skipped on its own check
            // if userInfoEntity or its manager is null.
            case R.id.img_header:
                if (userInfoEntity != null) {
                    if (userInfoEntity.getManager() != null) {
                        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra("uid", userInfoEntity.getManager().getKey_id());
                        startActivity(intent);
                    }
                }
                // 头像点击后继续打开聊天
            case R.id.lin_info:
                if (userInfoEntity != null) {
                    if (userInfoEntity.getManager() != null) {
                        Intent intentChat = new Intent(getActivity(), ChatActivity.class);
                        intentChat.putExtra("userId", userInfoEntity.getManager().getKey_id());
                        startActivity(intentChat);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any Exception from the refresh is printed and swallowed, so a failed reload does not
        // propagate out of onResume.
        try {
            recycleView.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMessage() {
        // Needs x.user().getUserInfo() to return non-null, since its uid field is read directly
        // and sent as the mid parameter.
        UserInfoEntity entity = x.user().getUserInfo();
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("mid", entity.uid);
        x.http().post(getActivity(), "http://www.health-app.example/index.php/app/yymember/getmyinfo.html",
                paramsMap, new XCallback.XCallbackEntity<UserInfoEntity>() {
                    @Override
                    public void onSuccess(int resultCode, String msg, UserInfoEntity result) {
                        // Only result code 0 updates the list. The result argument itself is not
                        // read: the row's key_id, head_pic and nickname come from the manager that
                        // x.user().getUserInfo() returns when the callback runs.
                        if (resultCode == 0) {
                            List<CustomListEntity> list = new ArrayList<>();
                            // This entity shadows the outer entity used to build the request
                            // parameters.
                            CustomListEntity entity = new CustomListEntity();
                            UserInfoEntity.ManagerBean manager = x.user().getUserInfo().getManager();
                            // Without a manager, the adapter keeps whatever data it already had
                            // instead of being cleared.
                            if (manager != null) {
                                entity.setKey_id(manager.getKey_id());
                                entity.setHead_pic(manager.getHead_pic());
                                entity.setNickname(manager.getNickname());
                                list.add(entity);
                                adapter.setData(list);
                            }
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return new TypeReference<XResult<UserInfoEntity>>() {
                        };
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
