// Small stand-in for AnyChart-Android's com.anychart.AnyChart (the real library is not served by any
// registry). Only the factories the app calls.
package com.anychart;

import com.anychart.charts.Cartesian;
import com.anychart.charts.Pie;

public class AnyChart {

    public static Pie pie() {
        return new Pie();
    }

    public static Cartesian column() {
        return new Cartesian();
    }
}
