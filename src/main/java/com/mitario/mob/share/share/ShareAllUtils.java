package com.mitario.mob.share.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 调用ShareSDK官方的分享界面，分享消息到社交平台
 */

public class ShareAllUtils {


    /**
     * 调用ShareSDK官方的分享界面，分享消息到社交平台
     *
     * @param context
     * @param title    标题
     * @param url      链接地址
     * @param imageUrl 图片链接
     * @param text     显示文本
     */
    public static void showShare(Context context, String title, String url, String imageUrl, String text) {
        // ShareSDK is initialised on every call, ahead of building the share screen.
        ShareSDK.initSDK(context);
        ShareSDK.isDebug();
        // One url fills the title link, link and site address, title doubles as site name, and
        // text doubles as the comment, so every platform gets the same values.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl标题链接
        oks.setTitleUrl(url);
        //text是分享文本
        oks.setText(text);
        oks.setImageUrl(imageUrl);//网络图片url
        //url链接地址
        oks.setUrl(url);
        // comment评论
        oks.setComment(text);
        // site网站名称
        oks.setSite(title);
        // siteUrl网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     *
     * @param context
     * @param title
     * @param url
     * @param imageUrl
     * @param text
     * @param listener  分享回调
     */
    public static void showShare(Context context, String title, String url, String imageUrl, String text,PlatformActionListener listener) {
        // Same fields as the overload above; the added listener is handed to the share screen as
        // its callback.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl标题链接
        oks.setTitleUrl(url);
        //text是分享文本
        oks.setText(text);
        oks.setImageUrl(imageUrl);//网络图片url
        //url链接地址
        oks.setUrl(url);
        // comment评论
        oks.setComment(text);
        // site网站名称
        oks.setSite(title);
        // siteUrl网站地址
        oks.setSiteUrl(url);
        //分享回调
        oks.setCallback(listener);
        // 启动分享GUI
        oks.show(context);
    }


}
