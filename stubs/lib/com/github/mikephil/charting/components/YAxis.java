// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a vertical axis, on
// the left or the right side of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
