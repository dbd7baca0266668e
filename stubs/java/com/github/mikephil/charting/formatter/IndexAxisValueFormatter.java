// Stand-in for MPAndroidChart's IndexAxisValueFormatter (com.github.mikephil.charting), which no
// registry here serves. Written from the app's calls only: the label for x index i is the i-th
// value given, and "" past the end.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values;
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        this(values.toArray(new String[0]));
    }

    public String getLabel(int i) {
        return i >= 0 && i < values.length && values[i] != null ? values[i] : "";
    }
}
