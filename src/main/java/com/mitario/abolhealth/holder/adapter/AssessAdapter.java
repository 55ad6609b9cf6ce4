/*
 * Feeds a fixed five-entry health-assessment menu to a grid-style AdapterView. Each cell pairs the
 * drawable in imgs with the title at the same index in names, and its size is worked out from a
 * width given at construction. getItem returns the title string, so a caller can tell which entry
 * was picked by position or by label.
 */
package com.mitario.abolhealth.holder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.view.XBaseViewHolder;

/**
 * 健康评估菜单
 */

public class AssessAdapter extends BaseAdapter {

    private Context context;
    /**
     * names and imgs are parallel arrays. getView reads imgs[position] for every position below
     * names.length, so imgs needs at least that many entries, in the same order.
     */
    private String[] names = {"体检信息", "历史报告", "问卷评估", "中医辨识", "辅助工具"};
    private int[] imgs = {R.drawable.ptjxx_, R.drawable.plsbg_, R.drawable.pxlpg_, R.drawable.pzybsa_,
            R.drawable.pfzgj_};
    /**
     * Width in pixels that cell sizes are derived from, typically the grid's width.
     */
    private int mWidth;

    public AssessAdapter(Context context, int width) {
        this.context = context;
        this.mWidth = width;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating without a parent drops the layout params of the XML root, so the next line
            // sets the cell size explicitly.
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_assess, null);
            // With a width of 1080 a cell is 540 by 432 pixels, and 1081 gives 540 by 432 after
            // truncation. Recycled cells keep the size set when they were first inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth / 2, (int) (mWidth / 2.5)));
        }
        ImageView image = XBaseViewHolder.get(convertView, R.id.xy_image);
        TextView tvTitle = XBaseViewHolder.get(convertView, R.id.xy_title);
        TextView tvInfo = XBaseViewHolder.get(convertView, R.id.xy_info);
        image.setImageResource(imgs[position]);
        tvTitle.setText(names[position]);
        // Set on every bind, so the info view in this shared item layout shows for all five
        // entries.
        tvInfo.setVisibility(View.VISIBLE);
        return convertView;
    }
}
