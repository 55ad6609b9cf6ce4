// Stand-in for the SpinKit library (not served): a drawable of animated dots.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.github.ybq.android.spinkit.Style;

/** CHASING_DOTS: two dots circling the centre; THREE_BOUNCE: three dots swelling in turn. */
public class Sprite extends Drawable implements Animatable, Runnable {
    private static final long PERIOD = 1200, FRAME = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Style style;
    private boolean running;

    public Sprite(Style style) {
        this.style = style;
        paint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float t = (SystemClock.uptimeMillis() % PERIOD) / (float) PERIOD;
        float cx = b.exactCenterX(), cy = b.exactCenterY(), r = Math.min(b.width(), b.height()) / 2f;
        // In SpinKit each style is its own Sprite subclass with its own animator; here this one
        // class draws both styles and redraws itself every 16 ms while running.
        if (style == Style.CHASING_DOTS) {
            for (int i = 0; i < 2; i++) {
                double a = 2 * Math.PI * (t + i / 2f);
                canvas.drawCircle(cx + (float) (0.6 * r * Math.cos(a)), cy + (float) (0.6 * r * Math.sin(a)), 0.3f * r, paint);
            }
        } else {
            float d = b.width() / 6f;
            for (int i = 0; i < 3; i++) {
                float s = (float) Math.abs(Math.sin(Math.PI * (t - i / 6f)));
                canvas.drawCircle(b.left + d * (2 * i + 1), cy, Math.min(d, r) * s, paint);
            }
        }
    }

    @Override
    public void run() {
        invalidateSelf();
        if (running) scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        run();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
