/*
 * Lets the user pick one reason to cancel an order or to ask for a return or refund, then submits
 * it. The constructor inflates the layout, wires both buttons and starts loading the reason list.
 * When the list arrives, each reason becomes a radio button in the container, and touch handling
 * keeps track of the single one selected. show with order details stores the values used on submit
 * and sets the title. A successful submit posts EventBus events, dismisses the dialog and passes
 * the result to the optional callback.
 */
package com.mitario.abolhealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XToastUtil;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.CancelOrderEntity;
import com.mitario.abolhealth.entity.shop.DDEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.view.RadioButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class CancelOrderDialog extends Dialog {
    protected TextView tv_title;
    protected Button btCancel;
    protected Button btSure;

    private Activity activity ;
    protected LinearLayout ll;
    List<CancelOrderEntity> list;
    private String hwzt = "",tkthsl = "";
    private String red_id ;
    CallBack callBack;

    RadioButton appCompatRadioButtonSelected;
    private final View rootView;
    private String zt;


    public CancelOrderDialog(Context context, String zt) {
        super(context, R.style.Theme_RecorderDialog);
        setContentView(R.layout.dialog_cancel_order);
        this.zt = zt;

        // The context must be an Activity or this cast throws.
        activity = (Activity) context;
        Window window = getWindow();
        // A drawable with colour 0 makes the window background transparent, so only the layout's
        // own shapes show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        rootView = window.getDecorView();
        initView(rootView);

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing counts as selected until a reason is touched, so the title text is shown
                // as a toast instead of submitting.
                if(appCompatRadioButtonSelected == null){
                    XToastUtil.showToast(getContext(),tv_title.getText().toString());
                    return;
                }

                CancelOrderEntity entity = (CancelOrderEntity) appCompatRadioButtonSelected.getTag();
                LogUtil.e("退款退货原因 ############################# "+entity.getKey_id()+"          "+entity.getCause());

                // red_id, hwzt and tkthsl are set by show(String, String, String, String); a plain
                // show() leaves red_id null and the other two empty.
                ShopFactray.salesreturn(getContext(), red_id, entity.getCause()+"", zt, new CallBack() {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {

                        // zt "2" posts the cancel event; every other value, "3" included, posts
                        // the return event.
                        if (TextUtils.equals(zt, "2")) {
                            EventBus.getDefault().post(new EventEntity(EventEntity.QX_DD));
                        } else {
                            EventBus.getDefault().post(new EventEntity(EventEntity.TH_CG));
                        }

                        // A further event carries hwzt and tkthsl in a DDEntity to anything
                        // listening for SX_DD.
                        DDEntity ddEntity = new DDEntity();
                        ddEntity.setType(hwzt);
                        ddEntity.setSl(tkthsl);
                        EventBus.getDefault().post(new EventEntity(EventEntity.SX_DD, ddEntity));


                        dismiss();
                        if (callBack != null) callBack.onSuccess(code, msg, data);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



        // status "3" uses the same cause list as "2"
        String causeType = this.zt;
        if(TextUtils.equals(causeType,"3")){
            causeType = "2";
        }

        // The reasons load asynchronously, so the container stays empty until this callback calls
        // load.
        ShopFactray.getCalloffcause(getContext(), causeType, new CallBack<List<CancelOrderEntity>>() {
            @Override
            public void onSuccess(int code, String msg, List<CancelOrderEntity> list) {
                CancelOrderDialog.this.list = list;
                load();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void load() {
        // Clearing first keeps a repeated load from adding duplicate rows; a null list leaves the
        // container empty.
        ll.removeAllViews();
        if(list == null)
            return;
        for (CancelOrderEntity cancelOrderEntity : list) {
            ll.addView(gtItemView(cancelOrderEntity));
        }
    }

    private View gtItemView(CancelOrderEntity entity) {
        RadioButton view = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_cancelorderview, null);
        view.setText(entity.getCause());
        view.setTag(entity);
        // The buttons are not in a RadioGroup, so this listener enforces a single choice itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                RadioButton v = (RadioButton) view;
                // Consuming touches on a button that is already checked stops a second tap from
                // unchecking it.
                if(v.isChecked()){
                    return true;
                }

                // On ACTION_UP the previous choice is cleared and this button is recorded.
                // Returning false lets the button's own click handling check it.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (appCompatRadioButtonSelected != null) {
                        appCompatRadioButtonSelected.setChecked(false);
                        appCompatRadioButtonSelected.invalidate();;
                    }
                    appCompatRadioButtonSelected = v;
                }
                return false;

            }
        });
        return view;
    }

    private void initView(View rootView) {
        tv_title = rootView.findViewById(R.id.title);
        btCancel = rootView.findViewById(R.id.bt_cancel);
        btSure = rootView.findViewById(R.id.bt_sure);
        ll = rootView.findViewById(R.id.ll);

    }

    public void show(String red_id,String status,String hwzt,String tkthsl) {
        this.hwzt = hwzt;
        this.red_id = red_id;
        this.tkthsl = tkthsl;

        // status only picks the prompt: "1" and "5" each have their own, and any other value, null
        // included, gets the third.
        if(TextUtils.equals(status,"1")){
            tv_title.setText("请选择退货原因");
        }else if(TextUtils.equals(status,"5")){
            tv_title.setText("请选择退款原因");
        }else{
            tv_title.setText("请选择取消原因");
        }
        this.show();

    }
}
