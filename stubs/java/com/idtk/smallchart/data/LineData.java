// Replacement for SmallChart's line data: one series of points with its colour, line width and point-value text.
package com.idtk.smallchart.data;

import android.graphics.Color;
import android.graphics.PointF;

import com.idtk.smallchart.interfaces.iData.ILineData;

import java.util.ArrayList;
import java.util.List;

public class LineData implements ILineData {
    private List<PointF> value = new ArrayList<>();
    private int color = Color.BLACK;
    private float paintWidth = 1;
    private boolean isTextSize = true;
    private float textSize = 10;

    public void setValue(ArrayList<PointF> value) { this.value = value; }
    public void setColor(int color) { this.color = color; }
    public void setPaintWidth(float paintWidth) { this.paintWidth = paintWidth; }
    /** Whether each point's value is written beside it. */
    public void setIsTextSize(boolean isTextSize) { this.isTextSize = isTextSize; }
    public void setTextSize(float textSize) { this.textSize = textSize; }

    @Override public List<PointF> getValue() { return value; }
    @Override public int getColor() { return color; }
    @Override public float getPaintWidth() { return paintWidth; }
    @Override public boolean isTextSize() { return isTextSize; }
    @Override public float getTextSize() { return textSize; }
}
