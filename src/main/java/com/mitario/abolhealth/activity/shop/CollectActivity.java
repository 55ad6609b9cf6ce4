/*
 * Lists the user's collected goods, grouped under sticky date headers, with an edit mode for
 * deleting many items at once. Loading goes through OrderFactory.getmycollect, and each header
 * comes from an item's add_time. The edit button toggles isEdit, slides the bottom bar in or out
 * and rebinds every row. Deleting joins the key_ids of the checked items into one comma-separated
 * string for OrderFactory.delmycollect; on success, remove() drops the checked rows and any header
 * left with no rows after it, then updates the total. The total also follows EventEntity events of
 * type MY_COLLECT_NUMBER.
 */
package com.mitario.abolhealth.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.elvatra.framework.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.XDateUtil;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.recyclerView.XNoDataTipsHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.commcon.BottomAnim;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.CollectEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.holder.shop.HolderCollect;
import com.mitario.abolhealth.holder.shop.HolderNoCollect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 收藏
 */
public class CollectActivity extends BaseActivity {

    private XRecyclerViewAdapter adapter;
    protected TextView btnRight;
    protected AppBarLayout appBar;
    protected TextView tvAllCollect;
    protected TextView btnEdit;
    protected RelativeLayout rlTop;
    protected XRecyclerEntityView mXRecyclerEntityView;
    protected TextView btnCancel;
    protected TextView btnDel;
    protected LinearLayout llBottom;
    /**
     * Public edit-mode flag, flipped by the edit and cancel buttons; every row is rebound after
     * each change.
     */
    public boolean isEdit = false;
    /**
     * Holds the last result of getSelectIds and is rebuilt from scratch on each call.
     */
    String keys = "";
    private BottomAnim bottomAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        adapter.bindHolder(CollectEntity.ContentBean.class, HolderCollect.class);
        adapter.bindHolder(XNoDataTipsHolder.class, HolderNoCollect.class);
        mXRecyclerEntityView.setUrl("http://www.shop-api.example/index.php/app/yymember/getmycollect.html");
        mXRecyclerEntityView.setOnHttpRequest(new XRecyclerEntityView.OnHttpRequest() {
            @Override
            public void onHttpRequest(Context context, String url, ParamsMap paramsMap, XCallback.XCallbackEntity xcallbackEntity) {
                    // Loading is handed to OrderFactory.getmycollect together with the adapter,
                    // instead of using the view's own request.
                    OrderFactory.getmycollect(context, adapter, url, paramsMap, xcallbackEntity);
            }
        });
        //设置全部收藏数
        if (TextUtils.isEmpty(x.user().getUserInfo().getCollect_num())) {
            tvAllCollect.setText("全部收藏(0)");
        } else {
            tvAllCollect.setText("全部收藏(" + x.user().getUserInfo().getCollect_num() + ")");
        }
        bottomAnim = new BottomAnim(llBottom) {
            @Override
            public void onShow() {
                // While the bottom bar is shown, the list gets bottom padding equal to the bar's
                // height so its last rows can scroll above the bar; hiding the bar resets the
                // padding to 0.
                mXRecyclerEntityView.setPadding(0, 0, 0, XViewUtil.getViewHeight(llBottom));
            }

            @Override
            public void onHide() {
                mXRecyclerEntityView.setPadding(0, 0, 0, 0);
            }
        };
        //加入悬停头部
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(new StickyRecyclerHeadersAdapter() {
            @Override
            public long getHeaderId(int itemPosition) {
                // Each item at a header position is cast to ContentBean, so the data seen here
                // must be ContentBean items. add_time is in seconds, hence the multiplication by
                // 1000. Formatting as yyyyMMdd and parsing the result gives an eight-digit number,
                // so items added on the same day share one id and therefore one header.
                long date = ((CollectEntity.ContentBean) adapter.getData().get(itemPosition)).getAdd_time();
                return Long.parseLong(XDateUtil.getStringByFormat(date * 1000L, "yyyyMMdd"));
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_text, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                TextView textView = holder.itemView.findViewById(R.id.tv_text);
                // Uses the same seconds-to-milliseconds conversion, shown as yyyy-MM-dd.
                textView.setText(XDateUtil.getStringByFormat(((CollectEntity.ContentBean) adapter.getData().get(position)).getAdd_time() * 1000L, "yyyy-MM-dd"));
            }

            @Override
            public int getItemCount() {
                return adapter.getData().size();
            }
        });
        mXRecyclerEntityView.getRecyclerView().addItemDecoration(headersDecor);
        // 数据变化时刷新Headers
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The decoration caches its headers; clearing them on a full data change lets the
                // rows regroup under the new dates.
                headersDecor.invalidateHeaders();
            }
        });
    }

    private void remove() {
        int left = 0;//剩余商品
        boolean flag = true;//当前头部之后没有剩余商品时为true，此时移除该头部
        // Walks backward so removing index i never shifts the indices still to be visited.
        // Example: [H1, A checked, B unchecked, H2, C checked]. C is removed; H2 has no kept item
        // after it and is removed; B is kept (flag false, left 1); A is removed; H1 is kept and
        // flag resets. The result is [H1, B], and the total shows 1.
        for (int i = adapter.getData().size() - 1; i >= 0; i--) {
            //当前原生为商品
            if (adapter.getData().get(i) instanceof CollectEntity.ContentBean) {
                if (((CollectEntity.ContentBean) adapter.getData().get(i)).isChecked()) {
                    // Each removal is notified at the same index before the list changes.
                    adapter.notifyItemRemoved(i);
                    adapter.getData().remove(i);
                } else {
                    flag = false;
                    left++;
                }
                //当前为悬停头部
            } else {
                if (flag) {
                    adapter.notifyItemRemoved(i);
                    adapter.getData().remove(i);
                } else {
                    // Reset so the next group further up starts with no kept items counted.
                    flag = true;
                }
            }
        }


        // left counts only the unchecked goods still in the list, so the label shows what remains
        // after deletion.
        tvAllCollect.setText("全部收藏(" + left + ")");
    }

    /**
     * 选中的收藏商品id，以逗号分隔
     */
    private String getSelectIds() {
        // Reset on each call so repeated calls return the same string instead of growing it.
        keys = "";
        for (Object o : adapter.getData()) {
            if (o instanceof CollectEntity.ContentBean) {
                CollectEntity.ContentBean entity = (CollectEntity.ContentBean) o;
                if (entity.isChecked()) {
                    keys = keys + entity.getKey_id() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(keys)) {
            // Drops the trailing comma: ids 3 and 7 build "3,7," and return "3,7". No selection
            // returns an empty string.
            keys = keys.substring(0, keys.length() - 1);
        }
        return keys;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_edit:
                // Edit toggles the mode, the bar and the button text together;
                // notifyDataSetChanged then rebinds every row.
                isEdit = !isEdit;
                if (isEdit) {
                    bottomAnim.show();
                    btnEdit.setText("完成");
                } else {
                    bottomAnim.hide();
                    btnEdit.setText("编辑");
                }
                adapter.notifyDataSetChanged();
                break;
            // Cancel always leaves edit mode.
            case R.id.btn_cancel:
                bottomAnim.hide();
                isEdit = false;
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_del:
                LogUtil.e("收藏id = " + getSelectIds());
                // Nothing is sent when nothing is checked. getSelectIds runs separately for the
                // log, this check and the request, and each call walks the whole list.
                if (TextUtils.isEmpty(getSelectIds())) {
                    return;
                }
                OrderFactory.delmycollect(this, getSelectIds(), new CallBack() {
                    @Override
                    public void onSuccess(int status, String msg, Object o) {
                        // Rows are dropped locally only after the server reports success; remove()
                        // reads the same checked flags that built the ids.
                        remove();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen resumes.
        mXRecyclerEntityView.autoRefresh();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar=findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        tvAllCollect = findViewById(R.id.tv_all_Collect);
        btnEdit = findViewById(R.id.btn_edit);
        rlTop = findViewById(R.id.rl_top);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        btnCancel = findViewById(R.id.btn_cancel);
        btnDel = findViewById(R.id.btn_del);
        llBottom = findViewById(R.id.ll_bottom);
    }

    //通过事件更新全部收藏数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity typeEntity) {
        if (typeEntity.getType() == EventEntity.MY_COLLECT_NUMBER) {
            // The message object is placed into the label as it is.
            tvAllCollect.setText("全部收藏(" + typeEntity.getMsg() + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
