/*
 * Edits a free-text introduction. The right button, labelled finish, sends the text as "content"
 * through UserFactory.editUserInfo. The screen closes once that request succeeds. Nothing is
 * loaded into the field here beforehand.
 */
package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.factory.UserFactory;

public class IntroduceActivity extends BaseActivity {

    protected TextView btnRight;
    protected EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_introduce);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.finish));
        btnRight.setOnClickListener(this);

        etContent = findViewById(R.id.et_content);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                // A new map on each tap, and the text is sent even when it is empty; no member id
                // is added.
                ParamsMap paramsMap = new ParamsMap();
                paramsMap.put("content", etContent.getText().toString());
                UserFactory.editUserInfo(this, paramsMap, new XCallback.XCallbackEntity() {
                    @Override
                    public void onSuccess(int code, String msg, Object response) {

                        // Closes only on success; on failure onFinished does nothing, so the
                        // screen stays open with the text kept.
                        finish();
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }

                    @Override
                    public void onFinished() {

                    }

                });
                break;
            default:
                break;
        }
    }
}
