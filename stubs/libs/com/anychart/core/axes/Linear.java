// Small stand-in for AnyChart-Android's com.anychart.core.axes.Linear (an axis). The stand-in draws no
// axes, so the title is accepted and not applied; labels() returns the axis' one label settings.
package com.anychart.core.axes;

import com.anychart.core.ui.LabelsFactory;

public class Linear {

    private final LabelsFactory labels = new LabelsFactory();

    public LabelsFactory labels() {
        return labels;
    }

    public void title(String title) {
    }
}
