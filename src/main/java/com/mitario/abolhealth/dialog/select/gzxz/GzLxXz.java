/*
 * Single-column option picker that slides in from the bottom and supplies its own header and
 * footer around the wheel built by OptionGz. The constructor picks the starting row before any
 * view exists, the header shows titleText, and each of the footer's two buttons closes the dialog
 * and then hands off: submit to onSubmit, which passes the chosen name and id to the listener, and
 * cancel to onCancel.
 */
package com.mitario.abolhealth.dialog.select.gzxz;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.SelectEntity;

import java.util.List;

public class GzLxXz extends OptionGz {
    public GzLxXz(Activity activity, String selectedItem, List<SelectEntity> mGz) {
        super(activity, mGz);
        setTitleText("");
        // A non-empty caller choice wins; otherwise the first entry's name is preselected, so with
        // entries A and B and an empty selectedItem the wheel opens on A.
        if (!TextUtils.isEmpty(selectedItem))
            setSelectedItem(selectedItem);
        else if (mGz != null && mGz.size() > 0) {
            setSelectedItem(mGz.get(0).getName());
        }
    }

    @Override
    public void show() {
        super.show();
        // With a duration of 0 the slide-from-bottom animation jumps straight to its end state
        // right after the dialog is shown.
        ViewAnimator.animate(getRootView())
                .duration(0)
                .interpolator(new AccelerateInterpolator())
                .slideBottom()
                .start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @Nullable
    protected View makeHeaderView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_header, null);
        TextView headerText = view.findViewById(R.id.picker_title);
        headerText.setText(titleText);
        return view;
    }

    @Nullable
    @Override
    protected View makeFooterView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_footer, null);

        Button submitButton = view.findViewById(R.id.picker_submit);
        submitButton.setText(submitText);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, so the listener reached through onSubmit runs after
                // the picker is gone.
                dismiss();
                onSubmit();
            }
        });

        Button cancelButton = view.findViewById(R.id.picker_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
            }
        });

        return view;
    }

}
