// Small stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet. It keeps the slices
// and their colours, which the stand-in PieChart draws; icon, spacing, value-line and value-position
// settings are accepted and not applied.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();

    /**
     * label names the set in a legend; the stand-in draws no legend and does not keep it.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    /**
     * colorIds are colour resource ids; they are resolved with context. Slices use them in turn.
     */
    public void setColors(int[] colorIds, Context context) {
        colors.clear();
        for (int id : colorIds) {
            colors.add(ContextCompat.getColor(context, id));
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /**
     * The colour of slice index; colours repeat when there are fewer colours than slices.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    public void setSelectionShift(float shiftDp) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
