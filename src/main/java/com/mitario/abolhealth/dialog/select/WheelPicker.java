/*
 * Builds a full-width bottom-sheet dialog. show() clears the root layout and stacks the optional
 * header, the subclass's center view and the optional footer. It then sets that layout as the
 * dialog content and pins the window to the bottom. The style fields are protected so subclasses
 * can read them while building their wheels. Each footer button dismisses the dialog before it
 * calls the onSubmit or onCancel hook.
 */
package com.mitario.abolhealth.dialog.select;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitario.abolhealth.R;

/**
 * A picker shown as a sheet at the bottom of the screen: a header with the title, the wheels made by
 * the subclass, and a footer with cancel and submit.
 */
public abstract class WheelPicker {
    protected Activity activity;
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF2BA245;
    protected boolean lineVisible = true;
    protected int lineColor = 0xFF2BA245;
    protected int offset = 1;
    protected CharSequence titleText = "";
    protected CharSequence submitText = "确定";
    protected CharSequence cancelText = "取消";
    /**
     * Created once in the constructor and reused by every show, so a dismiss listener set here
     * stays for later shows.
     */
    private final Dialog dialog;
    private final LinearLayout rootView;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.DialogThemeNoTitle);
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        // Clearing first lets show run again without stacking a second header and set of wheels;
        // makeCenterView runs again on every call.
        rootView.removeAllViews();
        View header = makeHeaderView();
        if (header != null) rootView.addView(header);
        // Only the center view gets explicit params; header and footer were inflated without a
        // parent, so they take the vertical layout's defaults.
        rootView.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View footer = makeFooterView();
        if (footer != null) rootView.addView(footer);
        dialog.setContentView(rootView);
        // Bottom gravity plus match-parent width turns the dialog into a sheet whose height
        // follows its content.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @NonNull
    protected abstract View makeCenterView();

    @Nullable
    protected View makeHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_header, null);
        ((TextView) view.findViewById(R.id.picker_title)).setText(titleText);
        return view;
    }

    @Nullable
    protected View makeFooterView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_footer, null);
        Button submit = view.findViewById(R.id.picker_submit);
        submit.setText(submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so onSubmit runs with the sheet already closing.
                dismiss();
                onSubmit();
            }
        });
        Button cancel = view.findViewById(R.id.picker_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });
        return view;
    }

    /**
     * Empty by default, so a picker that does not override it just closes.
     */
    protected void onSubmit() {
    }

    protected void onCancel() {
    }
}
