package com.beltador.niuess.util;

import androidx.core.content.ContextCompat;

import com.beltador.niuess.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The small power line charts of the device control screen (AC output and charging power).
 */
public final class ChartUtil {

    /** Samples shown; older ones scroll out on the left. */
    private static final int VISIBLE_POINTS = 30;

    private ChartUtil() {
    }

    /**
     * A bare chart: no description, legend, touch, x axis, right axis or grid; the left axis starts
     * at 0 and its top is left to the caller.
     */
    public static void chart_init(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setNoDataText("");
        chart.getXAxis().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLabels(false);
        chart.setData(new LineData());
    }

    /**
     * Redraws the chart from the whole history, one point per sample, the last VISIBLE_POINTS
     * samples only.
     */
    public static void addEntry(List<Integer> history, LineChart chart) {
        int from = Math.max(0, history.size() - VISIBLE_POINTS);
        List<Entry> entries = new ArrayList<>();
        for (int i = from; i < history.size(); i++) {
            entries.add(new Entry(i - from, history.get(i)));
        }
        int color = ContextCompat.getColor(chart.getContext(), R.color.color_4fab7d);
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setColor(color);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setFillAlpha(40);
        chart.setData(new LineData(dataSet));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
