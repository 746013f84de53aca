// Small stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter: turns a
// chart value into its text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
