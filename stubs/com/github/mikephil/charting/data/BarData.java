// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData: only the type BarChart is built on
// (the project sets no bar data).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarData extends ChartData<IDataSet<Entry>> {
}
