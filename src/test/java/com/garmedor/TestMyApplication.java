package com.garmedor;

import com.google.firebase.FirebaseApp;

/**
 * Robolectric's stand-in for MyApplication: on a device FirebaseInitProvider sets up Firebase
 * before Application.onCreate, which Robolectric does not do; this does it at the same point.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
