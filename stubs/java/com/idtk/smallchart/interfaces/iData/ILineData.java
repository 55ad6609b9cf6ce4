// Replacement for SmallChart's line-data interface: what the line chart reads of a data set.
package com.idtk.smallchart.interfaces.iData;

import android.graphics.PointF;

import java.util.List;

public interface ILineData {
    List<PointF> getValue();

    int getColor();

    float getPaintWidth();

    boolean isTextSize();

    float getTextSize();
}
