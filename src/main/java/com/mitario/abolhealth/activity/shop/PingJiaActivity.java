/*
 * Shows the items of one order and posts a review for each as a single JSON array. The order comes
 * from a sticky OrderEntity on the default EventBus, which must be posted before this screen
 * starts; its item beans fill the list. The rows are expected to fill each bean's review text and
 * product score. Two order-wide ratings arrive as EventEntity events and are kept in wlfw and
 * fwtd. On submit, every field is checked first; one gap shows a toast and sends nothing.
 */
package com.mitario.abolhealth.activity.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.OrderEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.holder.shop.PiingjiaHolder;
import com.mitario.abolhealth.holder.shop.PiingjiaWFHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PingJiaActivity extends BaseActivity {
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    protected LinearLayout btnSubmit;
    protected LinearLayout llBottom;
    private String wlfw,fwtd;
    OrderEntity myOrderEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's onCreate already finds the
        // content view in place.
        super.setContentView(R.layout.activity_pingjia);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Registering first and then reading the sticky OrderEntity needs one to have been posted
        // already; initData calls getOrder() on it right away.
        myOrderEntity= EventBus.getDefault().getStickyEvent(OrderEntity.class);
        initView();
        initData();
    }

    private void initData() {
        adapter.setData(myOrderEntity.getOrder());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow asks the user to confirm leaving an unfinished review; only the
                // confirm button closes the screen, and returning true stops the default back
                // handling.
                CommconDialog.commonDialog(this, "亲，评价还未完成，您确认要离开？", new CommconDialog.OnDialogBack() {
                    @Override
                    public void sureClickListener(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void cancelClickListener(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        // The footer holds one String entry, and String is bound to PiingjiaWFHolder below, so the
        // list ends with exactly one row drawn by that holder.
        List footer=new ArrayList();
        footer.add("sdf");
        toolbar = findViewById(R.id.toolbar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        mXRecyclerEntityView.setEnabled(false);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        adapter.setFoot(footer);
        adapter.bindHolder(OrderEntity.OrderBean.class, PiingjiaHolder.class);
        adapter.bindHolder(String.class, PiingjiaWFHolder.class);
        btnSubmit = findViewById(R.id.btn_submit);
        llBottom = findViewById(R.id.ll_bottom);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            List<OrderEntity.OrderBean> data = adapter.getData();
            JSONArray jsonArray=new JSONArray();
            // Checks run per bean, and any gap returns before the request, so nothing is posted.
            // With an empty order the loop never runs and "[]" is posted without checking wlfw or
            // fwtd.
            for (OrderEntity.OrderBean bean:data){
                JSONObject jsonObject=new JSONObject();
                try {
                    if (TextUtils.isEmpty(bean.getPingjia()) || TextUtils.isEmpty(bean.getSppf())) {
                        XToastUtil.showToast(PingJiaActivity.this, "亲，请对所有评价项进行评价");
                        return;
                    } else if (TextUtils.isEmpty(wlfw)) {
                        XToastUtil.showToast(PingJiaActivity.this, "亲，请对物流服务进行评价");
                        return;
                    } else if (TextUtils.isEmpty(fwtd)) {
                        XToastUtil.showToast(PingJiaActivity.this, "亲，请对服务态度进行评价");
                        return;
                    }
                    // Each item's object repeats the same deliver_rank and service_rank. Two items
                    // with ratings "5" and "4" give two objects that each carry deliver_rank "5"
                    // and service_rank "4".
                    jsonObject.put("order_id",bean.getKey_id());
                    jsonObject.put("content",bean.getPingjia());
                    jsonObject.put("goods_rank",bean.getSppf());
                    jsonObject.put("deliver_rank",wlfw);
                    jsonObject.put("service_rank",fwtd);
                    jsonArray.put(jsonObject);

                } catch (Exception e) {

                }

            }
            // The screen closes only in onSuccess; if the request fails it stays open with the
            // entered data.
            OrderFactory.setcomment(this,jsonArray.toString(), new CallBack() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    finish();
                }
                @Override
                public void onFinished() {
                }
            });

        }
    }

    // type 21 carries the logistics rating, type 22 the service attitude rating
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity entity) {
        if (entity.getType() == EventEntity.WL_FW) {
            // The event message is cast to String, so it must be a String for these two types.
            wlfw = (String) entity.getMsg();
        }
        if (entity.getType() == EventEntity.FW_TD) {
            fwtd = (String) entity.getMsg();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops every sticky event on the default bus, not only the OrderEntity this screen
        // read.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
