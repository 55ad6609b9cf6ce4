/*
 * Static helpers that build small modal dialogs with a shared style and a transparent window
 * background. Most reuse one layout with a title and two buttons and differ in their text and in
 * what the confirm button does. That can be finishing the activity, dialling a phone number,
 * opening the exchange record screen, deleting an order over HTTP, or passing both clicks to the
 * caller through OnDialogBack. ts shows a notice with a single button. getIntegral and getHint
 * return a dialog that is set up but not shown.
 */
package com.mitario.abolhealth.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v13.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.PermissionUtil;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.RecordConversionActivity;
import com.mitario.abolhealth.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

public class CommconDialog {

    public static void fhTs(Activity context) {
        // dialog is final so the anonymous click listeners below can close it.
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.show();
        TextView title = view.findViewById(R.id.title);
        Button ca = view.findViewById(R.id.bt_cancel);
        Button su = view.findViewById(R.id.bt_sure);
        title.setText("地址信息还未保存，确认退出吗？");
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a closing window.
                dialog.dismiss();
                context.finish();

            }
        });
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Both callbacks receive the dialog and must dismiss it themselves; commonDialog never
     * dismisses it.
     */
    public interface OnDialogBack {
        public void sureClickListener(Dialog dialog);

        public void cancelClickListener(Dialog dialog);
    }

    public static void commonDialog(Context context, String title, OnDialogBack onDialogBack) {
        // Fills in fixed confirm and cancel labels and otherwise acts like the five-argument form.
        commonDialog(context, title, "确定", "取消", onDialogBack);
    }

    /**
     * onDialogBack is called without a null check in both listeners, so it must not be null.
     */
    public static void commonDialog(Context context, String title, String sure, String cancel, final OnDialogBack onDialogBack) {
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.show();
        TextView tv_title = view.findViewById(R.id.title);
        Button ca = view.findViewById(R.id.bt_cancel);
        Button su = view.findViewById(R.id.bt_sure);
        tv_title.setText(title);
        ca.setText(cancel);
        su.setText(sure);
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogBack.sureClickListener(dialog);

            }
        });
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogBack.cancelClickListener(dialog);
            }
        });

    }


    public static void ts(Activity context, String title) {
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ts, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Unlike the other dialogs here, this notice also closes on a tap outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_title = view.findViewById(R.id.title);
        TextView sure = view.findViewById(R.id.bt_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_title.setText(title);


    }

    public static void callPhoneDialog(final Activity context, final String phone) {
        // The CALL_PHONE request goes out when the dialog is built, before the user confirms.
        PermissionUtil.initPermission(context, new String[]{
                Manifest.permission.CALL_PHONE,
        });
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.show();
        TextView title = view.findViewById(R.id.title);
        Button ca = view.findViewById(R.id.bt_cancel);
        Button su = view.findViewById(R.id.bt_sure);
        title.setText("确认拨打客服电话?");
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_CALL dials directly and needs CALL_PHONE at runtime. The PermissionUtil
                // check and then checkSelfPermission must both pass, or nothing starts, because
                // starting the call without the grant throws SecurityException.
                if (PermissionUtil.isPermission(context, new String[]{
                        Manifest.permission.CALL_PHONE,}, "拨打电话")) {//已经拥有权限
                    // phone is appended to "tel:" unchanged, so 4001234567 becomes tel:4001234567.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                }
            }
        });
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    public static void exchangeDialog(final Context context) {
        PermissionUtil.initPermission(context, new String[]{
                Manifest.permission.CALL_PHONE,
        });
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.show();
        TextView title = view.findViewById(R.id.title);
        Button cancel = view.findViewById(R.id.bt_cancel);
        Button check = view.findViewById(R.id.bt_sure);
        title.setText("恭喜兑换成功\n请在兑换记录中查看优惠券");
        cancel.setText("取消");
        check.setText("查看");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen starts before the dialog is dismissed; the context must be
                // able to start activities.
                context.startActivity(new Intent(context, RecordConversionActivity.class));
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * ordid is sent as kid, with type "1". callBack must not be null because both server callbacks
     * use it.
     */
    public static void delOrderDialog(final Context context, final String ordid, final CallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        dialog.show();
        TextView title = view.findViewById(R.id.title);
        Button ca = view.findViewById(R.id.bt_cancel);
        Button su = view.findViewById(R.id.bt_sure);
        title.setText("确认要删除订单?");
        ca.setText("取消");
        su.setText("确定");
        su.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes at once, and a loading dialog from CustomDialogUtil is
                // passed to the request in its place.
                dialog.dismiss();

                //删除订单
                ParamsMap params = new ParamsMap();
                params.put("kid", ordid);
                params.put("type", "1");
                x.http().get(context, "http://www.health-mall.example/index.php/app/yyorder/delmyorder.html",
                        params, CustomDialogUtil.showLoadDialog(context, "正在提交..."), new XCallback.XCallbackEntity() {
                            @Override
                            public void onSuccess(int code, String msg, Object data) {
                                // Only code 0 counts as success, and only then do the caller's
                                // onSuccess and the GB_ORDER_INFO event fire. onFinished is passed
                                // on whenever the library reports completion.
                                if (code == 0) {
                                    callBack.onSuccess(code, msg, data);
                                    EventBus.getDefault().post(new EventEntity(EventEntity.GB_ORDER_INFO,""));
                                }

                            }

                            @Override
                            public com.fasterxml.jackson.core.type.TypeReference getTypeReference() {
                                return null;
                            }

                            @Override
                            public void onFinished() {
                                callBack.onFinished();
                            }
                        });
            }
        });
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * The dialog comes back with its text set but not shown, and the caller decides when to show
     * it. It also sends the same CALL_PHONE request as the call dialog.
     */
    public static Dialog getIntegral(Activity context, String text) {
        PermissionUtil.initPermission(context, new String[]{
                Manifest.permission.CALL_PHONE,
        });
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_integral, null);
        TextView integral = view.findViewById(R.id.integral);
        integral.setText(text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        return dialog;

    }

    /**
     * Works like getIntegral but uses the hint layout; the text goes into that layout's integral
     * view.
     */
    public static Dialog getHint(Activity context, String text) {
        PermissionUtil.initPermission(context, new String[]{
                Manifest.permission.CALL_PHONE,
        });
        final Dialog dialog = new Dialog(context, R.style.Theme_RecorderDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        TextView integral = view.findViewById(R.id.integral);
        integral.setText(text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        return dialog;

    }
}
