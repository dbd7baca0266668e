// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: the
// part BarDataSet and LineDataSet share. Written from the app's calls only: a labelled list of
// entries and the colours to draw them in, used in turn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class DataSet<T extends Entry> implements IDataSet {

    private final List<T> entries;
    private final String label;
    private int[] colors = {Color.GRAY};

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        colors = new int[] {color};
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** The stand-in charts draw no value text. */
    public void setValueTextColor(int color) {
    }

    @Override
    public List<T> getEntries() {
        return entries;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
