/*
 * Shows the client's gold points earned through referrals, lists the monthly referrals, and lets
 * the user add a referral from the phone's contacts, delete one, or ask to redeem points. On start
 * and on pull-to-refresh it fetches the redemption limit, and that fetch sets gpStep and then
 * starts the referral list fetch; the eligible-points fetch runs alongside it. The referral
 * response fills the counters, refills the adapter's list in place, and sets the grams figure,
 * which is earned points divided by gpStep. Adding a referral runs through the permission check,
 * the system contact picker, an optional number chooser and then SaveGoldReferalActivity, whose OK
 * result reloads everything. Request codes 1001, 2000 and 2001 link these steps through
 * onActivityResult and onRequestPermissionsResult.
 */
package com.garmedor.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garmedor.R;
import com.garmedor.adapter.ContactListAdapter2;
import com.garmedor.adapter.MonthlyReferralAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.GoldRedemptionListResponse;
import com.garmedor.model.GoldReferralListResponse;
import com.garmedor.model.HolidayBookingListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.MediaUtils;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.LimitColumn;
import com.wafflecopter.multicontactpicker.MultiContactPicker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All screen state lives in instance fields. Retrofit on Android delivers enqueue callbacks on the
 * main thread, so the callbacks below update views and fields directly.
 */
public class GoldReferalActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Every API call here takes its user id from this helper's getUserProfile().getUserId().
     */
    private DatabaseHelper sessionManager;
    private ArrayList<ContactResult> selectedContacts = new ArrayList<>();
    private AppPreferences loginManager;
    /**
     * This list is shared by reference with referralAdapter. Responses replace its contents with
     * clear and addAll and then notify the adapter. Reassigning the field would leave the adapter
     * drawing the old list.
     */
    private ArrayList<GoldReferralListResponse.GoldReferrel> referrals = new ArrayList<>();
    private MonthlyReferralAdapter referralAdapter;
    private RecyclerView recyclerView;
    /**
     * Contact details from the 1001 pick. They are reset before each pick. The number chooser
     * dialog reads them again, so the name and email from the last pick go along with whichever
     * number is chosen.
     */
    String contactNumber = "", contactName = "", contactEmail = "";
    private CardView redeemCard;
    private AppCompatTextView earnedPointsText, goldText, referralText, redemptionText,redemptionListText,
            directReferralText, indirectReferralText, existingClientText;
    private LinearLayout topLayout,goldLedgerLayout,existingUserLayout,indirectReferralLayout;
    /**
     * Latest successful referral response. requestRedemption and showRedeemDialog read its earned
     * points, so both expect a referral load to have succeeded first.
     */
    private GoldReferralListResponse referralResponse;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Shared by loadReferralList and deleteReferral; only the most recent call is kept.
     */
    private Call<GoldReferralListResponse> referralCall;
    private Call<GoldRedemptionListResponse> redemptionCall;
    /**
     * Amount chosen in the redeem dialog. It is a field, so plus and minus changes persist across
     * openings of the dialog until loadRedemptionLimit sets it back to the limit.
     */
    long redeemAmount = 0;
    /**
     * Filled by loadEligibleGold and read by showRedeemDialog for the eligible figure.
     */
    private GoldRedemptionListResponse redemptionEligibleResponse;
    private GoldRedemptionListResponse redemptionLimitResponse;
    private Call<HolidayBookingListResponse> redeemRequestCall;
    /**
     * Used both as the divisor from points to grams and as the step of the redeem dialog, and
     * taken from the redemption limit. It stays 0 until loadRedemptionLimit succeeds, which is why
     * loadReferralList is only started from that success path.
     */
    int gpStep = 0;
    /**
     * Single slot shared by the redeem dialog and the contact number chooser. Each dismisses
     * whatever is showing before it creates its own, and a successful redemption request also
     * dismisses it.
     */
    private AlertDialog dialog;
    private FloatingActionButton addReferralButton;
    /**
     * Last requested button state. It starts false, which matches translationY 0. Repeated scroll
     * events with the same direction therefore don't restart the animation.
     */
    boolean fabShown = false;

    /**
     * Animates the add button's vertical offset. True shifts it down by twice its height and false
     * returns it to 0. Example: a 56 px button with true animates translationY to 112, starting
     * after 100 ms and lasting 300 ms.
     */
    private void animateFabVisibility(boolean toShow) {
        if (fabShown && toShow || (!fabShown && !toShow)) {               // If fab state == toShow, do nothing
            return;
        }

        fabShown = toShow;
        int moveYBy = toShow ? (addReferralButton.getHeight() * 2) : 0;       // Get distance to move
        addReferralButton.animate()
                .translationY(moveYBy)
                .setStartDelay(100)
                .setDuration(300)
                .start();
    }

    /**
     * Read by the 101 result branch and handed to MediaUtils.addToGallery. Being static, it
     * outlives any single activity instance.
     */
    private static String currentPhotoPath="";

    /**
     * The result comes back to onActivityResult with request code 1001 and the picked contact's
     * URI in data.getData().
     */
    private void launchContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1001);
    }

    /**
     * Fetches the points currently eligible for redemption into redemptionEligibleResponse and
     * earnedPointsText. It runs in parallel with loadRedemptionLimit, and loadReferralList also
     * writes earnedPointsText. The order in which the responses arrive decides which figure stays
     * on screen.
     */
    private void loadEligibleGold() {
            swipeRefresh.setRefreshing(true);

           redemptionCall = ConfiguredApiClientFactory.createApi().RedemptionEligibleGP(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId());
            redemptionCall.enqueue(new Callback<GoldRedemptionListResponse>() {
                @Override
                public void onResponse(Call<GoldRedemptionListResponse> call, Response<GoldRedemptionListResponse> response) {
                    // The spinner is stopped before parsing, so a malformed body can't leave it
                    // running.
                    swipeRefresh.setRefreshing(false);
                    try {
                        redemptionEligibleResponse = response.body();
                        // Only a body whose status equals "success", ignoring case, updates the
                        // view. Any other body leaves the screen as it was.
                        if (redemptionEligibleResponse != null && redemptionEligibleResponse.getStatus() != null
                                && redemptionEligibleResponse.getStatus().equalsIgnoreCase("success")) {

                            try {
                                earnedPointsText.setText(""+redemptionEligibleResponse.getTotaleligiblepoints());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GoldRedemptionListResponse> call, Throwable t) {
                    swipeRefresh.setRefreshing(false);
                    // Transport failures are only logged, and the screen keeps its previous
                    // values.
                    Logger.log("onFailure", t.getMessage());
                }
            });
    }

    /**
     * Fetches the referral list and summary counters, sending an empty string as the last
     * argument. On success it refills the list, sets the counters, computes grams, may enable a
     * stored flag and decides whether the redeem card shows. Any exception in the view updates is
     * printed, and the updates after it are skipped.
     */
    private void loadReferralList() {
            swipeRefresh.setRefreshing(true);

            referralCall = ConfiguredApiClientFactory.createApi().GoldReferralMonthList(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId(), "");
            referralCall.enqueue(new Callback<GoldReferralListResponse>() {
                @Override
                public void onResponse(Call<GoldReferralListResponse> call, Response<GoldReferralListResponse> response) {
                    swipeRefresh.setRefreshing(false);
                    try {
                        referralResponse = response.body();
                        if (referralResponse != null && referralResponse.getStatus() != null
                                && referralResponse.getStatus().equalsIgnoreCase("success")) {

                            // Clear then addAll keeps the adapter's list reference.
                            // notifyDataSetChanged redraws every row because no per-item changes
                            // are tracked.
                            referrals.clear();
                            referrals.addAll(referralResponse.getGoldReferrel());
                            referralAdapter.notifyDataSetChanged();



                            try {
                                earnedPointsText.setText(""+referralResponse.getTotalpoints());
                                // Shows direct over total; for example, 3 direct of 10 total reads
                                // "3/10".
                                referralText.setText(referralResponse.getDirectReferrels()+"/"+referralResponse.getTotalReferral());

                                directReferralText.setText(""+referralResponse.getDirectReferrels());
                                existingClientText.setText(""+referralResponse.getExistingClients());
                                indirectReferralText.setText(""+referralResponse.getInDirectReferrels());
                                directReferralText.setText(""+referralResponse.getDirectReferrels());


                                // Example: 2500 points with a step of 1000 gives 2.5, shown as
                                // "2.5 gm". If gpStep is 0 the division yields Infinity or NaN,
                                // and formatGrams can't parse that text back. The exception then
                                // jumps to the catch and skips the lines after it.
                                Double gold=formatGrams(Double.valueOf(referralResponse.getTotalpoints()) /Double.valueOf(gpStep));
                                goldText.setText(gold+" gm");

                                // This screen only ever turns the flag on, never off, so a single
                                // direct referral is enough.
                                if(referralResponse.getDirectReferrels() > 0){
                                    loginManager.setWbcEnabled(true);
                                }

                                // The summary block starts hidden in onCreate and appears after
                                // the first successful load. The redeem card shows only while the
                                // balance is positive.
                                topLayout.setVisibility(View.VISIBLE);
                                if(referralResponse.getTotalpoints() > 0){
                                    redeemCard.setVisibility(View.VISIBLE);
                                }else{
                                    redeemCard.setVisibility(View.GONE);
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GoldReferralListResponse> call, Throwable t) {
                    swipeRefresh.setRefreshing(false);
                    Logger.log("onFailure", t.getMessage());
                }
            });
    }

    /**
     * The back arrow set here arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Points List");
    }

    /**
     * Removes a referral through the API, sending the referral id that the adapter's delete
     * listener passes in (GoldReferralAdapter hands on the item's id under the name position). It
     * then refreshes the list and counters from the same response. A non-cancelable
     * progress dialog covers the call, and the finally block and onFailure both hide it. Unlike
     * loadReferralList, it leaves the redeem card and the stored flag untouched.
     */
    private void deleteReferral(final int pos) {

        AppUtils.showProgressDialog(this, false);

        // Reuses referralCall and replaces the reference to any list fetch still in flight.
        referralCall = ConfiguredApiClientFactory.createApi().RemoveGoldReferral(sessionManager.getUserProfile().getUserId(),AppUtils.getDeviceId(), pos,"");
        referralCall.enqueue(new Callback<GoldReferralListResponse>() {
            @Override
            public void onResponse(Call<GoldReferralListResponse> call, Response<GoldReferralListResponse> response) {
                try {
                    GoldReferralListResponse successResponse = response.body();
                    if (successResponse != null && successResponse.getStatus() != null
                            && successResponse.getStatus().equalsIgnoreCase("success")) {

                        // The server's message is shown as sent.
                        Toast.makeText(getApplicationContext(), successResponse.getMsg(), Toast.LENGTH_SHORT).show();

                        referralResponse = successResponse;
                        referrals.clear();
                        referrals.addAll(successResponse.getGoldReferrel());
                        referralAdapter.notifyDataSetChanged();


                        try {
                            earnedPointsText.setText(""+successResponse.getTotalpoints());
                            referralText.setText(successResponse.getDirectReferrels()+"/"+successResponse.getTotalReferral());

                            directReferralText.setText(""+successResponse.getDirectReferrels());
                            existingClientText.setText(""+successResponse.getExistingClients());
                            indirectReferralText.setText(""+successResponse.getInDirectReferrels());
                            directReferralText.setText(""+successResponse.getDirectReferrels());


                            Double gold=formatGrams(Double.valueOf(successResponse.getTotalpoints()) /Double.valueOf(gpStep));
                            goldText.setText(gold+" gm");

                            topLayout.setVisibility(View.VISIBLE);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GoldReferralListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Sends a redemption of gp points only if earned points are at least gp and today is day 1 to
     * 7 of January, April, July or October. Example: gp 1000 with 1500 earned sends on April 5. On
     * April 8 or March 5 the date toast appears instead. With only 800 earned, the balance toast
     * appears before the date is considered.
     */
    private void requestRedemption(long gp) {

        Date date = Calendar.getInstance().getTime();
        // Month and day come from the device clock in the default time zone as two-digit text,
        // which is parsed back to ints, so "04" becomes 4.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

        String monthText= monthFormat.format(date);
        String dayText= dayFormat.format(date);

        Logger.log(GoldReferalActivity.class.getSimpleName(),"Month:"+monthText);
        Logger.log(GoldReferalActivity.class.getSimpleName(),"Day:"+dayText);

        int month = Integer.parseInt(monthText);
        int day = Integer.parseInt(dayText);

        // The balance check uses the total from the last referral response, not the eligible
        // figure.
        if(referralResponse.getTotalpoints() >= gp){

           if(month ==1 || month==4 || month==7 || month==10){

            if(day < 8){
                AppUtils.showProgressDialog(this, false);


                redeemRequestCall = ConfiguredApiClientFactory.createApi().AddRedemptionGoldReq(sessionManager.getUserProfile().getUserId(),AppUtils.getDeviceId(), ""+gp);
                redeemRequestCall.enqueue(new Callback<HolidayBookingListResponse>() {
                    @Override
                    public void onResponse(Call<HolidayBookingListResponse> call, Response<HolidayBookingListResponse> response) {
                        AppUtils.hideProgressDialog();
                        HolidayBookingListResponse successResponse = response.body();
                        if (successResponse != null && successResponse.getStatus() != null
                                && successResponse.getStatus().equalsIgnoreCase("success")) {
                            // On success the redeem dialog closes before the confirmation dialog
                            // opens.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            showCheckoutSuccess();

                        }else if(successResponse!=null && successResponse.getStatus()!=null){

                            Toast.makeText(getApplicationContext(), successResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<HolidayBookingListResponse> call, Throwable t) {
                        AppUtils.hideProgressDialog();
                    }
                });
            }else{
                Toast.makeText(getApplicationContext(),"send redeem request date range : " +
                        "(jan 1-7, apr 1-7, july 1-7, oct 1-7)",Toast.LENGTH_LONG).show();
            }

           }else{
               Toast.makeText(getApplicationContext(),"send redeem request date range : " +
                       "(jan 1-7, apr 1-7, july 1-7, oct 1-7)",Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(getApplicationContext(),"You do not have sufficient gold points in your gold point wallet !!",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the redeem dialog with total and eligible points and a stepper for the amount. Plus
     * adds gpStep with no upper bound. Minus subtracts only while the amount is above one step, so
     * from a multiple of gpStep it never drops below one step. Example with gpStep 500: 1500,
     * 1000, 500, then it stays at 500. Save takes the amount in the field as redeemAmount (text
     * that is not a whole number puts redeemAmount back in the field) and hands it to
     * requestRedemption, which checks the balance and the date.
     */
    private void showRedeemDialog() {

            // Any dialog still in the shared slot is closed so only one is on screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_redeem_request_dialog, null);
            dialog = builder.create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            dialog.setView(convertView);

            AppCompatEditText edAmount = (AppCompatEditText) convertView.findViewById(R.id.ed_gp_amount);
            ImageView imgAdd = (AppCompatImageView) convertView.findViewById(R.id.imgAdd);
            ImageView imgSub = (AppCompatImageView) convertView.findViewById(R.id.imgSub);
            TextView txtSave = (AppCompatTextView) convertView.findViewById(R.id.txtSave);
            TextView txtTotalGp = (AppCompatTextView) convertView.findViewById(R.id.txtTotalGP);
            TextView txtEligibleGp = (AppCompatTextView) convertView.findViewById(R.id.txtEligibleGP);

            AppUtils.applyClickEffect(imgAdd);
            AppUtils.applyClickEffect(imgSub);
            AppUtils.applyClickEffect(txtSave);

            ImageView imgClose = (ImageView) convertView.findViewById(R.id.imgClose);
            txtTotalGp.setText(""+referralResponse.getTotalpoints());
            // This reads the referral response, so a referral load must have succeeded before the
            // redemption text is tapped. The eligible figure stays blank until loadEligibleGold
            // has returned a body.
            txtEligibleGp.setText(redemptionEligibleResponse != null ? ""+redemptionEligibleResponse.getTotaleligiblepoints() : "");

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        edAmount.setText(""+redeemAmount);
            imgSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (redeemAmount > gpStep)
                        redeemAmount -= gpStep;
                    edAmount.setText(""+redeemAmount);
                }
            });

            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redeemAmount += gpStep;
                    edAmount.setText(""+redeemAmount);
                }
            });

            txtSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        redeemAmount = Long.parseLong(edAmount.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        edAmount.setText(""+redeemAmount);
                    }
                    requestRedemption(redeemAmount);
                }
            });

        // Copies the window's current attributes before widening, so the animation style set above
        // is kept, then applies full width and wrap-content height once the dialog is shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Fetches the redemption limit and stores it as both the starting redeem amount and gpStep.
     * Only then does it start loadReferralList, so the grams calculation uses the new step. A
     * non-success response or a failure means the referral list isn't reloaded on this pass.
     */
    private void loadRedemptionLimit() {
        swipeRefresh.setRefreshing(true);

        redemptionCall = ConfiguredApiClientFactory.createApi().RedemptionLimitGP();
        redemptionCall.enqueue(new Callback<GoldRedemptionListResponse>() {
            @Override
            public void onResponse(Call<GoldRedemptionListResponse> call, Response<GoldRedemptionListResponse> response) {
                swipeRefresh.setRefreshing(false);
                try {
                    redemptionLimitResponse = response.body();
                    if (redemptionLimitResponse != null && redemptionLimitResponse.getStatus() != null
                            && redemptionLimitResponse.getStatus().equalsIgnoreCase("success")) {

                        try {
                            redeemAmount = redemptionLimitResponse.getTotalRedeempoints();
                            gpStep = redemptionLimitResponse.getTotalRedeempoints();

                            // Chained here rather than started in parallel, so gpStep is already
                            // set when the referral response divides by it.
                            loadReferralList();


                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoldRedemptionListResponse> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Opens the contact picker once READ_CONTACTS is granted. Below API 23 the install-time grant
     * is enough, so the picker opens directly. Otherwise the permission is requested with code
     * 2001, first through an explanation dialog when the system says a rationale is due. The
     * answer lands in onRequestPermissionsResult.
     */
    public void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {

               launchContactPicker();

            } else {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");

                    // The OK button has no listener of its own and only dismisses. The request
                    // therefore fires from this dismiss listener, and any dismissal, including
                    // back, leads to the permission prompt.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(
                                    new String[]
                                            {Manifest.permission.READ_CONTACTS}, 2001);
                        }
                    });
                    builder.show();



                } else {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            2001);

                }
            }
        } else {

            launchContactPicker();
        }
    }

    /**
     * Deletion happens only after yes; cancel just closes the dialog.
     */
    public void confirmDeleteReferral(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_delete_confirm);
        builder.setMessage(getString(R.string.content_delete_confirm_referal));

        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                deleteReferral(position);
            }
        });
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.show();
    }

    /**
     * Shown after a redemption request succeeds. OK closes it and opens the redemption list
     * screen; the negative action does nothing.
     */
    public void showCheckoutSuccess() {

        DialogFactory dialogFactory = new DialogFactory(this);
        dialogFactory.createInfoDialog(getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout_gold_redeem)),
                getString(R.string.OK),
                R.drawable.img_checkout_success,
                new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        startActivity(new Intent(getApplicationContext(),GPRedeemListActivity.class));
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Offered when the redemption list is opened while logged out. Yes opens LoginActivity with
     * the boolean extra "flag" set to true, and no just closes.
     */
    public void showLoginRequired() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                loginIntent.putExtra("flag", true);
                startActivity(loginIntent);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    /**
     * Formats with at most three decimals using DecimalFormat's default half-even rounding, then
     * parses the text back to a double. For example, 1/3 becomes 0.333, and 2.5 stays 2.5.
     */
    double formatGrams(double value){
        return Double.valueOf(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
    }

    /**
     * Lets the user pick one of several numbers from the same contact. Choosing a number stores it
     * in contactNumber, strips dashes, brackets, spaces and "+91", and starts
     * SaveGoldReferalActivity with request code 2000 along with the name and email kept from the
     * pick.
     */
    public void showContactNumberDialog(ArrayList<String> numbers) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.item_contact_dialog, null);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Makes the window background transparent so only the inflated layout is drawn.
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setView(convertView);

        ImageView imgClose = (ImageView) convertView.findViewById(R.id.imgClose);
        RecyclerView rvNumbers = (RecyclerView) convertView.findViewById(R.id.rvContactList);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rvNumbers.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        ViewCompat.setNestedScrollingEnabled(rvNumbers, false);

        // The adapter shows the deduplicated numbers built in the 1001 result branch.
        ContactListAdapter2 contactListAdapter = new ContactListAdapter2(this, numbers);
        rvNumbers.setAdapter(contactListAdapter);

        contactListAdapter.setOnContactClickListener(new ContactListAdapter2.OnContactClickListener() {
            @Override
            public void onContactClick(View v, String contactNumber) {
                dialog.dismiss();

                GoldReferalActivity.this.contactNumber = contactNumber;
                GoldReferalActivity.this.contactNumber = contactNumber.replaceAll("-", "").replaceAll("\\(", "")
                        .replaceAll("\\)", "").replaceAll(" ", "").replace("+91", "").trim();

                startActivityForResult(new Intent(getApplicationContext(), SaveGoldReferalActivity.class)
                .putExtra("name",contactName)
                .putExtra("number",GoldReferalActivity.this.contactNumber)
                .putExtra("email",contactEmail),2000);
            }
        });


        // Same sizing as the redeem dialog: full width and wrap-content height, with the animation
        // attributes kept by copyFrom.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

         if (reqCode == 991) {
            if (resultCode == RESULT_OK) {

                //The array list has the picked contacts.
                selectedContacts.clear();
                // All selected contacts go to SaveGoldReferalActivity under the "data" extra, and
                // only the first one is logged.
                selectedContacts.addAll(MultiContactPicker.obtainResult(data));
                if (selectedContacts.size() > 0) {
                    Log.e("name", selectedContacts.get(0).getDisplayName());
                    startActivityForResult(new Intent(getApplicationContext(), SaveGoldReferalActivity.class)
                    .putExtra("data",selectedContacts),2000);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select contact no", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                System.out.println("User closed the picker without selecting items.");
            }
        } else if (reqCode == 2000) {
            if (resultCode == RESULT_OK) {

                // A saved referral reloads the limit, which in turn reloads the referral list and
                // counters.
                loadRedemptionLimit();
            }
         }else if(reqCode == 1001){
             if (resultCode == RESULT_OK) {
                 Cursor cur = null, pCur = null, emailCur = null;
                 try {
                     ArrayList<String> contactNums = new ArrayList<>();

                     // Reset before each pick so values from an earlier contact can't carry over.
                     contactNumber = "";
                     contactName = "";
                     contactEmail = "";

                     if (data != null) {
                         Uri uri = data.getData();

                         ContentResolver cr = getContentResolver();
                         cur = cr.query(uri, null, null, null, null);
                         // Only the first row of the picked contact is read.
                         if (cur.moveToFirst()) {
                             String contactId = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                             // Phone rows are queried only when HAS_PHONE_NUMBER is "1". Otherwise
                             // contactNumber stays empty, and the empty-number toast below
                             // follows.
                             if (cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1")) {
                                 pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                         null,
                                         ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                         new String[]{contactId},
                                         null);
                                 // Each phone row is cleaned by removing dashes, brackets, spaces
                                 // and every occurrence of "+91", then added to contactNums once.
                                 // Example: "+91 (12) 345-67890" becomes "1234567890". Rows that
                                 // clean to the same digits count as one, and contactNumber ends
                                 // up holding the last row read.
                                 while (pCur.moveToNext()) {
                                     contactNumber = pCur.getString(
                                             pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                     Logger.log(GoldReferalActivity.class.getSimpleName(),"contactNumber:"+contactNumber);

                                     contactNumber = contactNumber.replaceAll("-", "").replaceAll("\\(", "")
                                             .replaceAll("\\)", "").replaceAll(" ", "").replace("+91", "").trim();
                                     if(!contactNums.contains(contactNumber)){
                                         contactNums.add(contactNumber);
                                     }
                                 }


                                 // The cursor is rewound because the loop left it past the end.
                                 // The name comes from the display name column of the first phone
                                 // row.
                                 pCur.moveToFirst();
                                 contactName = pCur.getString(pCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                 pCur.close();


                                 // Email rows for the same contact id; the contact is treated the
                                 // same with or without an email.
                                 emailCur = cr.query(
                                         ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                         null,
                                         ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                         new String[]{contactId}, null);
                                 // When the contact has several emails, the last one read is kept.
                                 while (emailCur.moveToNext()) {
                                     contactEmail = emailCur.getString(
                                             emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                                     Logger.log(GoldReferalActivity.class.getSimpleName(),"contactEmail:"+contactEmail);
                                 }
                                 emailCur.close();

                                 contactNumber = contactNumber.replaceAll("-", "").replaceAll("\\(", "")
                                         .replaceAll("\\)", "").replaceAll(" ", "").replace("+91", "").trim();


                             }
                         }
                         cur.close();

                         // More than one distinct number opens the chooser, exactly one goes
                         // straight to the save screen, and none shows a toast.
                         if (contactNums.size() > 1) {
                             showContactNumberDialog(contactNums);
                         } else {
                             if (!contactNumber.isEmpty()) {
                                 startActivityForResult(new Intent(getApplicationContext(), SaveGoldReferalActivity.class)
                                         .putExtra("name",contactName)
                                         .putExtra("number",contactNumber)
                                         .putExtra("email",contactEmail),2000);
                             } else {

                                 Toast.makeText(getApplicationContext(), "Please select valid contact number", Toast.LENGTH_SHORT).show();
                             }
                         }
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 } finally {
                     if (cur != null && !cur.isClosed()) cur.close();
                     if (pCur != null && !pCur.isClosed()) pCur.close();
                     if (emailCur != null && !emailCur.isClosed()) emailCur.close();
                 }
             }
         }else if (reqCode == 101) {
             if (resultCode == RESULT_OK) {

                 // Adds the file at currentPhotoPath to the media gallery.
                 MediaUtils.addToGallery(getApplicationContext(),currentPhotoPath);

             } else if (resultCode == RESULT_CANCELED) {
                 Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
             } else {
                 Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
             }
         }else if(reqCode == 1024){
             if (resultCode == RESULT_OK) {
                 // Reads the list from the "ResultPickFILE" extra and logs its first entry.
                 ArrayList pickedFiles = data.getParcelableArrayListExtra("ResultPickFILE");
                 if (pickedFiles.size() > 0) {
                     Logger.log(GoldReferalActivity.class.getSimpleName(), "list:" + ((NormalFile) pickedFiles.get(0)).getPath());
                     ((NormalFile) pickedFiles.get(0)).getPath();
                 }
             }
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views, hooks up click handlers and the list adapter, and schedules the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_referal);


        setupToolbar();

        sessionManager = new DatabaseHelper(getApplicationContext());
        loginManager = new AppPreferences(getApplicationContext());

        topLayout = (LinearLayout)findViewById(R.id.llTop);
        goldLedgerLayout = (LinearLayout)findViewById(R.id.llGoldPointsLedger);
        existingUserLayout = (LinearLayout)findViewById(R.id.llExistingUser);
        // Hidden until a referral load succeeds and shows it.
        topLayout.setVisibility(View.GONE);

        earnedPointsText = (AppCompatTextView) findViewById(R.id.txtEarnedPoints);
        goldText = (AppCompatTextView) findViewById(R.id.txtGold);
        referralText = (AppCompatTextView) findViewById(R.id.txtReferral);
        AppCompatTextView txtNote = (AppCompatTextView) findViewById(R.id.txtNote);
        existingClientText = (AppCompatTextView) findViewById(R.id.txtExistingClient);
        directReferralText = (AppCompatTextView) findViewById(R.id.txtDirectReferral);
        indirectReferralText = (AppCompatTextView) findViewById(R.id.txtIndirectReferral);
        indirectReferralLayout = (LinearLayout) findViewById(R.id.llIndirectReferral);

        recyclerView = (RecyclerView) findViewById(R.id.rvContactList);


        addReferralButton = (FloatingActionButton)findViewById(R.id.faAddReferal);
        AppUtils.applyClickEffect(addReferralButton);
        addReferralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button goes through the permission check, which ends in the contact
                // picker.
                requestContactsPermission();
            }
        });

        redeemCard = (CardView)findViewById(R.id.cardViewRedeem);
        // Hidden until loadReferralList finds a positive balance.
        redeemCard.setVisibility(View.GONE);

        redemptionText = (AppCompatTextView)findViewById(R.id.txtRedemption);
        AppUtils.applyClickEffect(redemptionText);
        redemptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedeemDialog();
            }
        });

        redemptionListText = (AppCompatTextView)findViewById(R.id.txtRedemptionList);
        AppUtils.applyClickEffect(redemptionListText);
        redemptionListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redemption list opens only for a logged-in user; anyone else gets the login
                // prompt.
                if(loginManager.isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), GPRedeemListActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                }else{
                    showLoginRequired();
                }
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds the same referrals list that the load methods refill in place.
        referralAdapter = new MonthlyReferralAdapter(getApplicationContext(), referrals);
        recyclerView.setAdapter(referralAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        /* add listener to SwipeRefreshLayout for refresh action */
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh runs the same two loads as the first start. The limit load also
                // reloads the referral list.
                loadRedemptionLimit();
                loadEligibleGold();
            }
        });

        // Posted with a 100 ms delay so it runs after onCreate has returned and the rest of this
        // setup, including the spinner colors, is in place.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {


                loadRedemptionLimit();
                loadEligibleGold();

            }
        }, 100);

        /* set colors to be used for different states of Loader
           from resource color
        */
        swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccentDark, R.color.lightblue);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Compares the vertical scroll delta with the horizontal one. A downward scroll
                // such as dx 0, dy 12 calls with true, an upward one such as dy -12 calls with
                // false, and equal deltas do nothing.
                if (dy < dx) {
                    animateFabVisibility(false);

                }
                if (dy > dx) {
                    animateFabVisibility(true);
                }

            }
        });

        // Delete taps go through the confirmation dialog before any network call.
        referralAdapter.setOnDeleteListener(new MonthlyReferralAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(View v, int position) {
                confirmDeleteReferral(position);
            }
        });


        MultiContactPicker.Builder builder = new MultiContactPicker.Builder(this);
        builder.theme(R.style.MyCustomPickerTheme);
        builder.hideScrollbar(false);
        builder.showTrack(true);
        builder.searchIconColor(Color.WHITE);
        builder.setChoiceMode(1);
        builder.handleColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.bubbleColor(ContextCompat.getColor(this, R.color.colorPrimary));
        builder.bubbleTextColor(Color.WHITE);
        builder.setTitleText("Select Contacts");
        builder.setLoadingType(1);
        builder.limitToColumn(LimitColumn.NONE);
        builder.setActivityAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

        // Each summary row opens its own detail screen.
        AppUtils.applyClickEffect(goldLedgerLayout);
        goldLedgerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),GoldPointsLedgerActivity.class));
            }
        });

        AppUtils.applyClickEffect(existingUserLayout);
        existingUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),ExistingClientsListActivity.class));
            }
        });


        AppUtils.applyClickEffect(indirectReferralLayout);
        indirectReferralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),GoldIndirectReferalListActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow acts like back. super.onOptionsItemSelected still runs afterwards for
        // every item, including home.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 2001 from requestContactsPermission is handled. A granted first result opens
        // the picker, and a denial or empty result shows a toast.
        if (requestCode == 2001) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                launchContactPicker();
            } else {
                Toast.makeText(getApplicationContext(), "No permission for contacts", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
