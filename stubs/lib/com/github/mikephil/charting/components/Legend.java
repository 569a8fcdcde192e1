// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the chart's legend,
// which the app switches off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
