package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.utils.ImageUtil;
import com.mitario.abolhealth.utils.ShareUtil;

/**
 * 我要推广: the own referral code picture and invite link (it carries the uid that a new member
 * types as referrer), shared through the share sheet.
 */
public class CustomExtenActivity extends BaseActivity {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_exten);
        super.onCreate(savedInstanceState);
        UserInfoEntity user = x.user().getUserInfo();
        url = ConstHost.SHARE_URL + user.uid;
        ImageUtil.getInstance().loadUriImageNoCrop(this, user.referral_code_img, (ImageView) findViewById(R.id.iv_code));
        ((TextView) findViewById(R.id.tv_link)).setText("推荐人ID：" + user.uid + "\n" + url);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_share) {
            ShareUtil.showDialog(this, getString(R.string.app_name), url, ConstHost.LOGO_URL, "一对一个性化服务健康管理平台");
        }
    }
}
