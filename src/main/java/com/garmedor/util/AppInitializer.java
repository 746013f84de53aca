package com.garmedor.util;

import android.app.Application;

/**
 * App-wide setup run from MyApplication.onCreate.
 */
public class AppInitializer {

    private final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }

    /**
     * Gives AppUtils the application context its context-free helpers (device id, failure toast)
     * work with.
     */
    public void start() {
        AppUtils.init(application);
    }
}
