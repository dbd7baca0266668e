// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), which no registry here
// serves. Written from the app's calls only. The stand-in charts draw one label per x index at the
// bottom, so position, grid lines, granularity and label count change nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private IndexAxisValueFormatter valueFormatter;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabels() {
        return drawLabels;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    /** The label under index i: the formatter's, or the index itself when none is set. */
    public String getLabel(int i) {
        return valueFormatter == null ? String.valueOf(i) : valueFormatter.getLabel(i);
    }
}
