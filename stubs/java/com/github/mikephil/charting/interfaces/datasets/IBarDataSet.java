// Stand-in for MPAndroidChart's IBarDataSet (com.github.mikephil.charting), which no registry here
// serves. Written from the app's calls only: the type of a bar series in BarData.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
