/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): only the members the app calls;
 * a LineChart View that keeps its data and draws plain lines on a Canvas.
 */
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
