/*
 * Feeds a fixed eight-entry menu of auxiliary health tools to a grid-style AdapterView. Each cell
 * shows the drawable and the title at the same index of imgs and names, sized from a width given
 * at construction. It reuses the itme_assess item layout of AssessAdapter but binds only the image
 * and the title.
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
 * 辅助工具
 */

public class AuxiliaryToolAdapter extends BaseAdapter {

    private Context context;
    /**
     * Parallel to imgs: position i shows names[i] with imgs[i]. Both arrays must keep the same
     * length and order, because getView indexes imgs with any position below names.length.
     */
    private String[] names = {"标准体重", "体重指标", "腰臀比计算"
            , "营养素计算", "运动能耗计算", "每天能量需求",
            "减掉1公斤", "食物热量图谱"};
    private int[] imgs = {R.drawable.p_lxtz_, R.drawable.p_tzzb_, R.drawable.p_tbbjs_,
            R.drawable.p_yysjs_, R.drawable.p_yundl_, R.drawable.p_mtnh_,
            R.drawable.p_jdygoj_, R.drawable.p_swuzl_};
    private int mWidth;

    public AuxiliaryToolAdapter(Context context, int width) {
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
            // A parentless inflate carries no XML layout params, which is why the size is set on
            // the next line.
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_assess, null);
            // Half the width across and width divided by 2.5 tall, so 720 gives 360 by 288. This
            // is applied only when a new cell is inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth / 2, (int) (mWidth / 2.5)));
        }
        ImageView image = XBaseViewHolder.get(convertView, R.id.xy_image);
        TextView tvTitle = XBaseViewHolder.get(convertView, R.id.xy_title);
        image.setImageResource(imgs[position]);
        // xy_info is never touched here, so its visibility stays as the inflated layout defines
        // it.
        tvTitle.setText(names[position]);
        return convertView;
    }
}
