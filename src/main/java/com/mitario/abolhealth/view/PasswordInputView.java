/*
 * Draws a six-slot PIN field on top of an EditText. The constructor caps input at LENGTH digits,
 * asks for a numeric password keyboard and hides the cursor. onDraw does not call the EditText
 * drawing, so the typed characters never appear. It paints a grey box for each slot and a filled
 * black dot in each slot that already holds a character.
 */
package com.mitario.abolhealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit pay password input: six boxes, a dot in each box that holds a digit.
 */
public class PasswordInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter keeps length() at or below LENGTH, and the dot loop in onDraw relies
        // on that to stay inside the six boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is a sixth of the width. On a 300 px wide view w is 50, so box i spans 50i+1 to
        // 50i+49 and its dot is centred at 50i+25.
        float w = (float) getWidth() / LENGTH, h = getHeight();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < LENGTH; i++) canvas.drawRect(i * w + 1, 1, (i + 1) * w - 1, h - 1, paint);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The dot radius is an eighth of the box's shorter side, so dots stay inside narrow or
        // flat boxes alike.
        for (int i = 0; i < length(); i++) canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, paint);
    }
}
