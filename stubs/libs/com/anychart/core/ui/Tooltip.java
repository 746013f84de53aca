// Small stand-in for AnyChart-Android's com.anychart.core.ui.Tooltip (tooltip settings). The stand-in
// shows no tooltips, so the settings are accepted and not applied.
package com.anychart.core.ui;

public class Tooltip {

    public void positionMode(String mode) {
    }

    public void position(String position) {
    }

    public void anchor(String anchor) {
    }

    public void offsetX(Number offset) {
    }

    public void offsetY(Number offset) {
    }
}
