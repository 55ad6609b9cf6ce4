/*
 * Backs an image grid for picking uploads. Each stored entry shows as a thumbnail with a delete
 * icon, and outside review mode one extra cell at the end is the add button. A tap on a
 * thumbnail's delete icon removes that entry and redraws. The grid drops the add cell once the
 * public max is reached, and review mode shows the entries only. Image sources depend on the path
 * prefix: a server-relative path, a full http URL or a local file.
 */
package com.mitario.abolhealth.holder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.UploadEntity;
import com.mitario.abolhealth.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UploadFileAdapter extends BaseAdapter {

    /**
     * Starts empty; setPath may replace it with the caller's list, or with null.
     */
    private List<UploadEntity> pathsList = new ArrayList<>();
    /**
     * When true the grid shows only the stored images, with no add cell.
     */
    private boolean review = false;
    private Context mContext;

    public boolean isdel = false;
    /**
     * The number of images allowed; 0 means no limit, so the add cell always shows.
     */
    public int max = 0;

    public UploadFileAdapter(Context context) {
        this.mContext = context;
    }

    public void setPath(List<UploadEntity> pathsList) {
        this.pathsList = pathsList;
        this.notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so callers must refresh the grid themselves.
     */
    public void addPath(UploadEntity path) {
        if (pathsList == null) {
            pathsList = new ArrayList<>();
        }
        pathsList.add(path);
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public List<UploadEntity> getPath() {
        return pathsList;
    }

    /**
     * With max 9, nine entries give nine cells and no add cell, while four entries give five
     * cells. Review mode always gives exactly the entry count.
     */
    @Override
    public int getCount() {
        if (review) {
            int count = 0;
            if (pathsList != null) {
                count += pathsList.size();
            }
            return count;
        } else {
            if (max != 0 && pathsList != null && pathsList.size() == max) {
                return pathsList.size();
            } else {
                // One extra cell for the "add" button
                int count = 1;
                if (pathsList != null) {
                    count += pathsList.size();
                }
                return count;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than an entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_uploadfile, parent, false);
        }

        SimpleDraweeView item_grida_image = XBaseViewHolder.get(convertView, R.id.item_grida_image);
        ImageView iv_del = XBaseViewHolder.get(convertView, R.id.iv_del);

        // The delete listener is attached only to cells that hold an image. It removes the entry
        // at the position captured when the cell was bound.
        if (pathsList != null && position != pathsList.size()) {
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pathsList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        if (pathsList != null && position < pathsList.size()) {
            // Paths starting with "/upload" get the host prefix, those starting with "http" go
            // through ConstHost.getImgUrl, and anything else is loaded as a local file URI.
            if (pathsList.get(position).path.startsWith("/upload")) {
                item_grida_image.setImageURI("http://www.health-app.example" + pathsList.get(position).path);
            } else if (pathsList.get(position).path.startsWith("http")) {
                item_grida_image.setImageURI(ConstHost.getImgUrl(pathsList.get(position).path));
            } else {
                item_grida_image.setImageURI("file://" + pathsList.get(position).path);
            }
            iv_del.setVisibility(View.VISIBLE);
        } else {
            // The add cell shows the placeholder drawable and hides the delete icon, because there
            // is nothing to remove.
            item_grida_image.setImageResource(R.drawable.pscbgao_);
            iv_del.setVisibility(View.GONE);
        }

        return convertView;
    }
}
