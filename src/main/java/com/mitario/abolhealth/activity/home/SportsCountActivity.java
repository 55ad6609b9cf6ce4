/*
 * Computes the energy used by a set of chosen sports. onCreate takes the list that the sports
 * screens post as a sticky ArrayList, then clears all sticky events; without a list the screen
 * stays unfilled. The rows shown are the chosen sports, one extra weight row and one footer row
 * drawn by JsHolder. EventBus events drive the rest: NH_JS_TZ stores the weight, TX_SJ records a
 * duration per sport in listTime, and JS runs getJs. getJs joins the sport ids and durations into
 * comma lists, posts them with the weight through AssessFactory.count and shows the result in a
 * popup.
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.CountEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.SportEntity;
import com.mitario.abolhealth.factory.AssessFactory;
import com.mitario.abolhealth.holder.SportsCountHolder;
import com.mitario.abolhealth.holder.shop.JsHolder;
import com.mitario.abolhealth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：运动消耗计算
 */
public class SportsCountActivity extends BaseActivity {

    protected XRecyclerView mXRecyclerView;
    private XRecyclerViewAdapter catListAdapter;
    /**
     * These are the chosen sports from the sticky event. The same objects also fill the adapter,
     * but the extra weight row is not part of this list.
     */
    private List<SportEntity> listEntity;
    /**
     * This is the first child of the content view, used as the anchor for the result popup.
     */
    private View parent;

    private StringBuilder tid;// 选中运动id
    private StringBuilder min;// 运动时长
    private String tz;//体重

    /**
     * Holds one entry per tid, inserted or updated by TX_SJ events.
     */
    List<SportEntity> listTime = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nutrient_count);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // getStickyEvent returns null when nothing was posted, and then initView is skipped.
        listEntity = EventBus.getDefault().getStickyEvent(ArrayList.class);
        // Removing every sticky event keeps this list from being delivered again to a later
        // instance of the screen.
        EventBus.getDefault().removeAllStickyEvents();
        if (listEntity != null) {
            initView();
        }
    }

    private void initView() {

        mXRecyclerView = findViewById(R.id.mXRecyclerView);

        ViewGroup view = findViewById(android.R.id.content);
        parent = view.getChildAt(0);

        catListAdapter = mXRecyclerView.getXRecyclerViewAdapter();
        catListAdapter.bindHolder(SportEntity.class, SportsCountHolder.class);
        // Strings map to JsHolder, and the footer below holds one empty string, so one such row is
        // added.
        catListAdapter.bindHolder(String.class, JsHolder.class);
        List list = new ArrayList();
        // addAll copies the references, so a holder that edits an entity changes the same object
        // that getSelectLang reads later.
        list.addAll(listEntity);
        SportEntity sportEntity = new SportEntity();
        sportEntity.setName("体重");
        sportEntity.setPdtz("体重");
        // The weight row goes into the adapter list only, never into listEntity, so it is left out
        // of tid and min.
        list.add(sportEntity);
        catListAdapter.setData(list);
        List foot = new ArrayList();
        foot.add("");
        catListAdapter.setFoot(foot);
        mXRecyclerView.setEnabled(false);
    }


    private void getJs() {
        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Both strings are rebuilt from listEntity on every run in the same loop order, so a tid
        // and its minutes share a position.
        getSelectIds();
        getSelectLang();


        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("tid", tid.toString());
        paramsMap.put("min", min.toString());
        // tz stays null until an NH_JS_TZ event has arrived.
        paramsMap.put("weight", tz);

        AssessFactory.count(this,
                "index.php/app/yyassessment/sportsjs.html",
                paramsMap,
                new XCallback.XCallbackEntity<CountEntity>() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }

                    @Override
                    public void onSuccess(int code, String message, CountEntity result) {
                        // The popup is anchored on parent and shows the parsed CountEntity.
                        DialogUtils.showJSPopup(SportsCountActivity.this, parent, null, result);
                    }
                }
        );
    }

    private void getSelectIds() {
        tid = new StringBuilder();
        for (int i = 0; i < listEntity.size(); i++) {
            if (listEntity.get(i) instanceof SportEntity) {
                SportEntity sportEntity = listEntity.get(i);
                tid.append(sportEntity.getTid()).append(",");
            }
        }
        // Drops the trailing comma: tids 3 and 7 give "3,7," and then "3,7". An empty list gives
        // an empty string.
        if (tid.length() > 0) {
            tid.deleteCharAt(tid.length() - 1);
        }

    }

    /**
     * Joins the durations with commas in the order of the tids, 0 for a blank one, e.g. "30,0".
     */
    private void getSelectLang() {
        min = new StringBuilder();
        for (int i = 0; i < listEntity.size(); i++) {
            SportEntity sportEntity = listEntity.get(i);
            // Content is read from listEntity's own entities, the same objects the adapter rows
            // hold.
            min.append(TextUtils.isEmpty(sportEntity.getContent()) ? "0" : sportEntity.getContent()).append(",");
        }
        if (min.length() > 0) {
            min.deleteCharAt(min.length() - 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity entity) {
        // The three type checks are separate ifs rather than a chain, so each event is tested
        // against all of them.
        if (entity.getType() == EventEntity.JS) {
            getJs();
        }
        if (entity.getType() == EventEntity.TX_SJ) {
            SportEntity sportEntity = (SportEntity) entity.getMsg();
            boolean isAdd = true;
            // Entries are matched by tid. With listTime holding tid 5, a second event for 5
            // overwrites its content, while an event for tid 8 is appended. The loop walks the
            // whole list and updates every entry whose tid matches.
            if (listTime.size() == 0) {
                listTime.add(sportEntity);
            } else {
                for (int i = 0; i < listTime.size(); i++) {
                    if (TextUtils.equals(listTime.get(i).getTid(), sportEntity.getTid())) {
                        listTime.get(i).setContent(sportEntity.getContent());
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    listTime.add(sportEntity);
                }
            }
        }

        if (entity.getType() == EventEntity.NH_JS_TZ) {
            // The weight is kept as a String, and getJs sends it unchanged as the weight
            // parameter.
            tz = (String) entity.getMsg();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
