// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the text drawn in
// the chart's bottom-right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
