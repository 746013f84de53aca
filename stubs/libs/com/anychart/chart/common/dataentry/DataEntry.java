// Small stand-in for AnyChart-Android's com.anychart.chart.common.dataentry.DataEntry: one data row as
// named fields.
package com.anychart.chart.common.dataentry;

import java.util.HashMap;
import java.util.Map;

public class DataEntry {

    final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Number value) {
        values.put(key, value);
    }

    /**
     * Stand-in only: the stored field, or null. Read by the charts when they draw.
     */
    public Object getValue(String key) {
        return values.get(key);
    }
}
