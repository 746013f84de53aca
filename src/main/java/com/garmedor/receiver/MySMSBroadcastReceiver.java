package com.garmedor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import com.garmedor.callbacks.ResultCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (SmsRetriever.SMS_RETRIEVED_ACTION) and passes the OTP
 * digits found in the message to the registered ResultCallback. The OTP screens register
 * themselves with setCallback and then start SmsRetriever themselves.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * The first stand-alone run of four or more digits in the message is the OTP; digits inside
     * the app hash at the end of the message are joined to letters and do not match.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b\\d{4,}\\b");

    /**
     * Static, so the receiver instance the system creates for each broadcast reaches the screen
     * that registered last.
     */
    private static ResultCallback callback;

    public static void setCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            // TIMEOUT: no matching SMS arrived within the retriever's five minutes.
            return;
        }
        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
        Matcher matcher = OTP_PATTERN.matcher(message);
        if (matcher.find() && callback != null) {
            callback.onResult(matcher.group());
        }
    }
}
