/*
 * Sets up process-wide state when the app starts. MultiDex is installed in attachBaseContext,
 * before onCreate runs. onCreate then publishes the static instance, starts Branch, creates the
 * preferences, asks Firebase for the token asynchronously and starts AppInitializer. The token
 * callback writes into the preferences created just before the request.
 */
package com.garmedor;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.garmedor.config.AppPreferences;
import com.garmedor.util.AppInitializer;
import com.garmedor.util.Logger;

public class MyApplication extends Application {
    private static MyApplication instance;
    private AppPreferences preferences;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        io.branch.referral.Branch.getAutoInstance(this);
        preferences = new AppPreferences(this);
        // Must come after preferences is assigned, because the success callback writes the token
        // into it.
        fetchFcmToken();
        new AppInitializer(getInstance()).start();
    }

    private void fetchFcmToken() {
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String token = instanceIdResult.getToken();

                        Logger.log("MyApplication", "newToken : " + token);
                        preferences.setFcmToken(token);
                    }
                });
    }

}
