/*
 * Shows a list of tasks with a title, HTML content, points, a state label and the time, and lets
 * the user finish a task whose start value is "1". A tap on a row's info area opens
 * TaskInfoActivity for that task. A tap on the finish button calls CustomFactory.finishTask. On
 * success it shows a points dialog that closes itself after two seconds, marks the item as state
 * "2" in place, redraws the list, and posts an UPDATE_TASK event on the default EventBus. setList
 * copies the caller's items into a new list before the rows are drawn.
 */
package com.mitario.abolhealth.holder.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.TaskInfoActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.EnteringEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.TaskEnterEntity;
import com.mitario.abolhealth.entity.TaskEntity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.view.XBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskListAdapter extends BaseAdapter {

    /**
     * Inflates rows and starts activities; the finish flow also casts it to Activity, so it must
     * be an Activity.
     */
    private Context context;
    /**
     * Null until setList is called; getCount then reports zero rows.
     */
    private List<TaskEntity> list;

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Assumes setList has been called and that the position is within range.
     */
    @Override
    public TaskEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one task row, inflating a new one only when nothing is recycled. Views are looked up
     * on every call through XBaseViewHolder.get.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_list, null);
        }
        TextView tvTitle = XBaseViewHolder.get(convertView, R.id.tv_title);
        TextView tvContent = XBaseViewHolder.get(convertView, R.id.tv_content);
        TextView tvTime = XBaseViewHolder.get(convertView, R.id.tv_time);
        TextView tvFuzzyTime = XBaseViewHolder.get(convertView, R.id.tv_fuzzy_time);
        TextView tvJifen = XBaseViewHolder.get(convertView, R.id.tv_jifen);
        TextView tvState = XBaseViewHolder.get(convertView, R.id.tv_state);
        TextView tvStateFinish = XBaseViewHolder.get(convertView, R.id.tv_state_finish);
        LinearLayout btInfo = XBaseViewHolder.get(convertView, R.id.bt_info);

        final TaskEntity itemData = list.get(position);

        tvTitle.setText(itemData.getTitle());
        // Task content is HTML markup, rendered into styled text rather than shown raw.
        tvContent.setText(Html.fromHtml(itemData.getContent()));

        tvFuzzyTime.setText(itemData.getConduct_time());
        // Adds the points suffix, so an integral of 10 shows "10积分".
        tvJifen.setText(itemData.getIntegral() + "积分");
        tvState.setText(itemData.getStart_msg());
        // State "1" shows the orange finish button and the end time, while "2" and "3" hide the
        // button and show only the end time. Any other value leaves these views as a recycled row
        // set them.
        switch (itemData.getStart()) {
            case "1":
                tvState.setTextColor(context.getResources().getColor(R.color.white));
                tvState.setBackgroundResource(R.drawable.bg_gray_five);
                tvStateFinish.setTextColor(context.getResources().getColor(R.color.orange4b));
                tvStateFinish.setBackgroundResource(R.drawable.bg_orange_fame);

                tvStateFinish.setText("完成");
                tvStateFinish.setVisibility(View.VISIBLE);
                tvTime.setText("结束时间:" + itemData.getEnd_time_format());
                tvTime.setVisibility(View.VISIBLE);
                break;
            case "2":
                tvState.setBackgroundResource(R.drawable.bg_gray_five);
                tvState.setTextColor(context.getResources().getColor(R.color.white));
                tvStateFinish.setVisibility(View.GONE);
                tvTime.setText("结束时间:" + itemData.getEnd_time_format());
                tvTime.setVisibility(View.VISIBLE);
                break;
            case "3":
                tvState.setBackgroundResource(R.drawable.bg_gray_five);
                tvState.setTextColor(context.getResources().getColor(R.color.white));
                tvStateFinish.setVisibility(View.GONE);
                tvTime.setText("结束时间:" + itemData.getEnd_time_format());
                tvTime.setVisibility(View.VISIBLE);
                break;
        }

        // Passes the task's key_id as "id" and its conduct_time as "time" to the detail screen.
        btInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, TaskInfoActivity.class)
                                .putExtra("id", itemData.getKey_id())
                                .putExtra("time", itemData.getConduct_time())
                );
            }
        });

        // The listener is set on every bind, but it acts only while the item's start is still "1".
        // After a finish succeeds the item becomes "2", so later taps do nothing.
        tvStateFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(itemData.getStart(), "1")) {
                    // Asks the server to finish this task; the result comes back in the callback
                    // below as a TaskEnterEntity.
                    CustomFactory.finishTask(context, itemData.getKey_id(), new XCallback.XCallbackEntity<TaskEnterEntity>() {
                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(int i, String msg, final TaskEnterEntity entity) {
                            // Both branches post UPDATE_TASK so listeners refresh. Only a non-null
                            // result also updates this row and may show the points dialog.
                            if (entity != null) {
                                // The reward dialog appears only when the server returns a
                                // non-empty points value, for example "5", which gives the text
                                // "完成任务成功领取5积分".
                                if (!TextUtils.isEmpty(entity.getIntegral())) {
                                    final Dialog integral = CommconDialog.getIntegral((Activity) context, "完成任务成功领取" + entity.getIntegral() + "积分");
                                    integral.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface di) {
                                            di.dismiss();
                                        }
                                    });
                                    integral.show();

                                    // Close the reward dialog automatically after two seconds
                                    CountDownTimer timer = new CountDownTimer(2000, 1000) {
                                        @Override
                                        public void onTick(long l) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            integral.dismiss();
                                            this.cancel();
                                        }
                                    };
                                    timer.start();
                                }
                                // Changes the item in place, so the next getView hides the finish
                                // button and the click guard above stops a second finish call.
                                itemData.setStart("2");
                                itemData.setStart_msg("完成");
                                // The captured state label is updated at once, before the redraw
                                // that notifyDataSetChanged starts.
                                tvState.setText("完成");
                                tvState.setBackgroundResource(R.drawable.bg_gray_five);
                                tvState.setTextColor(context.getResources().getColor(R.color.white));
                                notifyDataSetChanged();

                                // Lets other screens that subscribe to EventBus reload their task
                                // data.
                                EventEntity entityEvent = new EventEntity();
                                entityEvent.code = EventEntity.UPDATE_TASK;
                                EventBus.getDefault().post(entityEvent);
                            } else {
                                EventEntity entityEvent = new EventEntity();
                                entityEvent.code = EventEntity.UPDATE_TASK;
                                EventBus.getDefault().post(entityEvent);
                            }
                        }

                        // Gives the response parser the full generic type XResult<TaskEnterEntity>
                        // through a Jackson TypeReference.
                        @Override
                        public TypeReference getTypeReference() {
                            return new TypeReference<XResult<TaskEnterEntity>>() {
                            };
                        }
                    });
                }

            }
        });

        return convertView;
    }

    /**
     * The argument must not be null. Its elements are copied into a fresh list, so later changes
     * to the caller's list are not seen here, though the TaskEntity objects stay shared. The
     * adapter is notified once while empty and again after filling.
     */
    public void setList(List<TaskEntity> list) {
        this.list = new ArrayList<>();
        this.notifyDataSetChanged();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

}
