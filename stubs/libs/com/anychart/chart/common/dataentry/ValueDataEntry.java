// Small stand-in for AnyChart-Android's com.anychart.chart.common.dataentry.ValueDataEntry: a row with
// the category "x" and the number "value".
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        values.put("x", x);
        setValue("value", value);
    }
}
