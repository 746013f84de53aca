// Small stand-in for AnyChart-Android's com.anychart.charts.Cartesian (column chart). It keeps its
// column series and draws them as plain bars, the series of one row side by side; labels, legend,
// tooltip, credits, interactivity and axis settings are accepted and not drawn.
package com.anychart.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.anychart.core.Chart;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Column;
import com.anychart.core.ui.ChartCredits;
import com.anychart.core.ui.LabelsFactory;
import com.anychart.core.ui.Legend;
import com.anychart.core.ui.Tooltip;
import com.anychart.core.utils.Interactivity;
import com.anychart.data.Mapping;

import java.util.ArrayList;
import java.util.List;

public class Cartesian extends Chart {

    private final LabelsFactory labels = new LabelsFactory();
    private final Legend legend = new Legend();
    private final Tooltip tooltip = new Tooltip();
    private final ChartCredits credits = new ChartCredits();
    private final Interactivity interactivity = new Interactivity();
    private final Linear xAxis = new Linear();
    private final Linear yAxis = new Linear();
    private final List<Column> series = new ArrayList<>();

    /**
     * settings is AnyChart's JSON-like label configuration, e.g. "{position:'center'}".
     */
    public void labels(String settings) {
    }

    public LabelsFactory labels() {
        return labels;
    }

    public Legend legend() {
        return legend;
    }

    public Tooltip tooltip() {
        return tooltip;
    }

    public ChartCredits credits() {
        return credits;
    }

    public Interactivity interactivity() {
        return interactivity;
    }

    /**
     * The stand-in has one x axis; index is not read.
     */
    public Linear xAxis(Number index) {
        return xAxis;
    }

    /**
     * The stand-in has one y axis; index is not read.
     */
    public Linear yAxis(Number index) {
        return yAxis;
    }

    /**
     * Adds a bar series over mapping and redraws.
     */
    public Column column(Mapping mapping) {
        Column column = new Column(mapping);
        series.add(column);
        redraw();
        return column;
    }

    public void removeAllSeries() {
        series.clear();
        redraw();
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        int rows = 0;
        double max = 0;
        for (Column column : series) {
            Mapping mapping = column.getMapping();
            rows = Math.max(rows, mapping.size());
            for (int i = 0; i < mapping.size(); i++) {
                max = Math.max(max, mapping.value(i));
            }
        }
        if (rows == 0 || max <= 0) {
            return;
        }
        float rowWidth = (float) width / rows;
        float barWidth = rowWidth * 0.8f / series.size();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int s = 0; s < series.size(); s++) {
            Mapping mapping = series.get(s).getMapping();
            paint.setColor(PALETTE[s % PALETTE.length]);
            for (int i = 0; i < mapping.size(); i++) {
                float left = i * rowWidth + rowWidth * 0.1f + s * barWidth;
                float top = height - (float) (height * 0.9 * mapping.value(i) / max);
                canvas.drawRect(left, top, left + barWidth, height, paint);
            }
        }
    }
}
