// Small stand-in for AnyChart-Android's com.anychart.enums.Align; only the value the app uses.
package com.anychart.enums;

public enum Align {
    CENTER
}
