/*
 * Asks the server about exercise for losing one kilogram of body fat, based on two chained picks
 * and a weight. load fetches the first-level types into entityList at start. Picking one stores
 * its code in typeId, clears the second-level choice if the type changed, and has loadType fetch
 * that type's kinds into kindsList. The second picker opens only once a type is chosen and its
 * kinds have arrived. Confirm sends typeId, kindsId and the weight text through
 * AssessFactory.loseOneKg and shows the reply in a popup.
 */
package com.mitario.abolhealth.activity.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.EditTitleView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.select.gzxz.GzLxXz;
import com.mitario.abolhealth.dialog.select.gzxz.OptionGz;
import com.mitario.abolhealth.entity.CountEntity;
import com.mitario.abolhealth.entity.LoseEntity;
import com.mitario.abolhealth.entity.SelectEntity;
import com.mitario.abolhealth.factory.AssessFactory;
import com.mitario.abolhealth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 减掉1kg体脂的运动
 *
 */
public class LoseOneKgActivity extends BaseActivity {


    protected TextView tvType;
    protected ImageView ivType;
    protected TextView tvTypeTwo;
    protected ImageView ivTypeTwo;
    protected EditTitleView etWeight;
    protected Button btSure;
    /**
     * First-level options; null until load's reply arrives, which keeps the bt_type picker from
     * opening.
     */
    private List<LoseEntity> entityList;
    /**
     * Second-level options for the current typeId, replaced by each loadType call.
     */
    private List<LoseEntity> kindsList;
    private View parent;
    /**
     * Codes of the chosen first- and second-level options, sent as they are on confirm; either may
     * still be null if never picked.
     */
    private String typeId;
    private String kindsId;
    /**
     * Display names of the current picks, handed to GzLxXz when a picker opens; ejName is the
     * second level and yiName the first.
     */
    private String ejName;
    private String yiName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lose_one);
        super.onCreate(savedInstanceState);
        initView();
        load();
    }

    private void initView() {
        tvType = findViewById(R.id.tv_type);
        ivType = findViewById(R.id.iv_type);
        tvTypeTwo = findViewById(R.id.tv_type_two);
        ivTypeTwo = findViewById(R.id.iv_type_two);
        etWeight = findViewById(R.id.et_weight);
        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
    }

    /**
     * 加载第一类型
     */
    private void load() {
        // An empty type id asks loseOneType for the first level; whatever list arrives, null
        // included, is stored without checking the code.
        AssessFactory.loseOneType(this, "", new XCallback.XCallbackEntity<List<LoseEntity>>() {

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(int code, String message, List<LoseEntity> data) {
                entityList = data;
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }

    /**
     * 加载第二类型
     */
    private void loadType() {
        // A fresh empty list makes bt_type_two's size check fail while this request is pending.
        kindsList = new ArrayList<>();
        // Captured at request time because typeId may change before the reply comes back; the
        // callback compares the two.
        final String type = typeId;
        AssessFactory.loseOneType(this, typeId, new XCallback.XCallbackEntity<List<LoseEntity>>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(int code, String message, List<LoseEntity> data) {
                // A late reply for a type picked before the current one is dropped.
                if (TextUtils.equals(type, typeId)) kindsList = data;
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_type:
                // First-level entries map type to kid and typename to name; the second picker maps
                // key_id and name instead.
                if (entityList != null && entityList.size() > 0) {
                    // The arrow flips up while a picker is open and back down in its dismiss
                    // listener.
                    ivType.setImageResource(R.drawable.ic_up_arrow);
                    List<SelectEntity> list = new ArrayList<>();
                    for (int i = 0; i < entityList.size(); i++) {
                        LoseEntity kindsEntity = entityList.get(i);
                        SelectEntity entity = new SelectEntity();
                        entity.setKid(kindsEntity.getType());
                        entity.setName(kindsEntity.getTypename());
                        list.add(entity);
                    }
                    GzLxXz dialog = new GzLxXz(this, yiName, list);
                    dialog.setOnOptionPickListener(new OptionGz.OnOptionPickListener() {

                        @Override
                        public void onOptionPicked(String option, String code) {
                            // The second level is cleared only when a previous type exists and
                            // differs. Picking A then B blanks its text, ejName and kindsId, while
                            // a first pick or reselecting A keeps them.
                            if (!TextUtils.isEmpty(typeId)) {
                                if (!TextUtils.equals(typeId, code)) {
                                    tvTypeTwo.setText("");
                                    ejName = "";
                                    kindsId = "";
                                }
                            }
                            tvType.setText(option);
                            yiName = option;
                            typeId = code;
                            // loadType runs even when the same type is reselected, which empties
                            // kindsList until the reply arrives.
                            loadType();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ivType.setImageResource(R.drawable.ic_down_arrow);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.bt_type_two:
                // The second picker needs a chosen type and a non-empty kindsList; otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(typeId)) {
                    if (kindsList != null && kindsList.size() > 0) {
                        ivTypeTwo.setImageResource(R.drawable.ic_up_arrow);
                        List<SelectEntity> list = new ArrayList<>();
                        for (int i = 0; i < kindsList.size(); i++) {
                            LoseEntity kindsEntity = kindsList.get(i);
                            SelectEntity entity = new SelectEntity();
                            entity.setKid(kindsEntity.getKey_id());
                            entity.setName(kindsEntity.getName());
                            list.add(entity);
                        }
                        GzLxXz dialog = new GzLxXz(this, ejName, list);
                        dialog.setOnOptionPickListener(new OptionGz.OnOptionPickListener() {

                            @Override
                            public void onOptionPicked(String option, String code) {
                                // Only the second-level pick is updated here; nothing is fetched.
                                tvTypeTwo.setText(option);
                                ejName = option;
                                kindsId = code;
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ivTypeTwo.setImageResource(R.drawable.ic_down_arrow);
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case R.id.bt_sure:
                // The keyboard is hidden before sending, skipped if the window has no decor view
                // yet.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager imm = // 强制隐藏输入法键盘
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The weight text is sent unvalidated, and kindsId is "" after a type change until
                // a new kind is picked.
                AssessFactory.loseOneKg(this, typeId, kindsId, etWeight.getText().toString(),
                        new XCallback.XCallbackEntity<CountEntity>() {
                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onSuccess(int code, String message, CountEntity data) {
                                // Every success callback opens the popup, passing data as received
                                // and null as the third argument.
                                DialogUtils.showJSPopup(LoseOneKgActivity.this, parent, null, data);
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
