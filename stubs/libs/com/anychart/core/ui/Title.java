// Small stand-in for AnyChart-Android's com.anychart.core.ui.Title (title settings). The stand-in draws
// no titles, so the settings are accepted and not applied.
package com.anychart.core.ui;

public class Title {

    public void enabled(Boolean enabled) {
    }

    public void text(String text) {
    }

    public void padding(Number top, Number right, Number bottom, Number left) {
    }
}
