// Small stand-in for AnyChart-Android's com.anychart.data.Set: a list of data rows that series read
// through mappings.
package com.anychart.data;

import com.anychart.chart.common.dataentry.DataEntry;

import java.util.ArrayList;
import java.util.List;

public class Set {

    final List<DataEntry> entries = new ArrayList<>();

    public static Set instantiate() {
        return new Set();
    }

    /**
     * Replaces the rows with a copy of data.
     */
    public void data(List<DataEntry> data) {
        entries.clear();
        entries.addAll(data);
    }

    /**
     * mapping is of the form "{'value': 'value1'}": the series value is read from the row field named
     * after the colon.
     */
    public Mapping mapAs(String mapping) {
        String field = mapping.substring(mapping.indexOf(':') + 1).replaceAll("[{}'\"\\s]", "");
        return new Mapping(this, field);
    }
}
