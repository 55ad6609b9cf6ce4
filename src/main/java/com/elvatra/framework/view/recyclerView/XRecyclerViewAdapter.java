/*
 * Lays out three lists, header, data and foot, as one sequence of adapter positions, with an
 * optional extra row between data and foot. The extra row is the load-more holder when loadMore is
 * set, or else the no-data tip when data is empty and showNOData is set. View types are class
 * hashCodes. Each item's class keys holdersMap, which gives the holder class, the grid span and an
 * optional OnItemViewType that can choose another bound class per item. getItemCount,
 * getItemViewType and getItemData all use the same position arithmetic, so a change to one must be
 * made in all three. Holders are built by reflection from a (ViewGroup, Adapter) constructor.
 */
package com.elvatra.framework.view.recyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class XRecyclerViewAdapter extends RecyclerView.Adapter<XViewHolder> {

    protected boolean loadMore;
    protected boolean showNOData;
    /**
     * Keyed by Class.hashCode(). A view type is such a key, so every type returned by
     * getItemViewType must be bound here.
     */
    protected Map<Integer, Holder> holdersMap = new HashMap<>();
    List header = new ArrayList();
    List data = new ArrayList();
    List foot = new ArrayList();

    public XRecyclerViewAdapter() {
        // The extra row has no item object. getItemViewType returns these holder classes'
        // hashCodes directly, so each is bound to itself.
        bindHolder(XLoadMoreHolder.class, XLoadMoreHolder.class);
        bindHolder(XNoDataTipsHolder.class, XNoDataTipsHolder.class);
    }

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For a type chosen by OnItemViewType, the chosen class is looked up here, so that class
        // needs its own bindHolder entry.
        Class<? extends XViewHolder> vHolder = holdersMap.get(viewType).getViewHolder();
        XViewHolder itemHolder;
        // Happens for classes bound through the overload that takes no holder class.
        if (vHolder == null) {
            Log.e("YRecyclerViewAdapter", "该类型的holder不存在");
            return null;
        } else {
            itemHolder = getViewHolder(vHolder, parent);
        }
        return itemHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 1 header, 3 data items, loadMore set and 2 footers, position 0 is the
        // header, 1 to 3 are data, 4 is the load-more row, footStart moves to 5, and 5 to 6 are
        // footers.
        int headSize = header.size();
        if (position < headSize) {
            return getViewType(header, position);
        }

        int dataStart = headSize;
        if (position < dataStart + data.size()) {
            return getViewType(data, position - dataStart);
        }
        int footStart = dataStart + data.size();
        // The extra-row slot at footStart exists when loadMore is set or data is empty with
        // showNOData, as getItemCount counts it, and it shifts footers by one. Load-more wins over
        // the no-data tip.
        if (loadMore || data.size() == 0 && showNOData) {
            if (position == footStart) {
                if (loadMore)
                    return XLoadMoreHolder.class.hashCode();    //加载更多
                else if (data.size() == 0 && showNOData)
                    return XNoDataTipsHolder.class.hashCode();  //无数据提示
            }
            footStart++;
        }
        if (position < footStart + foot.size()) {
            if (position == 0 && position - footStart < 0) {    //当空页时
                return getViewType(foot, 0);
            }
            return getViewType(foot, position - footStart);
        }
        // 0 is the fallback type, also returned by getViewType for unbound classes.
        return 0;
    }

    public int getViewType(List item, int position) {
        // The item's own class picks the Holder. If that Holder has an OnItemViewType returning a
        // class, that class's hash becomes the view type instead. The position passed to the
        // callback is relative to its list.
        int type = item.get(position).getClass().hashCode();
        if (holdersMap.get(type) == null) {
            LogUtil.d(item.get(position).getClass().getName() + "对应 viewholder不存在");
            return 0;
        }
        OnItemViewType onItemViewType = holdersMap.get(type).getOnItemViewType();

        if (onItemViewType != null) {
            Class c = onItemViewType.getViewTypeHolderClass(item.get(position), position);
            if (c != null)
                return c.hashCode();
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches. A grid set later keeps its default spans.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int count = gridManager.getSpanCount();
                    if (count == 1) {
                        return 1;
                    }
                    // The extra row and the footers fill the whole width. For example, with span 3
                    // and 5 data rows, every position from 5 on takes 3 cells.
                    if (header.size() + data.size() <= position) {
                        return count;
                    }
                    // Span comes from the item's own class, not from a type chosen by
                    // OnItemViewType. Unbound classes take 1 cell.
                    int classType = getItemData(position).getClass().hashCode();
                    return holdersMap.get(classType) == null ? 1 : holdersMap.get(classType).spanCount;

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(XViewHolder holder, int position) {
        // The holder receives null as its item for the extra row.
        holder.setPosition(position);
        holder.onBindViewHolder(getItemData(position));
    }


    private Object getItemData(int position) {
        int headSize = header.size();
        if (position < headSize) {
            return header.get(position);
        }
        int dataStart = headSize;
        if (position < dataStart + data.size()) {
            return data.get(position - dataStart);
        }

        int footStart = dataStart + data.size();
        if (loadMore || data.size() == 0 && showNOData) {
            if (position == footStart) {
                //设置加载更多时，返回null
                return null;
            }
            footStart++;
        }
        if (position < data.size() + footStart + foot.size()) {
            // An empty footer list yields null.
            if (foot.size() <= 0)
                return null;
            if (position == 0 && position - footStart < 0) {    //当空页时
                return foot.get(0);
            }
            return foot.get(position - footStart);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 0 data, showNOData set and no footers gives 1 + 1 = 2 rows, the
        // header and the no-data tip.
        int size = header.size();
        if (loadMore || data.size() == 0 && showNOData)
            size += 1;
        return size + data.size() + foot.size();
    }


    public List getData() {
        return data;
    }

    public void setData(List d) {
        // Keeps the caller's list itself, so later changes to that list show up without a notify.
        // A null list becomes an empty one.
        data = d;
        if (this.data == null)
            this.data = new ArrayList();
        notifyDataSetChanged();
    }

    public void addAllData(List d) {
        if (data == null)
            data = new ArrayList();
        if (d != null)
            data.addAll(d);
        if (d != null)
            notifyItemRangeInserted(header.size() + data.size() - d.size(), d.size());
    }

    public void setFoot(List f) {
        // Stores the list reference and redraws everything; the same applies to setHeader.
        foot = f;
        notifyDataSetChanged();
    }

    public List getFoot() {
        return foot;
    }

    public void setHeader(List h) {
        header = h;
        notifyDataSetChanged();
    }

    public List getHeader() {
        return header;
    }

    public void setLoadMore(boolean lm) {
        // The count is taken before the flag changes. Turning loadMore on with data present adds
        // the extra row at header + data (an insert). With empty data and showNOData set, the row
        // exists either way, so it only switches between the load-more row and the no-data tip (a
        // change).
        int count = getItemCount();
        loadMore = lm;
        // The extra row comes or goes, or only changes, right after the data.
        if (getItemCount() > count) notifyItemInserted(header.size() + data.size());
        else if (getItemCount() < count) notifyItemRemoved(header.size() + data.size());
        else notifyItemChanged(header.size() + data.size());
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setShowNOData(boolean nd) {
        // Does not notify; the tip row appears or disappears on the next notify.
        showNOData = nd;
    }

    public boolean isShowNOData() {
        return showNOData;
    }

    public void bindHolder(Class itemClass, Class<? extends XViewHolder> holder) {
        // Binding the same item class again replaces the earlier Holder.
        Holder hd = new Holder();
        hd.setViewHolder(holder);
        holdersMap.put(itemClass.hashCode(), hd);
    }

    public void bindHolder(Class itemClass, Class<? extends XViewHolder> holder, int spanCount) {
        Holder hd = new Holder();
        hd.setViewHolder(holder);
        hd.setSpanCount(spanCount);
        holdersMap.put(itemClass.hashCode(), hd);

    }

    public void bindHolder(Class itemClass, Class<? extends XViewHolder> holder, int spanCount, OnItemViewType onItemViewType) {
        Holder hd = new Holder();
        hd.setViewHolder(holder);
        hd.setSpanCount(spanCount);
        hd.setOnItemViewType(onItemViewType);
        holdersMap.put(itemClass.hashCode(), hd);
    }

    /**
     * No holder class. The OnItemViewType must return another class that is bound, or
     * onCreateViewHolder gets no holder class.
     */
    public void bindHolder(Class itemClass, int spanCount, OnItemViewType onItemViewType) {
        Holder hd = new Holder();
        hd.setSpanCount(spanCount);
        hd.setOnItemViewType(onItemViewType);
        holdersMap.put(itemClass.hashCode(), hd);
    }

    public void bindHolder(Class itemClass, Class<? extends XViewHolder> holder, OnItemViewType onItemViewType) {
        Holder hd = new Holder();
        hd.setViewHolder(holder);
        hd.setOnItemViewType(onItemViewType);
        holdersMap.put(itemClass.hashCode(), hd);
    }


    /**
     * Needs a constructor declared with exactly (ViewGroup, RecyclerView.Adapter). setAccessible
     * allows it to be non-public. Failures are printed and leave the result null.
     */
    protected XViewHolder getViewHolder(Class holderClass, ViewGroup parent) {
        XViewHolder viewHolder = null;
        try {
            Constructor c = null;
            try {
                c = holderClass.getDeclaredConstructor(ViewGroup.class, RecyclerView.Adapter.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            c.setAccessible(true);

            try {
                viewHolder = (XViewHolder) c.newInstance(parent, this);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return viewHolder;
    }


    /**
     * Return a bound class to choose its holder, or null to keep the type of the item's own class.
     */
    public interface OnItemViewType<T> {
        Class getViewTypeHolderClass(T itemData, int position);
    }


    public class Holder {
        private Class viewHolder;
        /**
         * One grid cell unless set.
         */
        private int spanCount = 1;
        private OnItemViewType onItemViewType;

        public void setOnItemViewType(OnItemViewType onItemViewType) {
            this.onItemViewType = onItemViewType;
        }

        public void setSpanCount(int spanCount) {
            this.spanCount = spanCount;
        }

        public void setViewHolder(Class viewHolder) {
            this.viewHolder = viewHolder;
        }

        public Class getViewHolder() {
            return viewHolder;
        }

        public int getSpanCount() {
            return spanCount;
        }

        public OnItemViewType getOnItemViewType() {
            return onItemViewType;
        }
    }
}
