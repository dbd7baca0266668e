// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting), which no registry
// here serves. Written from the app's calls only: the type of a line series in LineData.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
}
