/*
 * Draws a run of text as a tag, with a rounded filled rectangle behind the characters and the
 * characters redrawn in white at a fixed font size. getSize reserves the width the text takes in
 * the line's own paint. draw sizes the drawable to that width and the font height and leaves its
 * placement to ImageSpan. It then centres the text inside it.
 */
package com.mitario.abolhealth.commcon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ImageSpan;

public class TagImageSpan extends ImageSpan {
    float fontsize;

    public TagImageSpan(float fontsize) {
        // The shape comes from a static method because no instance member can be used before the
        // super call.
        super(getShape());
        this.fontsize = fontsize;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int width = getWidth(text, start, end, paint);
        int height = getHeight(paint);

        getDrawable().setBounds(0, 0, width, height);
        // This shrinks the band passed to ImageSpan so the background sits higher than the line
        // bottom. For example, with bottom - y = 10, inset = 7 and the drawable is placed against
        // bottom - 7.
        int inset=((bottom-y)/2+2);
        super.draw(canvas, text, start, end, x, top+inset, y, bottom-inset, paint);



        paint.setColor(Color.WHITE);

        paint.setTextSize(fontsize);

        // The text is measured again at fontsize; with a 60-pixel background and 40-pixel text, dx
        // is 10, which centres the text.
        int textWidth = getWidth(text, start, end, paint);
        int textHeight = getHeight(paint);

        int dx = (width-textWidth)/2;
        int dy = (height - textHeight)/2;

        canvas.drawText(text.subSequence(start,end).toString(),x + dx,y - dy,paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return getWidth(text, start, end, paint);
    }

    private int getWidth(CharSequence text, int start, int end, Paint paint) {
        return Math.round(paint.measureText(text, start, end));
    }

    private int getHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so an ascent of -28 and a descent of 7 give a height of 35.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }


    private static GradientDrawable getShape() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Fill and the 1-pixel stroke use the same opaque colour, so the stroke does not show as a
        // separate border.
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setColor(0xffff892a);
        gradientDrawable.setStroke(1, 0xffff892a);
        return gradientDrawable;
    }


}
