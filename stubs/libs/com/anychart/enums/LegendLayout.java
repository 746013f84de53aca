// Small stand-in for AnyChart-Android's com.anychart.enums.LegendLayout; only the value the app uses.
package com.anychart.enums;

public enum LegendLayout {
    HORIZONTAL
}
