package com.garmedor.util;

import android.util.Log;

/**
 * Logging facade over android.util.Log. A null message is logged as "null" instead of making Log
 * throw.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
