// Small stand-in for AnyChart-Android's com.anychart.charts.Pie. It keeps its rows and draws one plain
// slice per row (field "value"); title, labels and legend settings are accepted and not drawn.
package com.anychart.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.Chart;
import com.anychart.core.ui.LabelsFactory;
import com.anychart.core.ui.Legend;

import java.util.ArrayList;
import java.util.List;

public class Pie extends Chart {

    private final LabelsFactory labels = new LabelsFactory();
    private final Legend legend = new Legend();
    private final List<DataEntry> data = new ArrayList<>();

    public void title(String title) {
    }

    public LabelsFactory labels() {
        return labels;
    }

    public Legend legend() {
        return legend;
    }

    /**
     * Replaces the rows with a copy of data and redraws.
     */
    public void data(List<DataEntry> data) {
        this.data.clear();
        this.data.addAll(data);
        redraw();
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        double total = 0;
        for (DataEntry entry : data) {
            total += number(entry);
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(width, height) * 0.8f;
        RectF oval = new RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float start = -90;
        for (int i = 0; i < data.size(); i++) {
            float sweep = (float) (360 * number(data.get(i)) / total);
            paint.setColor(PALETTE[i % PALETTE.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    private static double number(DataEntry entry) {
        Object value = entry.getValue("value");
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
