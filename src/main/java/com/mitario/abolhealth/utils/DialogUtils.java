/*
 * Static helpers that build and show the app's dialogs and one popup: photo source sheets, a
 * hotline prompt, a food detail card, a step sensitivity slider, a device connect sheet, two wheel
 * pickers, an explanation popup and a timed success notice. Each method inflates its own layout
 * and wires its own listeners, and no state is kept between calls since the class has no fields.
 * Results leave through the Camera2Util helper, TelUtils, EventBus events, SharedPreferences plus
 * StepDetector.SENSITIVITY, or the OnResultInfo callback. Several methods cast the Context to
 * Activity, so they must be given an Activity.
 */
package com.mitario.abolhealth.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvatra.step.service.StepDetector;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wx.wheelview.widget.WheelView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.CountEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.FoodListEntity;
import com.mitario.abolhealth.entity.LoseEntity;
import com.mitario.abolhealth.holder.adapter.TypyChidWheelAdapter;
import com.mitario.abolhealth.holder.adapter.TypyWheelAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {
    /**
     * 拍照/相册选择对话框（裁剪）
     */
    public static void showPhotoDialog(Context context, Camera2Util cameraUtil,final int code) {
        // code is passed unchanged to Camera2Util.start as the request code, so the calling
        // Activity's result handling has to use the same value; cropping is requested for both
        // camera and album.
        final Dialog dlg = new Dialog(context, R.style.DialogThemeNoTitle);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_photo);
        window.setWindowAnimations(R.style.mystyle);
        dlg.setCanceledOnTouchOutside(true);
        // The sheet is stretched to the full display width; a Context that is not an Activity
        // fails this cast with ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = d.getWidth();
        dlg.getWindow().setAttributes(attributes);
        LinearLayout takePhoto = window.findViewById(R.id.photograph_btn);
        LinearLayout chosePhoto = window.findViewById(R.id.select_photo_btn);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start is called before dismiss, so the picker is launched first and the sheet
                // closes right after.
                cameraUtil.callCamera().setCrop(true).start(code);
                dlg.dismiss();

            }
        });

        chosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraUtil.callAlbum().setCrop(true).start(code);
                dlg.dismiss();
            }
        });

        // Cancel only closes the sheet and starts nothing; a touch outside does the same because
        // of setCanceledOnTouchOutside(true).
        LinearLayout cancelButton = window.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 拍照/相册选择对话框（不裁剪、不压缩）
     */
    public static void showPhotoYTDialog(Context context, Camera2Util cameraUtil,final int code) {
        // Same layout, width and buttons as showPhotoDialog; the only difference is that both
        // sources call setCrop(false) and setCompress(false), so the picked image is requested
        // without cropping or compression.
        final Dialog dlg = new Dialog(context, R.style.DialogThemeNoTitle);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_photo);
        window.setWindowAnimations(R.style.mystyle);
        dlg.setCanceledOnTouchOutside(true);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = d.getWidth();
        dlg.getWindow().setAttributes(attributes);
        LinearLayout takePhoto = window.findViewById(R.id.photograph_btn);
        LinearLayout chosePhoto = window.findViewById(R.id.select_photo_btn);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraUtil.callCamera().setCrop(false).setCompress(false).start(code);
                dlg.dismiss();

            }
        });

        chosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraUtil.callAlbum().setCrop(false).setCompress(false).start(code);
                dlg.dismiss();
            }
        });

        LinearLayout cancelButton = window.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    public static void showTelDialog(final Context context, String type, final String mobile) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tell, null);
        // The transparent window background replaces the theme's frame, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();

        TextView tvMobile = view.findViewById(R.id.tv_mobile);
        Button buttonCancel = view.findViewById(R.id.bt_cancel);
        Button buttonSure = view.findViewById(R.id.bt_sure);
        // Only type "1" gets the complaint hotline label; any other value, null included, gets the
        // consultation label, because TextUtils.equals returns false when just one side is null.
        if(TextUtils.equals(type,"1")){
            tvMobile.setText("投诉热线:"+mobile);
        }else{
            tvMobile.setText("咨询热线:"+mobile);

        }
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the number is handed to TelUtils.callPhoneDialog,
                // so it is gone whatever that call shows next.
                dialog.dismiss();
                TelUtils.callPhoneDialog(context, mobile);
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Read-only card with no buttons, filled once from the entity when shown.
     */
    public static void showFoodsInfoDialog(Context context, FoodListEntity entity) {
        Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_food, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();

        SimpleDraweeView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvWeight = view.findViewById(R.id.tv_weight);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // The image value goes through ConstHost.getImgUrl before the SimpleDraweeView loads it;
        // content1 fills the weight line and content2 the body text.
        ivPic.setImageURI(ConstHost.getImgUrl(entity.getImage()));
        tvTitle.setText(entity.getName());
        tvContent.setText(entity.getContent2());
        tvWeight.setText(entity.getContent1());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
    }

    public static void showSensitDialog(final Context context) {
        // The file name and the key are both "linmingdu". A missing value reads as 0.
        final SharedPreferences preferences = context.getSharedPreferences("linmingdu", Context.MODE_PRIVATE);

        Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lingmindu, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();

        Button buttonCancel = view.findViewById(R.id.bt_cancel);
        Button buttonSure = view.findViewById(R.id.bt_sure);
        final TextView tvLmd = view.findViewById(R.id.tv_lmd);
        // The stored level seeds both the label and the slider, so the dialog opens at the last
        // saved value, or 0 on first use.
        int sensitivity = preferences.getInt("linmingdu", 0);

        tvLmd.setText("灵敏度调节"+sensitivity);

        SeekBar seekBar = view.findViewById(R.id.seekBar);
        // The slider runs from 0 to 10; setProgress clamps a stored value above 10 down to 10.
        seekBar.setMax(10);
        seekBar.setProgress(sensitivity);

        // The listener is attached after setProgress, so seeding the slider does not trigger a
        // write.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs on every step while dragging, so each level passed, say 3 then 4 then
                // 5, is written with a synchronous commit() and copied into the static
                // StepDetector.SENSITIVITY at once.
                tvLmd.setText("灵敏度调节"+ seekBar.getProgress());
                SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("linmingdu", seekBar.getProgress());
                edit.commit();
                StepDetector.SENSITIVITY = seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Both buttons only dismiss; changes were already saved while sliding, so Cancel does not
        // bring back the earlier level.
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
    }

    public static void getOpen(Context context,String type) {
        // Bottom sheet whose options each post an EventEntity with an empty payload on the default
        // EventBus and then close, leaving the action to whichever subscriber handles that event
        // code.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.item_open, null);
        dialog.setContentView(view);// 设置布局
        dialog.setTitle("Custom Dialog");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);// 设置对话框置底部显示
        window.setAttributes(lParams);
        // Full display width again; this cast requires an Activity.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = d.getWidth();
        window.setAttributes(attributes);
        dialog.show();// 显示对话框

        ImageView quXiao = view.findViewById(R.id.qu_xiao);
        TextView ljSb = view.findViewById(R.id.lj_sb);
        TextView sdJl = view.findViewById(R.id.sd_jl);
        ViewGroup viewInput = view.findViewById(R.id.view_input);
        // Only type "1" makes the extra input row visible and clickable, posting
        // CONNECT_EQUIPMENT2; for any other type the row keeps whatever visibility item_open
        // declares.
        if(TextUtils.equals("1",type)){
            viewInput.setVisibility(View.VISIBLE);
            viewInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventEntity(EventEntity.CONNECT_EQUIPMENT2, ""));
                    dialog.dismiss();
                }
            });
        }
        ljSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CONNECT_EQUIPMENT and ENTERING below are posted the same way; each handler
                // dismisses right after posting.
                EventBus.getDefault().post(new EventEntity(EventEntity.CONNECT_EQUIPMENT, ""));
                dialog.dismiss();

            }
        });

        sdJl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventEntity(EventEntity.ENTERING, ""));
                dialog.dismiss();
            }
        });

        quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface OnResult{
        void onResult(String value);
    }
    /**
     * Used by the wheel pickers: title is the text to show and value the code that goes with it;
     * showLose passes typename and type, showLoseTwo passes name and key_id.
     */
    public interface OnResultInfo{
        void onResult(String title,String value);
    }
     /**
      * The callback fires on each selection change as the wheel moves, not on confirm, so the
      * caller keeps the last item it was told about; the confirm button only dismisses. The dialog
      * is returned so the caller can close it.
      */
     public static Dialog showLose(Context context, List<LoseEntity> list, final OnResultInfo callbackEntity) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_lose_type);
        dialog.setCanceledOnTouchOutside(true);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = d.getWidth();
        dialog.getWindow().setAttributes(attributes);
        WheelView wheelView = window.findViewById(R.id.mWheelView);
        Button btnSure = window.findViewById(R.id.btn_sure);
        wheelView.setWheelAdapter(new TypyWheelAdapter(context,list));// 文本数据源
        wheelView.setWheelData(list);// 数据集合
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<LoseEntity>() {
            @Override
            public void onItemSelected(int position, LoseEntity o) {
                callbackEntity.onResult(o.getTypename(),o.getType());
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Same picker as showLose, but the wheel uses TypyChidWheelAdapter and the callback reports
     * name and key_id instead of typename and type.
     */
    public static Dialog showLoseTwo(Context context, List<LoseEntity> list, final OnResultInfo callbackEntity) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_lose_type);
        dialog.setCanceledOnTouchOutside(true);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = d.getWidth();
        dialog.getWindow().setAttributes(attributes);
        WheelView wheelView = window.findViewById(R.id.mWheelView);
        Button btnSure = window.findViewById(R.id.btn_sure);
        wheelView.setWheelAdapter(new TypyChidWheelAdapter(context,list));// 文本数据源
        wheelView.setWheelData(list);// 数据集合
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<LoseEntity>() {
            @Override
            public void onItemSelected(int position, LoseEntity o) {
                callbackEntity.onResult(o.getName(),o.getKey_id());
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 底部弹出的说明窗口
     */
    public static void showJSPopup(Context context, View view, String type, CountEntity entity) {
        // view only anchors the popup: it is shown at the bottom, centred horizontally, full
        // width, in the window view belongs to.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_js, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is set alongside setOutsideTouchable(true); on older platform
        // versions a PopupWindow only closes on outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                0, 0);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvInfo = contentView.findViewById(R.id.tv_info);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        TextView tvContent1 = contentView.findViewById(R.id.tv_content1);
        View btView = contentView.findViewById(R.id.bt_view);
        // Every entity field shown here is parsed with Html.fromHtml, so markup in the text is
        // rendered rather than shown literally.
        tvTitle.setText(Html.fromHtml(entity.getContent1()));
        tvInfo.setText(Html.fromHtml(entity.getContent2()));
        // A null or empty type, or any value other than "1", hides tvContent and shows only
        // content3 in tvContent1; type "1" joins content3, content4 and content5 into tvContent.
        if (TextUtils.isEmpty(type) || !TextUtils.equals("1", type)) {
            tvContent.setVisibility(View.GONE);
            tvContent1.setText(Html.fromHtml(entity.getContent3()));
        } else {
            tvContent.setText(Html.fromHtml(entity.getContent3() + "\n" +
                    entity.getContent4() + "\n" + entity.getContent5()));
        }
        btView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 提交成功提示，两秒后关闭并结束当前页面
     */
    public static void showTJSuc(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tj, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view);
        dialog.show();

        // 2000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish acts.
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The dialog is dismissed before finish() so its window does not outlive the
                // Activity; the cast means context must be an Activity.
                dialog.dismiss();
                ((Activity) context).finish();
                cancel();
            }
        }.start();

    }
}
