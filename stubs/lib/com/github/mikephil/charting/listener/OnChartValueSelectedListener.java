// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): told when a touch
// selects an entry of the chart, or selects nothing.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
