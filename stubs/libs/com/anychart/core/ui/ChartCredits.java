// Small stand-in for AnyChart-Android's com.anychart.core.ui.ChartCredits. The stand-in draws no
// credits line, so the setting is accepted and not applied.
package com.anychart.core.ui;

public class ChartCredits {

    public void enabled(Boolean enabled) {
    }
}
