// Small stand-in for AnyChart-Android's com.anychart.core.ui.Legend (legend settings). The stand-in
// draws no legend, so the settings are accepted and not applied; title() returns the one legend title.
package com.anychart.core.ui;

import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

public class Legend {

    private final Title title = new Title();

    public Title title() {
        return title;
    }

    public void enabled(Boolean enabled) {
    }

    public void position(String position) {
    }

    public void itemsLayout(LegendLayout layout) {
    }

    public void align(Align align) {
    }

    public void fontSize(Number size) {
    }

    public void padding(Number top, Number right, Number bottom, Number left) {
    }
}
