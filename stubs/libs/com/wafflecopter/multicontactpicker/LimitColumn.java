// Small stand-in for wafflecopter's MultiContactPicker LimitColumn (no registry here serves the
// library): which contact column the picker is limited to. Only the value the app uses.
package com.wafflecopter.multicontactpicker;

public enum LimitColumn {
    NONE
}
