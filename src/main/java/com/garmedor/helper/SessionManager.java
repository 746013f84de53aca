package com.garmedor.helper;

import android.content.Context;

import com.garmedor.config.AppPreferences;

/**
 * Session flags kept in the app's preferences file (through AppPreferences).
 */
public class SessionManager {

    private final AppPreferences preferences;

    public SessionManager(Context context) {
        this.preferences = new AppPreferences(context);
    }

    /**
     * Records whether the user accepted the WBC terms.
     */
    public void setTermsAccepted(boolean accepted) {
        preferences.setBoolean("wbc_terms_accepted", accepted);
    }
}
