// Small stand-in for AnyChart-Android's com.anychart.chart.common.listener.ListenersInterface: holds
// the click listener type that charts accept.
package com.anychart.chart.common.listener;

public class ListenersInterface {

    public abstract static class OnClickListener {

        /**
         * fields names the data fields a click event would carry (for example "x" and "value").
         */
        public OnClickListener(String[] fields) {
        }

        public abstract void onClick(Event event);
    }
}
