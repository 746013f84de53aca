// Small stand-in for AnyChart-Android's com.anychart.core.utils.Interactivity. The stand-in has no
// hover behaviour, so the setting is accepted and not applied.
package com.anychart.core.utils;

public class Interactivity {

    public void hoverMode(String mode) {
    }
}
