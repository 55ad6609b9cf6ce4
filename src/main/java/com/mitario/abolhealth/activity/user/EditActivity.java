/*
 * Edits one profile field, chosen by the "title" intent extra. When the title equals the set_name
 * string, the nickname field is shown and saved as "nickname"; otherwise the height field is shown
 * and saved as "stature". Save sends the one-entry map through UserFactory.editUserInfo and closes
 * the screen only when the server answers with code 0.
 */
package com.mitario.abolhealth.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.EditTitleView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.UserFactory;

public class EditActivity extends BaseActivity {

    protected TextView btnRight;

    protected EditTitleView etName;

    protected EditTitleView etHight;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit);
        super.onCreate(savedInstanceState);
        // The title both labels the screen and picks the field; a missing extra is null, which
        // never equals set_name, so it falls into the height branch.
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.save));
        btnRight.setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etHight = findViewById(R.id.et_hight);

        if (TextUtils.equals(title, getString(R.string.set_name))) {
            etName.setVisibility(View.VISIBLE);
            etHight.setVisibility(View.GONE);
        } else {
            etName.setVisibility(View.GONE);
            etHight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Built fresh on each click, so each save sends only the field that is visible.
        ParamsMap paramsMap = new ParamsMap();
        switch (v.getId()) {
            case R.id.btn_right:
                if (TextUtils.equals(title, getString(R.string.set_name))) {
                    paramsMap.put("nickname", etName.getText().toString());
                } else {
                    paramsMap.put("stature", etHight.getText().toString());
                }
                // Only the response code is used; the body is ignored.
                UserFactory.editUserInfo(this, paramsMap, new XCallback.XCallbackEntity() {
                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }

                    @Override
                    public void onSuccess(int code, String msg, Object object) {
                        // Any other code keeps the screen open with the typed text, so the user
                        // can save again.
                        if (code == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }
}
