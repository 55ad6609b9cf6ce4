package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvatra.framework.http.XCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.Camera2Util;
import com.mitario.abolhealth.utils.DialogUtils;

/**
 * 申请专家: the expert certificate number and a photo of the certificate, uploaded first and then
 * sent with the number through CustomFactory.apply, which closes this screen on success.
 */
public class ApplyExpertActivity extends BaseActivity implements Camera2Util.OnResultListener {
    private EditText etNum;
    private SimpleDraweeView ivImg;
    private Camera2Util camera2Util;
    /** The uploaded photo's server path; empty until an upload succeeds. */
    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_expert);
        super.onCreate(savedInstanceState);
        etNum = findViewById(R.id.et_num);
        ivImg = findViewById(R.id.iv_img);
        camera2Util = new Camera2Util(this);
        camera2Util.setOnResultListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_img:
                DialogUtils.showPhotoDialog(this, camera2Util, 0x103);
                break;
            case R.id.bt_sure:
                CustomFactory.apply(this, etNum.getText().toString().trim(), imgUrl);
                break;
        }
    }

    @Override
    public void onResult(String photoPath, int requestCode) {
        // The photo shows once the server holds it.
        UserFactory.uploadFile(this, photoPath, new XCallback.XCallbackString() {
            @Override
            public void onSuccess(String path) {
                imgUrl = path;
                ivImg.setImageURI(ConstHost.getImgUrl(path));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        camera2Util.onActivityResult(requestCode, resultCode, data);
    }
}
