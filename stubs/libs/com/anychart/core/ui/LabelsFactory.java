// Small stand-in for AnyChart-Android's com.anychart.core.ui.LabelsFactory (label settings). The
// stand-in draws no labels, so the settings are accepted and not applied.
package com.anychart.core.ui;

public class LabelsFactory {

    public void enabled(Boolean enabled) {
    }

    public void position(String position) {
    }

    public void anchor(String anchor) {
    }

    public void format(String format) {
    }
}
