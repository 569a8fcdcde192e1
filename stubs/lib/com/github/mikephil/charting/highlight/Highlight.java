// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): which entry of which
// data set is selected (the app's chart listener names the type; its chart takes no touch).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
