// Small stand-in for AnyChart-Android's com.anychart.core.Chart: the base of the charts. It keeps the
// click listener and knows the view that shows it, so data changes can redraw that view.
package com.anychart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.anychart.chart.common.listener.ListenersInterface;

public abstract class Chart {

    /** Fill colours for slices and series, used in turn. */
    protected static final int[] PALETTE = {
            Color.rgb(100, 181, 246), Color.rgb(239, 108, 0), Color.rgb(255, 202, 40),
            Color.rgb(102, 187, 106), Color.rgb(171, 71, 188), Color.rgb(141, 110, 99)
    };

    private View view;
    private ListenersInterface.OnClickListener onClickListener;

    /**
     * Kept only; the stand-in view raises no chart events.
     */
    public void setOnClickListener(ListenersInterface.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Stand-in only: called by AnyChartView.setChart so that data changes redraw the view.
     */
    public void attachView(View view) {
        this.view = view;
    }

    /**
     * Stand-in only: draws the chart's data into a width x height area. Called from AnyChartView.onDraw.
     */
    public abstract void draw(Canvas canvas, int width, int height);

    /**
     * Asks the attached view, if any, to draw again. Safe to call from any thread.
     */
    protected void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
