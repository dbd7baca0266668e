// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: what
// the stand-in charts read from any data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet {

    List<? extends Entry> getEntries();

    /** The colour of the entry at index, taken in turn from the colours set. */
    int getColor(int index);
}
