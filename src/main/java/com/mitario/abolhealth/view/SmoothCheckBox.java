package com.mitario.abolhealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box: a green disc with a white tick when checked, a grey ring when not.
 * A tap toggles it unless the owner sets its own click listener.
 */
public class SmoothCheckBox extends View implements Checkable {
    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        listener = l;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** Sets the state and tells the listener when it changed; animate is accepted for callers. */
    public void setChecked(boolean checked, boolean animate) {
        boolean changed = this.checked != checked;
        setCheckedNo(checked);
        if (changed && listener != null) listener.onCheckedChanged(this, checked);
    }

    /** Sets the state without telling the listener. */
    public void setCheckedNo(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - 2, cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(3);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0x2B, 0xA2, 0x45) : Color.GRAY);
        canvas.drawCircle(cx, cy, r, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 3, paint);
            canvas.drawLine(cx - r / 8, cy + r / 3, cx + r / 2, cy - r / 3, paint);
        }
    }
}
