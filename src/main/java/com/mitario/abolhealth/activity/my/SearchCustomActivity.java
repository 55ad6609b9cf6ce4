/*
 * Searches the client list by keyword. The keyword is sent as the "cable" parameter to the
 * client-list endpoint, and the paged results are drawn by HolderClassifyRight. Nothing loads when
 * the screen opens. A search starts from the toolbar button or from the keyboard's Done, Send or
 * Enter; it hides the keyboard and refuses empty input with a toast. The list callback turns on
 * the adapter's no-data tip once a request has finished.
 */
package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XNoDataTipsHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.CustomListEntity;
import com.mitario.abolhealth.holder.HolderClassifyRight;
import com.mitario.abolhealth.holder.NoMsgHolder;

public class SearchCustomActivity extends BaseActivity {

    protected XRecyclerEntityView mXRecyclerEntityView;
    protected TextView btnRight;
    protected EditText etSearch;
    protected AppBarLayout appBar;
    private XRecyclerViewAdapter rightListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_custom);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("");
        etSearch = findViewById(R.id.et_search);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText("搜索");
        btnRight.setTextColor(getResources().getColor(R.color.white));
        btnRight.setOnClickListener(this);
        // Fills the toolbar field inherited from BaseActivity.
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        // Results are read as an XResult wrapping a paged XPage of CustomListEntity.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<CustomListEntity>>>() {
        });
        rightListAdapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        rightListAdapter.bindHolder(CustomListEntity.class, HolderClassifyRight.class);
        // Maps the framework's no-data placeholder to NoMsgHolder, so an empty result uses this
        // app's tip view.
        rightListAdapter.bindHolder(XNoDataTipsHolder.class, NoMsgHolder.class);
        mXRecyclerEntityView.setUrl("index.php/app/yymember/getclientlist.html");
        //加载结束后允许显示无数据提示
        mXRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {

            // Result codes are ignored, so error codes show no toast on this screen.
            @Override
            public void onSuccess(int code, String msg, Object result) {

            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {
                rightListAdapter.setShowNOData(true);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Send and an Enter key-down are all handled the same as the toolbar button;
                // returning true consumes the action.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right://搜索
                search();
                break;
        }
    }

    private void search() {
        // 虚拟键盘消失
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The check is for empty text only, so input made of spaces alone passes and is sent.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            XToastUtil.showToast(this, getString(R.string.input_key));
        } else {
            // Each search replaces the "cable" value and reloads from the first load onward.
            mXRecyclerEntityView.put("cable", etSearch.getText().toString());
            mXRecyclerEntityView.onRefresh();
        }

    }

    /**
     * Nothing is reloaded on resume, so the last results stay when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
