package com.garmedor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmedor.R;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.WBCDashboardActivity;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FastTrackTest extends HomeTestBase {

    /** Asha is no Fast Track member: Buy, confirm, hash, PayU (unpaid) ends on the failure toast; nothing is sold. */
    @Test
    public void buyEndsUnpaidAndNothingIsSold() throws Exception {
        DashboardActivity d = login("asha", "Asha@123");
        String before = backendAnswer("WebApi/FastTrackStatus?UserId=1001", null).toString();
        Dialog dialog = fastTrackDialog(d);
        TextView buy = dialog.findViewById(R.id.txtBuyNow);
        assertEquals("Buy", buy.getText().toString());
        buy.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent payu = next(d);
        assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
        PaymentParams params = payu.getParcelableExtra("payment_params");
        assertEquals("4248.0", params.getAmount());
        // The hash the backend made from the fields the app sent, with the merchant salt.
        String fields = String.join("|", params.getKey(), params.getTxnId(), "4248.0", "Fast Track", "Asha Rao",
                params.getEmail(), "", "", "", "", "", "", "", "", "", "", "LOCALTESTSALT");
        assertEquals(String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512")
                .digest(fields.getBytes(StandardCharsets.UTF_8)))), ((PayuHashes) payu.getParcelableExtra("payu_hashes")).getPaymentHash());

        Activity checkout = open(PayUBaseActivity.class, payu).get();
        shadowOf(d).receiveResult(payu, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        waitFor(() -> true);
        assertEquals("Online payment is not available in this build", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backendAnswer("WebApi/FastTrackStatus?UserId=1001", null).toString());
    }

    /** Vikram holds Fast Track: the dialog says OK and opens the WBC dashboard. */
    @Test
    public void memberGetsOkToWbcDashboard() {
        UserProfile vikram = new UserProfile();
        vikram.setUserId("1002");
        vikram.setName("Vikram Nair");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(vikram);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        DashboardActivity d = open(DashboardActivity.class, new Intent()).get();
        TextView ok = fastTrackDialog(d).findViewById(R.id.txtBuyNow);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertEquals(WBCDashboardActivity.class.getName(), next(d).getComponent().getClassName());
    }

    private static Dialog fastTrackDialog(DashboardActivity d) {
        d.findViewById(R.id.txtFastTrack).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtBuyNow) != null);
        return ShadowDialog.getLatestDialog();
    }
}
