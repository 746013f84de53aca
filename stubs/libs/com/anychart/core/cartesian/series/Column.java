// Small stand-in for AnyChart-Android's com.anychart.core.cartesian.series.Column: one bar series that
// reads its values through a Mapping.
package com.anychart.core.cartesian.series;

import com.anychart.data.Mapping;

public class Column {

    private final Mapping mapping;

    public Column(Mapping mapping) {
        this.mapping = mapping;
    }

    /**
     * The stand-in draws no legend, so the series name is accepted and not kept.
     */
    public void name(String name) {
    }

    /**
     * Stand-in only: the data this series draws.
     */
    public Mapping getMapping() {
        return mapping;
    }
}
