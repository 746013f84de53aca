// Small stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (a highlighted
// value). The stand-in PieChart highlights nothing and never creates one.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
