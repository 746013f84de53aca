package com.garmedor.wbc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmedor.R;
import com.garmedor.activities.GPRedeemListActivity;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The redeem request from the dashboard's dialog, sent only in the first week of a
 * quarter. The phone's date is moved by up to 24 days through the default time zone, which the
 * app's date formats read; when no such week is that near, the in-window test does not run.
 */
public class WbcRedeemTest extends WbcTestBase {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreDate() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void outsideTheWindowOrBeyondTheWalletTheCodesMessageShows() {
        Activity a = dashboard().get();
        Dialog dialog = redeemDialog(a);
        assertEquals(text(a, R.id.txtEarnedPoints), ((TextView) dialog.findViewById(R.id.txtTotalGP)).getText().toString());
        assertEquals(1000, amount(dialog), 0);
        moveDate(false);
        dialog.findViewById(R.id.txtSave).performClick();
        assertEquals("send redeem request date range : (jan 1-7, apr 1-7, july 1-7, oct 1-7)", ShadowToast.getTextOfLatestToast());
        // More than the wallet holds: that message comes first, whatever the date.
        while (amount(dialog) <= num(a, R.id.txtEarnedPoints)) {
            dialog.findViewById(R.id.imgAdd).performClick();
        }
        dialog.findViewById(R.id.txtSave).performClick();
        assertEquals("You do not have sufficient gold points in your gold point wallet !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void insideTheWindowTheRequestIsStoredAndListed() throws Exception {
        ActivityController<?> c = dashboard();
        Activity a = c.get();
        double earned = num(a, R.id.txtEarnedPoints);
        Dialog dialog = redeemDialog(a);
        moveDate(true);
        // The largest step within the wallet exceeds its redeemable part (less the non-redeemable
        // points): the server refuses it and its message shows.
        while (amount(dialog) + 1000 <= earned) {
            dialog.findViewById(R.id.imgAdd).performClick();
        }
        assertTrue(amount(dialog) > earned - num(a, R.id.txt_total_NonRedeemable_GP));
        dialog.findViewById(R.id.txtSave).performClick();
        waitFor(() -> "You do not have enough redeemable gold points".equals(ShadowToast.getTextOfLatestToast()));
        while (amount(dialog) > 1000) {
            dialog.findViewById(R.id.imgSub).performClick();
        }
        dialog.findViewById(R.id.txtSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        Activity list = open(opens(GPRedeemListActivity.class, success.getButton(DialogInterface.BUTTON_POSITIVE)::performClick));
        waitFor(() -> count(list, R.id.rvRedeem) > 0);
        String newest = rows(list, R.id.rvRedeem).get(0);
        assertTrue(newest, newest.contains("|1000.0|Pending|"));
        c.pause().resume();
        waitFor(() -> num(a, R.id.txtEarnedPoints) == earned - 1000);
    }

    private static Dialog redeemDialog(Activity a) {
        a.findViewById(R.id.txtRedemption).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static double amount(Dialog dialog) {
        return Double.parseDouble(((TextView) dialog.findViewById(R.id.ed_gp_amount)).getText().toString());
    }

    /** Moves the phone's date into (or out of) the first week of a quarter, if one is within 24 days. */
    private static void moveDate(boolean intoWindow) {
        LocalDate today = LocalDate.now(ZoneId.systemDefault());
        for (int k = 0; k <= 24; k++) {
            for (int days : new int[]{k, -k}) {
                LocalDate d = today.plusDays(days);
                if ((d.getMonthValue() % 3 == 1 && d.getDayOfMonth() < 8) == intoWindow) {
                    TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getOffset(System.currentTimeMillis())
                            + days * 86400000, ZoneId.systemDefault().getId()));
                    return;
                }
            }
        }
        Assume.assumeTrue("no quarter's first week within 24 days", false);
    }
}
