package com.mitario.mob.share.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

/**
 * 分享到指定平台
 */

public class SharePlatformUtils {


    /**
     * 通过ShareSDK官方提供的样式分享
     *
     * @param context
     * @param platform  平台，如：QQ.NAME
     * @param title     标题
     * @param url       网址
     * @param imageUrl  图片链接
     * @param text      显示的文字
     */
    public static void showShare(Context context, String platform, String title, String url, String imageUrl, String text) {
        ShareSDK.initSDK(context);
        // Unlike ShareAllUtils, sharing is limited to the one given platform, for example QQ.NAME,
        // in the classic theme; title, url and text are reused across fields the same way.
        OnekeyShare oks = new OnekeyShare();
        //指定分享平台
        oks.setPlatform(platform);
        //设置为经典样式
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        //site网站名称
        oks.setSite(title);
        // titleUrl标题链接
        oks.setTitleUrl(url);
        // url链接地址
        oks.setUrl(url);
        // siteUrl网站地址
        oks.setSiteUrl(url);
        // text是分享文本
        oks.setText(text);
        // comment评论
        oks.setComment(text);
        //网络图片url
        oks.setImageUrl(imageUrl);
        // 启动分享GUI
        oks.show(context);
    }


}
