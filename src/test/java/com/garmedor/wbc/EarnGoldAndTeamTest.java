/*
 * Walks two flows that start from the WBC dashboard. The first opens the Fast Track offer from the
 * how-to-earn screen and follows a non-member's Buy through the server's hash request into the
 * PayU screen. It then hands PayU's unpaid result back and checks that the server still reports
 * the user as a non-member, before a member's OK closes the dialog without starting anything. The
 * second files a Portfolio Doctor team request from a client row in the names-entered list, going
 * through the form's validation steps. It then finds that request in the request list.
 */
package com.garmedor.wbc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityNameEnteredList;
import com.garmedor.activities.ActivityRequestPdTeamList;
import com.garmedor.activities.HowEarnGoldActivity;
import com.garmedor.activities.RequestPDTeamActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.garmedor.util.AppUtils;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How to earn gold with its Fast Track purchase, and a Portfolio Doctor team request. */
public class EarnGoldAndTeamTest extends WbcTestBase {

    @Test
    public void fastTrackPurchaseEndsOnThePaymentFailurePath() throws Exception {
        // E-mail and phone are saved on the signed-in profile first because the payment parameters
        // are built from it.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        UserProfile profile = db.getUserProfile();
        profile.setEmail("asha.rao@example.com");
        profile.setPhone("9876500001");
        db.saveUserProfile(profile);
        Activity d = dashboard().get();
        HowEarnGoldActivity how = open(opens(HowEarnGoldActivity.class, d.findViewById(R.id.cvHowEarn)::performClick));
        how.findViewById(R.id.txtFastTrack1).performClick();
        Dialog offer = fastTrackDialog();
        // Not yet a Fast Track member (WebApi/FastTrackStatus): the features and Buy.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.llFeature).getVisibility());
        // Buy asks for confirmation, and the positive button starts the hash request.
        offer.findViewById(R.id.txtBuyNow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hashes come from WebApi/CustomPayUMoneyHashKey, then PayU opens with the user as payer.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The PayU screen is started from the application context, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent payu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayUBaseActivity.class.getName(), payu.getComponent().getClassName());
        PaymentParams p = payu.getParcelableExtra("payment_params");
        // The payer's name, e-mail and phone come from the saved profile, and the amount and
        // product come from the app.
        assertEquals(profile.getName() + "|asha.rao@example.com|9876500001|4248.0|Fast Track", p.getFirstName() + "|" + p.getEmail()
                + "|" + p.getPhone() + "|" + p.getAmount() + "|" + p.getProductInfo());
        // Only the hash's form is checked, 128 lowercase hex digits, because its value depends on
        // the server.
        assertTrue(((PayuHashes) payu.getParcelableExtra("payu_hashes")).getPaymentHash().matches("[0-9a-f]{128}"));
        // The PayU stand-in answers unpaid: the app shows PayU's message and nothing is sold.
        PayUBaseActivity gateway = Robolectric.buildActivity(PayUBaseActivity.class, payu).setup().get();
        // The gateway's result code and intent are delivered to the how-to-earn screen as the
        // answer to the original PayU intent.
        shadowOf(how).receiveResult(payu, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals("Online payment is not available in this build", ShadowToast.getTextOfLatestToast());
        // The server's status for user 1001 is still "No", so the failed payment recorded no
        // purchase.
        assertEquals("No", ConfiguredApiClientFactory.createApi().FastTrackStatus("1001", AppUtils.getDeviceId()).execute()
                .body().getFastTrackStatus().get(0).getFastTrackStatus());

        // A Fast Track member (seed user 1002) gets OK, which sells nothing.
        profile.setUserId("1002");
        // The profile is re-saved under user 1002, and a fresh screen is built because a screen
        // reads the user when it is created.
        db.saveUserProfile(profile);
        HowEarnGoldActivity member = Robolectric.buildActivity(HowEarnGoldActivity.class).setup().get();
        member.findViewById(R.id.txtFastTrack2).performClick();
        Dialog ok = fastTrackDialog();
        assertEquals("OK", ((TextView) ok.findViewById(R.id.txtBuyNow)).getText().toString());
        assertEquals(View.GONE, ok.findViewById(R.id.llFeature).getVisibility());
        ok.findViewById(R.id.txtBuyNow).performClick();
        // OK only dismisses: no further dialog replaces it and no activity is started.
        assertFalse(ok.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == ok);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pdTeamRequestFromAClientRowShowsInTheRequestList() throws Exception {
        // The referral's name is kept for the search and for the texts the form and the list show.
        String client = addReferral("Friend");
        Activity d = dashboard().get();
        Activity named = open(opens(ActivityNameEnteredList.class, clickable(d, "Names Entered")::performClick));
        // The list must have loaded before it is filtered, or the search would run on an empty
        // list.
        waitFor(() -> count(named, R.id.rv_wbcmember_list) > 0);
        ((SearchView) ((Toolbar) named.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView())
                .setQuery(client, false);
        rows(named, R.id.rv_wbcmember_list);
        // The first child is taken as the searched client's row, which relies on the filter
        // leaving it on top.
        View row = ((RecyclerView) named.findViewById(R.id.rv_wbcmember_list)).getChildAt(0);
        Intent start = opens(RequestPDTeamActivity.class, row.findViewById(R.id.imgRequest)::performClick);
        // The mobile number passed to the form is kept to match the request list's row at the end.
        String mobile = start.getStringExtra("referralmobile");
        RequestPDTeamActivity form = open(start);
        assertEquals("Pl contact " + client + " for:", text(form, R.id.txtReferralName));

        // A choice first (which enables the description), then a description.
        EditText describe = form.findViewById(R.id.edDescribe);
        // Saving with nothing chosen is refused, and the description stays disabled until a choice
        // is made.
        form.findViewById(R.id.txtSave).performClick();
        assertEquals("Please select/enter request!!", ShadowToast.getTextOfLatestToast());
        assertFalse(describe.isEnabled());
        // Life insurance, mutual funds, stock equity and Fast Track are all chosen, and they come
        // back grouped by kind in the list row checked at the end.
        for (int box : new int[]{R.id.cbLifeInsurance, R.id.cbMutualFunds, R.id.cbStockEquity, R.id.cb_wbc_fasttrak}) {
            form.findViewById(box).performClick();
        }
        assertTrue(describe.isEnabled());
        form.findViewById(R.id.txtSave).performClick();
        assertEquals("Description is Required!!", ShadowToast.getTextOfLatestToast());
        // The padding spaces are part of what is typed.
        describe.setText("  Review his mutual funds ");
        form.findViewById(R.id.txtSave).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for referring " + client + ". Portfolio Doctor Team will approch him in 48-72 working hours*",
                ((TextView) done.findViewById(R.id.content)).getText().toString());
        // Closing the thank-you dialog finishes the form.
        done.findViewById(R.id.txtSave).performClick();
        assertTrue(form.isFinishing());

        // The drawer's request list shows it first, pending, with the choices sent.
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), ActivityRequestPdTeamList.class));
        waitFor(() -> count(list, R.id.rv_wbcmember_list) > 0);
        // Only the row's start is compared, the choices, status, mobile and client, because its
        // later columns are not fixed by this test.
        assertTrue(rows(list, R.id.rv_wbcmember_list).get(0).startsWith(
                "LifeInsurance|MutualFunds,StockEquity||||FastTrack|Pending|" + mobile + "|" + client + "|"));
    }

    /** The Fast Track dialog, once the status check has answered. */
    private static Dialog fastTrackDialog() {
        // The dialog is built only after the status answer arrives, so txtBuyNow being present
        // marks the answer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtBuyNow) != null);
        return ShadowDialog.getLatestDialog();
    }
}
