/*
 * Stores app settings in one private SharedPreferences file: login status, saved credentials, the
 * FCM token, feature flags, and an Info object serialized as JSON with Gson. Each getter reads a
 * fixed key and falls back to a default when the key is missing. Each setter writes through its
 * own editor with apply(), which commits in the background. A getter called right after a setter
 * still sees the new value, because it reads the in-memory copy.
 */
package com.garmedor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import com.garmedor.model.Info;

public class AppPreferences {

    /**
     * The single preference file that every accessor reads and writes; the constructor assigns it
     * once.
     */
    private SharedPreferences preferences;

    public AppPreferences(Context context){
        this.preferences = context.getSharedPreferences("KAGROUP_CLIENT_DESK_PREF", Context.MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void clearAll(){
        // Removes every key in this file, including the Info JSON. Afterwards isLoggedIn returns
        // false and getInfo returns a new empty Info.
        preferences.edit().clear().apply();
    }

    public String getFcmToken(){
        return preferences.getString("FCM_PREF_KEY", null);
    }

    public Info getInfo(){
        // Each call parses the stored JSON into a new object, so edits to a returned Info are not
        // persisted until it is passed to saveInfo.
        String jsonData = preferences.getString("INFO_DATA_KEY", null);
        // When nothing has been saved yet, a new default Info is returned rather than null.
        if(jsonData == null)
            return new Info();
        return new Gson().fromJson(jsonData, Info.class);
    }

    /**
     * getDefaultString and setDefaultString share one fixed key; the getter falls back to an empty
     * string.
     */
    public String getDefaultString(){
        return preferences.getString("", "");
    }

    public boolean isLoggedIn(){
        return preferences.getBoolean("LOGIN_STATUS", false);
    }

    public String getM2mUserPref() {
        // Falls back to "0" when unset, while getM2MClientCode reads the same key with an empty
        // fallback.
        return preferences.getString("user_m2m_pref", "0");
    }

    /**
     * The M2M client code is the stored m2muser value (see getM2mUserPref), but "" when never set,
     * so a user without one skips the M2M dashboard call.
     */
    public String getM2MClientCode() {
        return preferences.getString("user_m2m_pref", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getPasswordPref() {
        return preferences.getString("password_pref", "");
    }

    public String getPreference(String key){
        // Generic read for any key, returning an empty string when the key is missing; pairs with
        // setString.
        return preferences.getString(key, "");
    }

    public String getUsernamePref() {
        return preferences.getString("username_pref", "");
    }

    public boolean isWbcEnabled() {
        return preferences.getBoolean("wbc_pref", false);
    }

    public void setFcmToken(String token){
        preferences.edit().putString("FCM_PREF_KEY", token).apply();
    }

    /**
     * Stores the dashboard's investment marker: "1"/"0", or the combined total as a Double string.
     */
    public void setInvestmentValue(String value){
        preferences.edit().putString("investment_value", value).apply();
    }

    public Info saveInfo(Info info){
        // A null Info leaves the stored JSON untouched and returns null.
        if(info == null)
            return null;

        String jsonData = new Gson().toJson(info, Info.class);
        preferences.edit().putString("INFO_DATA_KEY", jsonData).apply();

        // Re-reads the JSON just written, so the caller receives a new copy rather than the object
        // it passed in.
        return getInfo();
    }

    public void setDefaultString(String value){
        preferences.edit().putString("", value).apply();
    }

    public void setLoggedIn(boolean status){
        preferences.edit().putBoolean("LOGIN_STATUS", status).apply();
    }

    public void setM2mUserPref(String M2mUserPref) {
        preferences.edit().putString("user_m2m_pref", M2mUserPref).apply();
    }

    public void setBoolean(String key, boolean value) {
        // Writes to any key, so a key matching LOGIN_STATUS or wbc_pref changes what isLoggedIn or
        // isWbcEnabled return.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setPassword(String value) {
        preferences.edit().putString("password", value).apply();
    }

    public void setPasswordPref(String PasswordPref) {
        preferences.edit().putString("password_pref", PasswordPref).apply();
    }

    public void setString(String key, String value){
        preferences.edit().putString(key, value).apply();
    }

    public void setUsernamePref(String UsernamePref) {
        preferences.edit().putString("username_pref", UsernamePref).apply();
    }

    public void setWbcEnabled(boolean WbcEnabled) {
        preferences.edit().putBoolean("wbc_pref", WbcEnabled).apply();
    }

}
