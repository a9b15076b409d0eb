/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): only the members the app calls;
 * a LineChart View that keeps its data and draws plain lines on a Canvas.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor(int index);

    boolean isDrawValuesEnabled();
}
