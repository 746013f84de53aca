package com.garmedor.helper;

import android.app.Activity;

import com.garmedor.util.Logger;

/**
 * Records that a screen was opened. Creating the object does the work.
 */
public class ScreenLogger {

    public ScreenLogger(Activity activity) {
        Logger.log("ScreenLogger", "Screen opened: " + activity.getClass().getSimpleName());
    }
}
