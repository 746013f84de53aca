// Small stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description. The
// stand-in PieChart keeps the enabled flag and draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
