/*
 * Builds and shows a full-width share picker with four platform buttons and two ways to close it.
 * showDialog puts the new dialog in the static field before it creates one MyClick per button.
 * Each MyClick copies that field when it is constructed, so it closes the picker it belongs to
 * even if another picker is opened later. Pressing a button hands the platform name plus the
 * title, link, image and text to SharePlatformUtils.showShare, then closes the picker.
 */
package com.mitario.abolhealth.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mitario.abolhealth.R;
import com.mitario.mob.share.share.SharePlatformUtils;

public class ShareUtil {
 /**
  * Holds the most recently created dialog while it is being built. Each picker's close and share
  * handlers keep their own dialog.
  */
 private static Dialog dialog;
    /**
     * The context must be an Activity, because it is cast to one to read the screen width.
     */
    public static void showDialog(Context context, final String title, final String titleUrl, final String imgUrl, final String info) {
        final Dialog dialog = ShareUtil.dialog = new Dialog(context, R.style.DialogThemeNoTitle);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        //设置窗口大小
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        // Only the width changes, and the edited attributes take effect when they are written back
        // on the next line.
        p.width = d.getWidth();//宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);

        Button btnWechat = window.findViewById(R.id.bt_wechat);
        Button btnFriends = window.findViewById(R.id.bt_friends);
        Button btnQzone = window.findViewById(R.id.bt_qzone);
        Button btnQq = window.findViewById(R.id.bt_qq);
        TextView tvDelet = window.findViewById(R.id.tv_delet);
        View viewBack = window.findViewById(R.id.view);
        // The backdrop view and the cancel text both just dismiss, like a touch outside the
        // dialog.
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The platform name is the only value that differs between the four listeners.
        btnWechat.setOnClickListener(new MyClick(context,Wechat.NAME,title,titleUrl,imgUrl,info));
        btnFriends.setOnClickListener(new MyClick(context,WechatMoments.NAME,title,titleUrl,imgUrl,info));
        btnQzone.setOnClickListener(new MyClick(context,QZone.NAME,title,titleUrl,imgUrl,info));
        btnQq.setOnClickListener(new MyClick(context,QQ.NAME,title,titleUrl,imgUrl,info));
    }

    static class MyClick implements View.OnClickListener{
        public Context context;
        public String platformToShare;
        public String title;
        public String titleUrl;
        public String imgUrl;
        public String info;
        private final Dialog dialog = ShareUtil.dialog;
        public MyClick(Context context,String platformToShare, String title, String titleUrl, String imgUrl, String info) {
            this.context = context;
            this.platformToShare = platformToShare;
            this.title = title;
            this.titleUrl = titleUrl;
            this.imgUrl = imgUrl;
            this.info = info;
        }
        @Override
        public void onClick(View v) {
            // Shares first, then closes only the dialog captured when this listener was made.
            SharePlatformUtils.showShare(context,platformToShare,title,titleUrl,imgUrl,info);
            dialog.dismiss();
        }
    }

}
