// Small stand-in for AnyChart-Android's com.anychart.data.Mapping: a view of a Set in which the series
// value comes from one named field of each row.
package com.anychart.data;

public class Mapping {

    private final Set set;
    private final String field;

    Mapping(Set set, String field) {
        this.set = set;
        this.field = field;
    }

    /**
     * Stand-in only: number of rows in the underlying set.
     */
    public int size() {
        return set.entries.size();
    }

    /**
     * Stand-in only: the mapped value of row index, or 0 when that row has no number in the field.
     */
    public double value(int index) {
        Object value = set.entries.get(index).getValue(field);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
