/*
 * Shows the user's team list and its totals for one of two types, "1" or "2". onCreate builds the
 * list and loads both the list and the totals for type "1". A MyMoneyTopEntity event on the
 * EventBus reloads both for the type it carries. The search field and button put the typed text as
 * a "name" parameter on the list view and refresh it. The activity stays registered on the bus
 * from onCreate until onDestroy.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.TeamEntity;
import com.mitario.abolhealth.entity.TeamTopEntity;
import com.mitario.abolhealth.holder.HolderTeam;
import com.mitario.abolhealth.holder.HolderTeamTop;
import com.mitario.abolhealth.holder.shop.MyMoneyTopEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的推广
public class MyExtensionActivity extends BaseActivity {

    /**
     * List view whose adapter, holders, URL and request parameters are set by loadData and search.
     */
    protected XRecyclerEntityView mXRecyclerEntityView;
    protected XRecyclerViewAdapter adapter;
    /**
     * Shows the total amount taken from third_num in loadTop; tvNum beside it shows the head count
     * from second_num.
     */
    private TextView tvNumFanyong;
    protected TextView tvNum;
    private Button bt_tui;
    protected EditText etSearch;
    private TextView bt_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_extension);
        super.onCreate(savedInstanceState);
        initView();
        // loadData has to run after initView, because it uses mXRecyclerEntityView, which initView
        // looks up.
        loadData("1");
        loadTop("1");
        // Registration happens after the first loads, so events posted before this line are not
        // delivered to onEvent.
        EventBus.getDefault().register(this);

    }

    private void initView() {
        bt_tui = findViewById(R.id.bt_tui);
        bt_tui.setOnClickListener(this);
        tvNum = findViewById(R.id.tv_num_tg);
        bt_search = findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        tvNumFanyong = findViewById(R.id.tv_num_fanyong);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        etSearch = findViewById(R.id.et_search);
        // Done, Send or an Enter key-down all start a search; returning true consumes the action,
        // while other actions fall through to the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //隐藏软键盘
                    search();
                    return true;
                }
                return false;
            }
        });

    }



    /**
     * GETs the totals for the given type and fills the two labels only when the code is 0; other
     * codes leave the old text. For example, second_num 12 shows "总人数：12人".
     */
    private void loadTop(String type) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("type", type);
        x.http().get(this, "index.php/app/yymember/getmyteamusernum.html", paramsMap, new XCallback.XCallbackEntity<TeamTopEntity>() {
            @Override
            public void onSuccess(int code, String msg, TeamTopEntity result) {
                if (code == 0) {
                    tvNum.setText("总人数：" + result.getSecond_num() + "人");
                    tvNumFanyong.setText("总金额：" + result.getThird_num() + "元");
                }
            }

            @Override
            public TypeReference getTypeReference() {
                // Tells the parser to read the body as an XResult wrapping a single TeamTopEntity.
                return new TypeReference<XResult<TeamTopEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Re-applies the holder bindings, header, URL, type parameter and callback on every call, then
     * reloads. This lets onEvent switch types by calling it again.
     */
    private void loadData(String  type) {
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<TeamEntity>>>() {
        });
        adapter.bindHolder(String.class, HolderTeamTop.class);
        adapter.bindHolder(TeamEntity.class, HolderTeam.class);

        // The header holds one String, the type itself (for example "2"), so it is drawn by
        // HolderTeamTop through the String binding above.
        List data = new ArrayList();
        data.add(type);
        adapter.setHeader(data);
        mXRecyclerEntityView.setUrl("index.php/app/yymember/getmyteam.html");
        mXRecyclerEntityView.put("type", type);
        mXRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
                // A nonzero code shows the server's message as a toast; success needs no extra
                // handling here.
                if (code != 0) {
                    XToastUtil.showToast(MyExtensionActivity.this, msg);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {

            }
        });
        // Reloads the list with the parameters set so far.
        mXRecyclerEntityView.onRefresh();
    }

    /**
     * Runs on the main thread, so it can touch views. Any type other than "1" counts as "2"; for
     * example, "3" loads type 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyMoneyTopEntity event) {
        if (event.getType().equals("1")) {
            loadData("1");
            loadTop("1");
            type = "1";
        } else {
            loadData("2");
            loadTop("2");
            type = "2";
        }
    }

    /**
     * Records the type last loaded by onEvent; it starts as "1" to match the load in onCreate.
     */
    private String type = "1";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the promotion screen.
            case R.id.bt_tui://推广
                startActivity(new Intent(this, CustomExtenActivity.class));
                break;
            case  R.id.bt_search:
                search();
                break;
        }
    }


    /**
     * Hides the keyboard through the decor view's window token, skipped while no decor view exists
     * yet. It then sends the typed name, which may be empty, and reloads the list.
     */
    private void search() {
        // 虚拟键盘消失
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String name=etSearch.getText().toString();
        mXRecyclerEntityView.put("name",name);
        mXRecyclerEntityView.onRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
