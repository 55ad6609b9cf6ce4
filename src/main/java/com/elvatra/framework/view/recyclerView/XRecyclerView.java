/*
 * Hosts a RecyclerView inside a SwipeRefreshLayout and adds a load-more trigger at the end of the
 * list. init creates the list with a LinearLayoutManager and an XRecyclerViewAdapter, and routes
 * each pull-to-refresh to the caller's refresh listener, or else to this class's own onRefresh,
 * which hides the adapter's load-more row. A scroll listener fires onLoadMore when the last row
 * comes into view. The isLoad flag then blocks further calls until onLoadFinished clears it.
 * autoRefresh starts a refresh by code.
 */
package com.elvatra.framework.view.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.elvatra.framework.R;
import com.elvatra.framework.utils.XResUtil;

public class XRecyclerView extends android.support.v4.widget.SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Caller's refresh callback, read at refresh time, so it can be set before or after init.
     */
    protected SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    protected MyRecyclerView mRecyclerView;
    protected XRecyclerViewAdapter mXRecyclerViewAdapter;
    protected OnLoadMoreListener onLoadMoreListener;
    private RecyclerView.OnScrollListener mScrollListener;      //滚动监听
    /**
     * Set by the first autoRefresh; nothing in this class clears it.
     */
    protected boolean isFreshed = false;

    private   RecyclerView.LayoutManager layout;

    /**
     * True from a load-more callback until onLoadFinished, so scrolling near the end fires the
     * callback only once per load.
     */
    private boolean isLoad;

    public XRecyclerView(Context context) {
        super(context);
        init();
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Registers with super because the overridden setOnRefreshListener only stores the field.
        // The dispatcher checks the field on each refresh, so a listener set later still receives
        // the callback.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null)
                    onRefreshListener.onRefresh();
                else
                    XRecyclerView.this.onRefresh();
            }
        });
        mRecyclerView = new MyRecyclerView(getContext());
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setColorSchemeColors(
                XResUtil.getAttrColor(getContext(), R.attr.colorPrimary),
                XResUtil.getAttrColor(getContext(), R.attr.colorPrimaryDark),
                XResUtil.getAttrColor(getContext(), R.attr.colorAccent));

        // The scroll check reads this field, not the RecyclerView's own manager.
        layout = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layout);

        mXRecyclerViewAdapter = new XRecyclerViewAdapter();
        mRecyclerView.setAdapter(mXRecyclerViewAdapter);

        initOnScrollListener();
    }

    /**
     * 设置XRecyclerViewAdapter
     */
    public void setXRecyclerViewAdapter (XRecyclerViewAdapter xl){
        mXRecyclerViewAdapter = xl;
        mRecyclerView.setAdapter(mXRecyclerViewAdapter);
    }

    /**
     * 自动刷新
     */
    public boolean autoRefresh() {
        // Only the first call starts a refresh. Later calls return true and do nothing.
        if (!isFreshed) {
            setRefreshing(true);
            if (onRefreshListener != null)
                onRefreshListener.onRefresh();
            else
                onRefresh();

            isFreshed = true;
        }
        return isFreshed;
    }

    /**
     * 初始化滚动事件
     */
    private void initOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollListener != null)
                    mScrollListener.onScrolled(recyclerView, dx, dy);

                // No load-more while a refresh runs, or while the adapter shows no load-more row.
                if (!isRefreshing() && mXRecyclerViewAdapter.isLoadMore()) {

                    // Only linear managers, and grids since GridLayoutManager extends
                    // LinearLayoutManager, are checked. Any other manager never triggers
                    // load-more.
                    if (layout != null && layout instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = ((LinearLayoutManager) layout);
                        int lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                        int span = 1;

                        if (linearManager instanceof GridLayoutManager)
                            span = ((GridLayoutManager) linearManager).getSpanCount();

                        // The threshold is one row from the end. With 20 data rows plus the
                        // load-more row, itemCount is 21 and count is 20, so it fires when
                        // position 20 is visible. In a grid of span 3 it fires when the last
                        // visible position reaches itemCount minus 3.
                        int count = linearManager.getItemCount() - span;

                        if (lastVisiblePosition >= count) {
                            //"加载更多" holder 也计入 adapter 的条目数量，因此末尾减去一行的长度作为触发条件

                            if (dy >= 0) {

                                if (onLoadMoreListener != null) {

                                    if (!isLoad && !isRefreshing()) {
                                        onLoadMoreListener.onLoadMore();
                                        // Set after the callback returns, so a callback that calls
                                        // onLoadFinished synchronously has its reset overwritten.
                                        isLoad = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrollListener != null)
                    mScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * Stores only the manager that the load-more check inspects. The list's own manager is set
     * through getRecyclerView().
     */
    public void setLayout(RecyclerView.LayoutManager layout) {
        this.layout = layout;
    }

    public RecyclerView.LayoutManager getLayout() {
        return layout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public XRecyclerViewAdapter getXRecyclerViewAdapter() {
        return mXRecyclerViewAdapter;
    }

    @Override
    public void onRefresh() {
        mXRecyclerViewAdapter.setLoadMore(false);
    }

    /**
     * 加载完成
     */
    public void onLoadFinished() {
        isLoad = false;
        setRefreshing(false);
    }

    /**
     * 停止刷新
     */
    public void isRefresh() {
        setRefreshing(false);
    }


    /**
     * 分页使用类
     */
    private class XPageUtil implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

        Context mContext;
        XRecyclerView mXRecyclerView;

        /**
         * Creating an instance registers it as both the load-more listener and the refresh
         * listener of the given view, replacing any listeners already set.
         */
        public XPageUtil(Context context, XRecyclerView xRecyclerView) {
            mContext = context;
            mXRecyclerView = xRecyclerView;
            mXRecyclerView.setOnLoadMoreListener(this);
            mXRecyclerView.setOnRefreshListener(this);
        }

        @Override
        public void onLoadMore() {

        }

        @Override
        public void onRefresh() {

        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }
}
