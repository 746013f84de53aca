// Small stand-in for AnyChart-Android's com.anychart.AnyChartView. The real view renders through a
// WebView; this one is a plain FrameLayout that draws the chart's data as simple shapes on its Canvas.
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anychart.core.Chart;

public class AnyChartView extends FrameLayout {

    private Chart chart;

    public AnyChartView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AnyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Shows the chart. Later data changes on the chart redraw this view.
     */
    public void setChart(Chart chart) {
        this.chart = chart;
        chart.attachView(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart != null) {
            chart.draw(canvas, getWidth(), getHeight());
        }
    }
}
