/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): only the members the app calls;
 * a LineChart View that keeps its data and draws plain lines on a Canvas.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A marker shown for a highlighted entry, inflated from a layout. */
public class MarkerView extends RelativeLayout implements IMarker {

    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }

    public Chart getChartView() {
        return mChart;
    }

    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /**
     * Does nothing here; the library's version measures and lays the marker out again, so that
     * changed content fits.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
