// Replacement for SmallChart's line chart: a view drawing its axes, the x labels spread along the bottom, and each series as a line through its points.
package com.idtk.smallchart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.idtk.smallchart.interfaces.iData.ILineData;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    /** The app turns animation off; this chart always draws at once. */
    public boolean isAnimated;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int axisColor = Color.GRAY;
    private List<ILineData> dataList = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
        invalidate();
    }

    public void setDataList(ArrayList<ILineData> dataList, List<String> xLabels) {
        this.dataList = dataList;
        this.xLabels = xLabels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float left = 16 * dp, top = 16 * dp, right = getWidth() - 16 * dp, bottom = getHeight() - 20 * dp;
        paint.setColor(axisColor);
        paint.setStrokeWidth(dp);
        paint.setTextSize(10 * dp);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (int i = 0; i < xLabels.size(); i++) {
            float x = xLabels.size() == 1 ? left : left + (right - left) * i / (xLabels.size() - 1);
            canvas.drawText(xLabels.get(i), x, bottom + 14 * dp, paint);
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineData data : dataList) {
            for (PointF p : data.getValue()) {
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                minY = Math.min(minY, p.y);
                maxY = Math.max(maxY, p.y);
            }
        }
        float scaleX = maxX > minX ? (right - left) / (maxX - minX) : 0;
        float scaleY = maxY > minY ? (bottom - top) / (maxY - minY) : 0;
        for (ILineData data : dataList) {
            paint.setColor(data.getColor());
            paint.setStrokeWidth(data.getPaintWidth() * dp);
            paint.setTextSize(data.getTextSize() * dp);
            float lastX = 0, lastY = 0;
            List<PointF> points = data.getValue();
            for (int i = 0; i < points.size(); i++) {
                float x = left + (points.get(i).x - minX) * scaleX;
                float y = bottom - (points.get(i).y - minY) * scaleY;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                if (data.isTextSize()) {
                    canvas.drawText(String.valueOf(points.get(i).y), x, y - 4 * dp, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
