package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.UploadEntity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.holder.adapter.UploadFileAdapter;
import com.mitario.abolhealth.utils.Camera2Util;
import com.mitario.abolhealth.utils.DialogUtils;

/**
 * 体检信息: the basic health profile and the photos of the exam sheets, sent as a new exam report.
 */
public class ExaminMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener, Camera2Util.OnResultListener {
    private UploadFileAdapter adapter;
    private Camera2Util camera2Util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_examin_msg);
        setTitle("体检信息");
        super.onCreate(savedInstanceState);
        GridView gridView = findViewById(R.id.grid_view);
        adapter = new UploadFileAdapter(this);
        adapter.max = 9;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        camera2Util = new Camera2Util(this);
        camera2Util.setOnResultListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell after the photos is the add cell.
        if (position == adapter.getPath().size()) {
            DialogUtils.showPhotoDialog(this, camera2Util, 0x102);
        }
    }

    @Override
    public void onResult(String photoPath, int requestCode) {
        UserFactory.uploadFile(this, photoPath, new XCallback.XCallbackString() {
            @Override
            public void onSuccess(String path) {
                UploadEntity entity = new UploadEntity();
                entity.path = path;
                adapter.addPath(entity);
                adapter.notifyDataSetChanged();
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_base_info:
                startActivity(new Intent(this, InputBaseInfoActivity.class));
                break;
            case R.id.bt_sure:
                StringBuilder imgs = new StringBuilder();
                for (UploadEntity entity : adapter.getPath()) {
                    imgs.append(imgs.length() > 0 ? "," : "").append(entity.path);
                }
                ParamsMap map = new ParamsMap();
                map.put("imgs", imgs.toString());
                x.http().post(this, "index.php/app/yymember/adduserproject", map,
                        CustomDialogUtil.showLoadDialog(this, getString(R.string.dialog_commit)),
                        new XCallback.XCallbackEntity<Object>() {
                            @Override
                            public void onSuccess(int code, String message, Object data) {
                                XToastUtil.showToast(ExaminMsgActivity.this, message);
                                if (code == 0) {
                                    startActivity(new Intent(ExaminMsgActivity.this, ReportActivity.class));
                                    finish();
                                }
                            }

                            @Override
                            public void onFinished() {
                            }

                            @Override
                            public TypeReference getTypeReference() {
                                return null;
                            }
                        });
                break;
        }
    }
}
