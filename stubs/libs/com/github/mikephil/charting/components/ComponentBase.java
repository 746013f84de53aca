// Small stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase, the base of
// chart parts such as the legend and the description.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
