package com.garmedor;

import android.app.Application;
import android.content.Context;

import c.f.a.a.i.e_2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.a_2;
import com.garmedor.config.AppPreferences;
import com.garmedor.util.AppInitializer;
import com.garmedor.util.Logger;

/**
 * Application subclass that exposes itself through a static accessor and starts preference
 * storage, the push token request and app initialisation on launch.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private AppPreferences preferences;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so the setup it does is in place before any
        // other component starts.
        b.q.a_2.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate so that getInstance() returns this object for the
        // AppInitializer created below.
        instance = this;
        io.branch.referral.d_2.U(this);
        // Must be assigned before fetchFcmToken, because the token callback writes into
        // preferences.
        preferences = new AppPreferences(this);
        fetchFcmToken();
        new AppInitializer(getInstance()).start();
    }

    private void fetchFcmToken() {
        FirebaseInstanceId.b()
                .c()
                .f(new e_2<a_2>() {
                    @Override
                    public void d(a_2 instanceIdResult) {
                        String token = instanceIdResult.a();

                        Logger.log("MyApplication", "newToken : " + token);
                        preferences.setFcmToken(token);
                    }
                });
    }

}
