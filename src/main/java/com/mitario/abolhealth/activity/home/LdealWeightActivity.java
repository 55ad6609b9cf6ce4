/*
 * Runs one of three body calculators (ideal weight, weight standard or daily energy need), chosen
 * by matching the "title" intent extra against string resources. The title picks the header image,
 * whether the sex and age inputs show, and which endpoint the confirm button posts to through
 * AssessFactory.count. Every mode sends height as "sg" and weight as "tz"; daily energy also sends
 * sex and age. A returned CountEntity is shown in a popup anchored to the screen's root view.
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.EditTitleView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.kyleduo.switchbutton.SwitchButton;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.CountEntity;
import com.mitario.abolhealth.factory.AssessFactory;
import com.mitario.abolhealth.utils.DialogUtils;

/**
 * 体重标规，理想体重，每日需要能量
 *
 */
public class LdealWeightActivity extends BaseActivity {
    protected EditTitleView etHeight;
    protected EditTitleView etAge;
    protected EditTitleView etWeight;
    protected ImageView imageBg;
    protected LinearLayout lin;
    protected SwitchButton sbMan;
    protected SwitchButton sbWoman;
    protected Button btSure;
    protected LinearLayout linSex;
    protected View viewOne;
    protected View viewTwo;
    /**
     * Mode selector, compared by text in both onCreate and onClick.
     */
    private String title;
    /**
     * Root of the inflated layout, used as the anchor for result popups.
     */
    private View parent;
    /**
     * Sent as "sex" in energy mode: "1" for the man switch, "2" for the woman switch, "" once the
     * checked one is turned off.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ldeal_weight);
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and TextUtils.equals then matches
        // none of the titles.
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
        // A title matching none of the three resources leaves the image unset here, and onClick
        // later treats it as the daily energy case.
        if (TextUtils.equals(title, getString(R.string.ldeal_weight))) {
            imageBg.setImageResource(R.mipmap.ic_p1);
        } else if (TextUtils.equals(title, getString(R.string.weight_tag))) {
            imageBg.setImageResource(R.mipmap.ic_p2);
        } else if (TextUtils.equals(title, getString(R.string.day_energy))) {
            imageBg.setImageResource(R.mipmap.ic_p4);
        }

        // Only energy mode shows the sex row, the age input and the two divider views; other modes
        // leave them as the layout sets them.
        if (TextUtils.equals(title, getString(R.string.day_energy))) {
            linSex.setVisibility(View.VISIBLE);
            etAge.setVisibility(View.VISIBLE);
            viewTwo.setVisibility(View.VISIBLE);
            viewOne.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        etHeight = findViewById(R.id.et_height);
        etWeight = findViewById(R.id.et_weight);
        etAge = findViewById(R.id.et_age);
        sbMan = findViewById(R.id.sb_man);
        sbWoman = findViewById(R.id.sb_woman);
        linSex = findViewById(R.id.lin_sex);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        // android.R.id.content holds the activity's content, so its first child is the root of
        // activity_ldeal_weight.
        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The two switches are kept mutually exclusive: checking one unchecks the other first, so
        // the other's "" does not overwrite the new sex. sex stays null until either is toggled.
        sbMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sbWoman.setChecked(false);
                    sex = "1";
                } else {
                    sex = "";
                }
            }
        });
        sbWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sbMan.setChecked(false);
                    sex = "2";
                } else {
                    sex = "";
                }
            }
        });
        imageBg = findViewById(R.id.image_bg);
        lin = findViewById(R.id.lin);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = imageBg.getLayoutParams();
        // Keeps a 1080:516 aspect at full screen width; multiplying before dividing limits integer
        // truncation, e.g. 720 px wide gives 720 * 516 / 1080 = 344 px high.
        params.height = dm.widthPixels * 516 / 1080;
        params.width = dm.widthPixels;
        imageBg.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new map is built on every click; only the bt_sure branch fills and sends it.
        ParamsMap map = new ParamsMap();
        switch (v.getId()) {
            case R.id.bt_sure:
                // peekDecorView returns null if the window has no decor view yet, in which case
                // hiding the keyboard is skipped.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = // 强制隐藏输入法键盘
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Ideal weight mode posts to gettz and, unlike the other two modes, passes "1" as
                // the third argument to showJSPopup.
                if (TextUtils.equals(title, getString(R.string.ldeal_weight))) {
                    map.put("sg", etHeight.getText().toString());
                    map.put("tz", etWeight.getText().toString());
                    AssessFactory.count(this, "index.php/app/yyassessment/gettz.html",
                            map, new XCallback.XCallbackEntity<CountEntity>() {

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onSuccess(int code, String message, CountEntity data) {
                            // The popup opens whenever data is non-null; the result code is not
                            // consulted.
                            if (data != null) {
                                DialogUtils.showJSPopup(LdealWeightActivity.this, parent, "1", data);
                            }
                        }

                        @Override
                        public TypeReference getTypeReference() {
                            return null;
                        }
                    });
                } else if (TextUtils.equals(title, getString(R.string.weight_tag))) {
                    // Weight standard mode sends the same two values as ideal weight, but to tzzb.
                    map.put("sg", etHeight.getText().toString());
                    map.put("tz", etWeight.getText().toString());
                    AssessFactory.count(this, "index.php/app/yyassessment/tzzb.html", map,
                            new XCallback.XCallbackEntity<CountEntity>() {

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onSuccess(int code, String message, CountEntity data) {
                                    if (data != null) {
                                        DialogUtils.showJSPopup(LdealWeightActivity.this, parent, null, data);
                                    }
                                }

                                @Override
                                public TypeReference getTypeReference() {
                                    return null;
                                }
                            });
                } else {
                    // Reached for the energy title and for any unmatched title; sex is sent in
                    // whatever state the switches left it.
                    map.put("sg", etHeight.getText().toString());
                    map.put("tz", etWeight.getText().toString());
                    map.put("sex", sex);
                    map.put("age", etAge.getText().toString());
                    AssessFactory.count(this, "index.php/app/yyassessment/mrxq.html", map,
                            new XCallback.XCallbackEntity<CountEntity>() {

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onSuccess(int code, String message, CountEntity data) {
                                    if (data != null) {
                                        DialogUtils.showJSPopup(LdealWeightActivity.this, parent, null, data);
                                    }
                                }

                                @Override
                                public TypeReference getTypeReference() {
                                    return null;
                                }
                            });
                }
                break;
        }
    }
}
