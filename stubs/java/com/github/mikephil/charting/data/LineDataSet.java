// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting), which no registry here
// serves. Written from the app's calls only: the points of one line.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
