package com.garmedor.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.alimuzaffar.lib.pin.PinEntryEditText;

/**
 * Fills the registered PIN field with the code carried in incoming SMS text.
 */
public class PinSmsReceiver extends BroadcastReceiver {

    /**
     * Static, so a field set through any instance is the one every received broadcast writes to.
     */
    private static PinEntryEditText pinEditText;

    public void setPinEditText(PinEntryEditText pinEditText) {
        PinSmsReceiver.pinEditText = pinEditText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);

        for (SmsMessage sms : msgs) {
            String msg = sms.getMessageBody();
            String[] parts = msg.split(":");

            // Skip messages that do not carry a code after a colon
            if (parts.length < 2) { continue; }

            // Takes the text after the first colon, leading spaces skipped, up to the next space;
            // for "Code:4821 valid" or "Code: 4821 valid" this gives "4821".
            String code = parts[1].trim().split(" ")[0];

            // With several messages each one overwrites the field, so the last match is what
            // remains.
            pinEditText.setText(code);
        }
    }
}
