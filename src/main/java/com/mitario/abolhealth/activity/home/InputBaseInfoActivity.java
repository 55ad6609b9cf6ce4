/*
 * Lets the user view and edit a twelve-field basic profile against one server URL. When initData
 * runs, getData requests the stored profile with type 1 and, on code 0, copies each field of the
 * returned BaseInfoEntity into its EditText. Tapping the confirm button runs saveData, which reads
 * the same twelve fields, adds type 2 and sends them to that URL, closing the screen on code 0.
 * The fetch reply writes into the EditTexts bound in initViews, so those must be bound before it
 * arrives.
 */
package com.mitario.abolhealth.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.CustomDialogUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.base.BaseTitleActivity;
import com.mitario.abolhealth.entity.assess.BaseInfoEntity;

/**
 * 输入基本信息页面
 *
 */
public class InputBaseInfoActivity extends BaseTitleActivity {

    /**
     * Confirm button; onClick routes its id to saveData.
     */
    private Button mBtnSure;

    /**
     * Each field pairs with one server key in both requests, not always by the same word:
     * mEditBusiness is "occupation", mEditMobile is "phone", mEditBlood is "blood_type" and
     * mEditDesc is "content".
     */
    private EditText mEditName;
    private EditText mEditSex;
    private EditText mEditAge;
    private EditText mEditBlood;
    private EditText mEditNation;
    private EditText mEditEducation;
    private EditText mEditBusiness;
    private EditText mEditNationality;
    private EditText mEditHeight;
    private EditText mEditAddress;
    private EditText mEditMobile;
    private EditText mEditDesc;

    @Override
    protected int getLayout() {
        // The layout must hold every id looked up in initViews; a missing bt_sure gives a null
        // button, and the setOnClickListener call then throws.
        return R.layout.activity_input_info;
    }

    @Override
    protected boolean isOpenEvent() {
        return false;
    }

    @Override
    protected void initViews() {
        mEditName = findViewById(R.id.edit_name);
        mEditSex = findViewById(R.id.edit_sex);
        mEditAge = findViewById(R.id.edit_age);
        mEditBlood = findViewById(R.id.edit_blood);
        mEditNation = findViewById(R.id.edit_nation);
        mEditEducation = findViewById(R.id.edit_education);
        mEditBusiness = findViewById(R.id.edit_business);
        mEditNationality = findViewById(R.id.edit_nationality);
        mEditHeight = findViewById(R.id.edit_height);
        mEditAddress = findViewById(R.id.edit_address);
        mEditMobile = findViewById(R.id.edit_mobile);
        mEditDesc = findViewById(R.id.edit_desc);

        mBtnSure = findViewById(R.id.bt_sure);
        // Setting this activity again in initListener leaves a single listener, since
        // setOnClickListener replaces the previous one rather than adding another.
        mBtnSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        mBtnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only bt_sure is acted on; any other clicked id falls through to default and is ignored.
        switch (v.getId()) {
            case R.id.bt_sure:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // This request carries only type 1 and expects a BaseInfoEntity back; saveData hits the
        // same URL with type 2 plus all field values.
        ParamsMap map = new ParamsMap();
        map.put("type", 1);

        x.http().get(context, "https://www.health-portal.example/index.php/app/yymember/adduserbasic",
                map,
                CustomDialogUtil.showLoadDialog(context, getString(R.string.dialog_get)),
                new XCallback.XCallbackEntity<BaseInfoEntity>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(int code, String message, BaseInfoEntity data) {
                        // Fields are filled only when the code is 0 and data is non-null;
                        // otherwise they keep their current text.
                        if (code == 0) {
                            if (data != null) {
                                mEditName.setText(data.getName());
                                mEditAddress.setText(data.getAddress());
                                mEditAge.setText(data.getAge());
                                mEditBlood.setText(data.getBlood_type());
                                mEditBusiness.setText(data.getOccupation());
                                mEditDesc.setText(data.getContent());
                                mEditEducation.setText(data.getEducation());
                                mEditHeight.setText(data.getHeight());
                                mEditMobile.setText(data.getPhone());
                                mEditNation.setText(data.getNation());
                                mEditNationality.setText(data.getNationality());
                                mEditSex.setText(data.getSex());
                            }
                        }
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        // The TypeReference captures the full generic type, so the reply is parsed
                        // as an XResult wrapping a BaseInfoEntity.
                        return new TypeReference<XResult<BaseInfoEntity>>() {
                        };
                    }
                });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Values are sent exactly as typed, with no validation; an empty field is sent as an empty
        // string.
        ParamsMap map = new ParamsMap();
        map.put("name", mEditName.getText().toString());
        map.put("sex", mEditSex.getText().toString());
        map.put("age", mEditAge.getText().toString());
        map.put("blood_type", mEditBlood.getText().toString());
        map.put("nation", mEditNation.getText().toString());
        map.put("occupation", mEditBusiness.getText().toString());
        map.put("phone", mEditMobile.getText().toString());
        map.put("education", mEditEducation.getText().toString());
        map.put("nationality", mEditNationality.getText().toString());
        map.put("height", mEditHeight.getText().toString());
        map.put("address", mEditAddress.getText().toString());
        map.put("content", mEditDesc.getText().toString());
        map.put("type", 2);

        x.http().get(context, "https://www.health-portal.example/index.php/app/yymember/adduserbasic",
                map,
                CustomDialogUtil.showLoadDialog(context, getString(R.string.dialog_commit)),
                new XCallback.XCallbackEntity<Object>() {

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        // Finishing happens only on code 0, but the toast sits outside the check,
                        // so the server message is shown on failure as well.
                        if (code == 0) {
                            finish();
                        }
                        XToastUtil.showToast(context, message);
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        // No TypeReference is given for this reply; only code and message are
                        // used.
                        return null;
                    }
                });
    }
}
