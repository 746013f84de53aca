package com.garmedor.callbacks;

/**
 * Receives the one-time code that MySMSBroadcastReceiver reads from a retrieved SMS.
 */
public interface ResultCallback {

    void onResult(String result);
}
