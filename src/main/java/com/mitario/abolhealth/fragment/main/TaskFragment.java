/*
 * Shows a task screen with two tabs and a badge for the task count. A radio group swaps the
 * R.id.lin container between a TaskListFragment and a TaskMsgFragment. getNum fetches the count
 * from the server on resume, on every tab change and on UPDATE_TASK events from EventBus. Those
 * events also refresh the list fragment. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.mitario.abolhealth.fragment.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.SystemBarTintManager;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.fragment.TaskListFragment;
import com.mitario.abolhealth.fragment.TaskMsgFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private View rootView;
    protected RadioGroup radioGroup;
    private RadioButton rbTask;
    private RadioButton rbMsg;
    private FragmentTransaction transaction;
    /**
     * Created once in initView and reused whenever the task tab is selected, so its state survives
     * switching to the message tab and onEvent can refresh it.
     */
    private TaskListFragment fragment;
    private TextView tvNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so UPDATE_TASK events reach this fragment
        // even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, null);
        initView();
        return rootView;
    }

    private void initView() {
        // From KitKat on, the statusBar spacer is resized to the system status bar height reported
        // by SystemBarTintManager; on older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.findViewById(
                    R.id.statusBar).getLayoutParams();
            layoutParams.height = tintManager.getConfig().getStatusBarHeight();
            rootView.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }
        radioGroup = rootView.findViewById(R.id.rg);
        rbTask = rootView.findViewById(R.id.rb_task);
        tvNum = rootView.findViewById(R.id.tv_num);
        radioGroup.setOnCheckedChangeListener(this);
        rbTask.setChecked(true);
        // Adds the task list to the lin container once, when the view is created; later tab
        // changes swap the container's content with replace.
        transaction = getFragmentManager().beginTransaction();
        fragment = new TaskListFragment();
        transaction.add(R.id.lin, fragment);
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        transaction = getFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rb_task:// 任务
                transaction.replace(R.id.lin, fragment);
                getNum();
                break;
            case R.id.rb_msg:
                // Without user info the message page is not shown and the container keeps its
                // current page, but the badge count is still requested.
                if (x.user().getUserInfo() != null) {
                    transaction.replace(R.id.lin, new TaskMsgFragment());
                }
                getNum();
                break;
        }
        transaction.commit();
    }

    /**
     * Only a reply with code 0 changes the badge. With data.num "3" the badge shows 3, and with
     * "0" it is hidden. A reply without a data object throws JSONException, which is logged and
     * leaves the badge as it was.
     */
    private void getNum() {
        x.http().get(getActivity(), "http://www.shop.example/index.php/app/yyassessment/task_num.html", new ParamsMap(),
                new XCallback.XCallbackJson() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        if (json.optInt("code") == 0) {
                            try {
                                String num = json.getJSONObject("data").optString("num");
                                if (!TextUtils.equals("0", num)) {
                                    tvNum.setText(num);
                                    tvNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        getNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity entity) {
        // Other event codes are ignored. An exception from refresh is only logged, so the count
        // request already sent still goes ahead.
        if (entity.code == EventEntity.UPDATE_TASK) {
            getNum();
            if (fragment != null) {
                try {
                    fragment.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
