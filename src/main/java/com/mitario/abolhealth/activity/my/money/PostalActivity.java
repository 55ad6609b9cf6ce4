/*
 * Lets the user withdraw part of user_money either to a bank card or, through TiXianActivity, to
 * one of two account channels. onCreate registers with EventBus, binds the views, wires the three
 * radio buttons, loads the default bank card and fetches a note text. On submit, the checked radio
 * button picks the path. The bank path validates the amount and shows WithdrawDepositDialog
 * directly, while the other two validate the same way and pass the amount text to TiXianActivity.
 * The current card lives in bankEntity, and an EventEntity of type TX_CG closes the screen.
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.EditTitleView;
import com.elvatra.framework.x;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.BankEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.WithdrawDepositEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.utils.WithdrawDepositDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 提现
 */
public class PostalActivity extends BaseActivity {
    protected EditTitleView etTxje;
    protected TextView tvYe;
    protected SimpleDraweeView mSimpleDraweeView;
    protected TextView tvHint;
    protected RelativeLayout btnBank;
    protected TextView tvWx;
    protected RelativeLayout btnWx;
    protected TextView tvZfb;
    protected RelativeLayout btnZfb;
    protected TextView btnQubtx;
    protected TextView tvTitle;
    protected LinearLayout btnSubmit;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    protected TextView tvNote;

    /**
     * Toggle state for rb1 to rb3: 1 means the button is currently unchecked by this logic and 2
     * means it is checked. set() reads and flips these so that a second click on a checked button
     * unchecks it.
     */
    private int type1 = 1;
    private int type2 = 1;
    private int type3 = 1;

    /**
     * Card used by the bank path. It stays null until getDefaultBank returns code 0 or onResume
     * finds a sticky BankEntity, and submit rejects the bank path while it is null.
     */
    private BankEntity bankEntity;

    /**
     * Created once in set() and reused for every bank-path submit.
     */
    private WithdrawDepositDialog withdrawDepositDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_postal);
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, because the TX_CG subscriber below
        // fires only while this activity is registered.
        EventBus.getDefault().register(this);
        initView();
        set();
        getNote();
    }

    private void initView() {
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        etTxje = findViewById(R.id.et_txje);
        tvYe = findViewById(R.id.tv_ye);
        tvYe.setText(getString(R.string.kyye, x.user().getUserInfo().user_money));
        mSimpleDraweeView = findViewById(R.id.mSimpleDraweeView);
        tvHint = findViewById(R.id.tv_hint);
        btnBank = findViewById(R.id.btn_bank);
        tvWx = findViewById(R.id.tv_wx);
        btnWx = findViewById(R.id.btn_wx);
        tvZfb = findViewById(R.id.tv_zfb);
        btnZfb = findViewById(R.id.btn_zfb);
        btnQubtx = findViewById(R.id.btn_qubtx);
        btnSubmit = findViewById(R.id.btn_submit);
        tvTitle = findViewById(R.id.tv_title);
        tvNote = findViewById(R.id.tv_note);
    }

    /**
     * Wires the three radio buttons as mutually exclusive toggles that also allow none to be
     * checked, keeping the type fields in step with what is shown.
     */
    private void set() {
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first click on rb1 sees type1 1, so it checks rb1, clears the
                // others and sets type1 to 2. A second click sees 2, so it unchecks rb1 and resets
                // type1 to 1. Resetting type2 and type3 here makes the next click on those buttons
                // check them.
                if (type1 == 1) {
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    type1 = 2;
                    type2 = 1;
                    type3 = 1;
                } else {
                    rb1.setChecked(false);
                    type1 = 1;
                }
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type2 == 1) {
                    rb1.setChecked(false);
                    rb2.setChecked(true);
                    rb3.setChecked(false);
                    type1 = 1;
                    type2 = 2;
                    type3 = 1;
                } else {
                    rb2.setChecked(false);
                    type2 = 1;
                }
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type3 == 1) {
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(true);
                    type1 = 1;
                    type2 = 1;
                    type3 = 2;
                } else {
                    rb3.setChecked(false);
                    type3 = 1;
                }
            }
        });
        // The call is asynchronous, and a nonzero code leaves bankEntity unchanged.
        OrderFactory.getDefaultBank(this, new CallBack<BankEntity>() {
            @Override
            public void onSuccess(int code, String msg, BankEntity entity) {
                if (code == 0) {
                    bankEntity = entity;
                    loadBank();
                }
            }

            @Override
            public void onFinished() {

            }
        });
        tvYe.setText(getString(R.string.kyye, x.user().getUserInfo().user_money));

        withdrawDepositDialog = new WithdrawDepositDialog(this);
    }

    /**
     * Precondition: bankEntity is non-null. The logo is shown only when a logo path exists;
     * otherwise INVISIBLE keeps its space. The bank name and the card's last digits follow.
     */
    private void loadBank() {
        if (!TextUtils.isEmpty(bankEntity.getBank_logo())) {
            mSimpleDraweeView.setVisibility(View.VISIBLE);
            mSimpleDraweeView.setImageURI(ConstHost.getImgUrl(bankEntity.getBank_logo()));
        } else {
            mSimpleDraweeView.setVisibility(View.INVISIBLE);
        }

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(bankEntity.getBank_name());
        String back = "";
        if (!TextUtils.isEmpty(bankEntity.getBank_num())) {
            // Only numbers longer than four characters are cut. For example, "6222001234" gives
            // "1234", while "1234", a shorter number or an empty one leaves back as an empty
            // string.
            if (bankEntity.getBank_num().length() > 4) {
                back = bankEntity.getBank_num().substring(bankEntity.getBank_num().length() - 4, bankEntity.getBank_num().length());
            }
        }
        tvHint.setText(getString(R.string.bankCardIdEnd, back));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The checked radio button chooses the path. With none checked, only a prompt to pick
            // a withdrawal type is shown. The bank path checks for a card before it checks the
            // amount.
            case R.id.btn_submit:
                if (rb1.isChecked()) {
                    if (bankEntity == null) {
                        XToastUtil.showToast(this, "请选择银行卡");
                        return;
                    }
                    if (TextUtils.isEmpty(etTxje.getText().toString())) {
                        XToastUtil.showToast(this, "请输入提现金额");
                        return;
                    } else {
                        try {
                            // Any parse failure, including non-numeric input or a null user_money,
                            // lands in the catch below and shows the invalid-amount toast.
                            float num = Float.parseFloat(etTxje.getText().toString());
                            float balance = Float.parseFloat(x.user().getUserInfo().user_money);

                            // The checks run in order, so a zero balance is rejected before the
                            // comparison. With balance 100.5, an input of 120 fails num > balance,
                            // while an input of 100.5 passes.
                            if (balance == 0) {
                                XToastUtil.showToast(this, "可用余额不足");
                                return;
                            }
                            if (num > balance) {
                                XToastUtil.showToast(this, "输入金额大于余额");
                                return;
                            }
                        } catch (Exception e) {
                            XToastUtil.showToast(this, "输入的金额不正确");
                            return;
                        }
                    }

                    // The dialog receives the card's name and number and the raw amount text, not
                    // the parsed float.
                    WithdrawDepositEntity entity = new WithdrawDepositEntity();
                    entity.setBank_name(bankEntity.getBank_name());
                    entity.setBank_num("" + bankEntity.getBank_num());
                    entity.setMoney(etTxje.getText().toString());

                    withdrawDepositDialog.show(entity);
                } else if (rb2.isChecked()) {
                    if (TextUtils.isEmpty(etTxje.getText().toString())) {
                        XToastUtil.showToast(this, "请输入提现金额");
                        return;
                    } else {
                        try {
                            float num = Float.parseFloat(etTxje.getText().toString());
                            float balance = Float.parseFloat(x.user().getUserInfo().user_money);

                            if (balance == 0) {
                                XToastUtil.showToast(this, "可用余额不足");
                                return;
                            }
                            if (num > balance) {
                                XToastUtil.showToast(this, "输入金额大于余额");
                                return;
                            }
                        } catch (Exception e) {
                            XToastUtil.showToast(this, "输入的金额不正确");
                            return;
                        }
                    }
                    Intent intent = new Intent(this, TiXianActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("money", etTxje.getText().toString());
                    startActivity(intent);
                } else if (rb3.isChecked()) {
                    if (TextUtils.isEmpty(etTxje.getText().toString())) {
                        XToastUtil.showToast(this, "请输入提现金额");
                        return;
                    } else {
                        try {
                            float num = Float.parseFloat(etTxje.getText().toString());
                            float balance = Float.parseFloat(x.user().getUserInfo().user_money);

                            if (balance == 0) {
                                XToastUtil.showToast(this, "可用余额不足");
                                return;
                            }
                            if (num > balance) {
                                XToastUtil.showToast(this, "输入金额大于余额");
                                return;
                            }
                        } catch (Exception e) {
                            XToastUtil.showToast(this, "输入的金额不正确");
                            return;
                        }
                    }
                    Intent intent = new Intent(this, TiXianActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("money", etTxje.getText().toString());
                    startActivity(intent);
                } else {
                    XToastUtil.showToast(this, "请选择提现类型");
                }
                break;
            case R.id.btn_bank:
                // Opens the card list in selection mode. A BankEntity present as a sticky event
                // when this screen resumes is applied in onResume.
                startActivity(new Intent(this, MyBankCardActivity.class).putExtra("isSelect", true));
                break;
            case R.id.btn_qubtx:
                // Fills the field with the whole user_money text and puts the cursor at its end.
                // An empty or null value leaves the field untouched.
                String user_money = x.user().getUserInfo().user_money;
                if (!TextUtils.isEmpty(user_money)) {
                    etTxje.setText(user_money);
                    etTxje.requestFocus();
                    etTxje.setSelection(user_money.length());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a sticky BankEntity replaces the card loaded
        // by getDefaultBank.
        BankEntity stickyEvent = EventBus.getDefault().getStickyEvent(BankEntity.class);
        if (stickyEvent != null) {
            bankEntity = stickyEvent;
            loadBank();
        }
        // Clears every sticky event, not only BankEntity, so the same selection is not applied
        // again on the next resume.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity entity) {
        switch (entity.getType()) {
            case EventEntity.TX_CG:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only a response with code 0 updates tvNote. A missing data object throws JSONException,
     * which is logged and leaves the previous text, while a missing msg key sets an empty string.
     */
    private void getNote() {
        String url = "http://www.app-host.example/index.php/app/yyassessment/tx_note.html";
        x.http().get(this, url, new ParamsMap(), new XCallback.XCallbackJson() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 0) {
                    try {
                        tvNote.setText(jsonObject.getJSONObject("data").optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
