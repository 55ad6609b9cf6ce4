/*
 * Offers share buttons that each pass the same title (the app name), link, image and description
 * to SharePlatformUtils.showShare, changing only the platform name. The link carries the current
 * user's uid, read once when the activity object is built.
 */
package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.mob.share.share.SharePlatformUtils;

//分享
public class ShareActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Built at field initialization, before onCreate, so user info must already be present when
     * the activity is created. A later change of uid is not reflected.
     */
    private String url = "http://www.health-app.example/index.php/app/Yyapp/down?uid=" + x.user().getUserInfo().uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The four cases differ only in the platform constant; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.bt_qq:
                SharePlatformUtils.showShare(this, QQ.NAME, getString(R.string.app_name), url, "http://www.health-app.example/upload/20170417/be64254145641abf543233cf95389957.png", "一对一个性化服务健康管理平台");
                break;
            case R.id.bt_qzone:
                SharePlatformUtils.showShare(this, QZone.NAME, getString(R.string.app_name), url, "http://www.health-app.example/upload/20170417/be64254145641abf543233cf95389957.png", "一对一个性化服务健康管理平台");
                break;
            case R.id.bt_wechat:
                SharePlatformUtils.showShare(this, Wechat.NAME, getString(R.string.app_name), url, "http://www.health-app.example/upload/20170417/be64254145641abf543233cf95389957.png", "一对一个性化服务健康管理平台");
                break;
            case R.id.bt_friends:
                SharePlatformUtils.showShare(this, WechatMoments.NAME, getString(R.string.app_name), url, "http://www.health-app.example/upload/20170417/be64254145641abf543233cf95389957.png", "一对一个性化服务健康管理平台");
                break;
        }


    }
}
