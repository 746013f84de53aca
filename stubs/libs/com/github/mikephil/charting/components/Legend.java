// Small stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend. The stand-in
// PieChart keeps the enabled flag and draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
