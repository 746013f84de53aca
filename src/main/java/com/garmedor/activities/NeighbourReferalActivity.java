/*
 * Lists the user's neighbour referrals and lets the user add or delete them. fetchReferrals loads
 * the list and points total into referralList, which the MonthlyReferralAdapter shows, on a
 * delayed first load and on pull-to-refresh. Adding runs requestContactPermission, then
 * pickContact, then onActivityResult. That reads the picked contact's normalised numbers, name and
 * email, and opens SaveWBCReferalActivity directly or after a choice in showContactDialog. A
 * successful save returns as request 2000 and triggers a refetch. Deleting runs from the adapter's
 * listener through confirmDelete to deleteReferral, whose response carries the updated list.
 */
package com.garmedor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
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
import com.garmedor.model.GoldReferralListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NeighbourReferalActivity extends AppCompatActivity {

    /**
     * Shared with referralAdapter. Fetch and delete responses both clear and refill this instance
     * in place.
     */
    private ArrayList<GoldReferralListResponse.GoldReferrel> referralList = new ArrayList<>();
    private MonthlyReferralAdapter referralAdapter;
    private DatabaseHelper sessionManager;
    private RecyclerView contactList;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds whichever referral call ran last, since fetchReferrals and deleteReferral both assign
     * it.
     */
    private Call<GoldReferralListResponse> referralCall;
    private GoldReferralListResponse referralResponse;
    private FloatingActionButton addReferralFab;
    private AppCompatTextView earnedPointsText, addReferralText;
    private AlertDialog contactDialog;
    /**
     * The picked contact's details. They are reset at the start of each pick in onActivityResult,
     * and the dialog's click handler reads them again.
     */
    String contactNumber = "", contactName = "", contactEmail = "";
    /**
     * Tracks the FAB's last animated state so that setFabVisible animates only when that state
     * changes.
     */
    boolean fabVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_relative_referal);

        setupToolbar();
        sessionManager = new DatabaseHelper(getApplicationContext());
        AppPreferences preferences = new AppPreferences(getApplicationContext());

        earnedPointsText = (AppCompatTextView) findViewById(R.id.txtEarnedPoints);
        contactList = (RecyclerView) findViewById(R.id.rvContactList);

        addReferralFab = findViewById(R.id.faAddReferal);
        AppUtils.applyClickEffect(addReferralFab);
        addReferralFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FAB and the add-referral text both start the same permission-then-pick flow.
                requestContactPermission();
            }
        });

        addReferralText = findViewById(R.id.txtAddReferral);
        AppUtils.applyClickEffect(addReferralText);
        addReferralText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactPermission();
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NeighbourReferalActivity.this, LinearLayoutManager.VERTICAL, false);
        contactList.setLayoutManager(mLayoutManager);

        referralAdapter = new MonthlyReferralAdapter(getApplicationContext(), referralList);
        contactList.setAdapter(referralAdapter);

        contactList.setNestedScrollingEnabled(false);
        contactList.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchReferrals();
            }
        });
        // The first load runs 100 ms after onCreate through the refresh layout's queue. Later
        // loads come from pull-to-refresh or from a saved referral.
        swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchReferrals();
            }
        }, 100);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccentDark, R.color.lightblue);

        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Compares the vertical delta with the horizontal one. For example, dx 0 and dy 12
                // calls setFabVisible(true), while dx 0 and dy -12 calls setFabVisible(false).
                // Equal deltas change nothing.
                if (dy < dx) {
                    setFabVisible(false);
                } else if (dy > dx) {
                    setFabVisible(true);
                }
            }
        });

        // The int the adapter passes is forwarded as the referral id to delete.
        referralAdapter.setOnDeleteListener(new MonthlyReferralAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(View view, int position) {
                confirmDelete(position);
            }
        });
    }

    private void fetchReferrals() {
        // The spinner is switched on here so that the delayed first load also shows it. Both
        // callbacks switch it off before anything else, so it stops even when parsing then fails.
        swipeRefresh.setRefreshing(true);
        // "Neighbour" selects this referral type. deleteReferral and the extras sent to the save
        // screen use the same value.
        referralCall = ConfiguredApiClientFactory.createApi().GoldReferralMonthList(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId(), "Neighbour");
        referralCall.enqueue(new Callback<GoldReferralListResponse>() {
            @Override
            public void onResponse(@NonNull Call<GoldReferralListResponse> call, @NonNull Response<GoldReferralListResponse> response) {
                swipeRefresh.setRefreshing(false);
                try {
                    referralResponse = response.body();
                    if (referralResponse != null) {
                        // Only a "success" status (in any letter case) replaces the list. A null
                        // status is checked first, and any other status leaves the old rows and
                        // points in place.
                        if (referralResponse.getStatus() != null && referralResponse.getStatus().equalsIgnoreCase("success")) {
                            referralList.clear();
                            referralList.addAll(referralResponse.getGoldReferrel());
                            referralAdapter.notifyDataSetChanged();
                            try {
                                // String concatenation turns the total into text. The inner catch
                                // keeps a failure here from undoing the list update above.
                                earnedPointsText.setText("" + referralResponse.getTotalpoints());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoldReferralListResponse> call, @NonNull Throwable t) {
                swipeRefresh.setRefreshing(false);
                // Failure only logs, and the current list and points stay on screen.
                Logger.log("onFailure", t.getMessage());
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Neighbours Referral");
    }

    private void deleteReferral(int id) {
        // A progress dialog, rather than the refresh spinner, covers deletes. The finally block
        // and onFailure both hide it.
        AppUtils.showProgressDialog(NeighbourReferalActivity.this, false);
        // The removal endpoint answers with the same response type, carrying the remaining
        // referrals and points. The screen therefore updates without a second fetch.
        referralCall = ConfiguredApiClientFactory.createApi().RemoveGoldReferral(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId(), id, "Neighbour");
        referralCall.enqueue(new Callback<GoldReferralListResponse>() {
            @Override
            public void onResponse(@NonNull Call<GoldReferralListResponse> call, @NonNull Response<GoldReferralListResponse> response) {
                GoldReferralListResponse createResponse;
                try {
                    createResponse = response.body();
                    if (createResponse != null) {
                        if (createResponse.getStatus() != null && createResponse.getStatus().equalsIgnoreCase("success")) {
                            // The toast is shown before the list is refilled, so it appears even
                            // if the refill then throws.
                            Toast.makeText(getApplicationContext(), "Referral Successfully Deleted", Toast.LENGTH_SHORT).show();

                            referralList.clear();
                            referralList.addAll(createResponse.getGoldReferrel());
                            referralAdapter.notifyDataSetChanged();
                            try {
                                earnedPointsText.setText("" + createResponse.getTotalpoints());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GoldReferralListResponse> call, @NonNull Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void setFabVisible(boolean visible) {
        // Calls with the current state return early, e.g. hiding when already hidden. Repeated
        // scroll events therefore don't restart the animation.
        if (!fabVisible && !visible) return;

        if (fabVisible && visible) return;

        fabVisible = visible;

        // When visible is true, the FAB moves down by twice its height from its laid-out position.
        // False returns it to offset 0. Each change animates over 300 ms after a 100 ms delay.
        int translationY = visible ? addReferralFab.getHeight() * 2 : 0;
        addReferralFab.animate().translationY(translationY).setStartDelay(100).setDuration(300).start();
    }

    private void pickContact() {
        Intent pickContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 1001 is matched in onActivityResult, which reads the picked contact.
        startActivityForResult(pickContact, 1001);
    }

    public void showContactDialog(ArrayList<String> numbers) {

        // An open dialog is dismissed first so that repeated picks never stack dialogs. A new
        // dialog is built on each call.
        if (contactDialog != null && contactDialog.isShowing())
            contactDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(NeighbourReferalActivity.this);
        @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.item_contact_dialog, null);

        contactDialog = builder.create();
        // The animation style and the transparent decor background are set on the dialog's window
        // before the sheet view is attached.
        contactDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        contactDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        contactDialog.setView(sheetView);

        ImageView close = sheetView.findViewById(R.id.imgClose);
        // This is the dialog's own list, which shadows the activity's contactList field of the
        // same name.
        RecyclerView contactList = sheetView.findViewById(R.id.rvContactList);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        contactList.setLayoutManager(mLayoutManager);
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(contactList, false);

        ContactListAdapter2 adapter = new ContactListAdapter2(NeighbourReferalActivity.this, numbers);
        contactList.setAdapter(adapter);

        adapter.setOnContactClickListener(new ContactListAdapter2.OnContactClickListener() {
            @Override
            public void onContactClick(View view, String number) {
                contactDialog.dismiss();
                contactNumber = number;
                // The tapped number is normalised the same way as in onActivityResult. Name and
                // email still hold the values read for the picked contact.
                contactNumber = contactNumber.replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(" ", "").replace("+91", "").trim();
                // Result code 2000 comes back to onActivityResult, which refetches the list when
                // the save succeeds.
                startActivityForResult(new Intent(getApplicationContext(), SaveWBCReferalActivity.class)
                        .putExtra("name", contactName).putExtra("number", contactNumber).putExtra("email", contactEmail).putExtra("referraltype", "Neighbour"), 2000);
            }
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(contactDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        contactDialog.show();
        // The window size is applied after show(), so the full-width, wrap-content parameters act
        // on the shown window.
        contactDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request 1001 is the contact pick. A pick that doesn't return RESULT_OK does nothing.
        if (reqCode == 1001 && resultCode == RESULT_OK) {
            try {
                ArrayList<String> numbers = new ArrayList<>();
                // Resetting clears an earlier pick's details so that a contact without a phone
                // number or email can't inherit them.
                contactNumber = "";
                contactName = "";
                contactEmail = "";
                if (data != null) {
                    Uri uri = data.getData();
                    ContentResolver cr = getContentResolver();
                    Cursor cur = cr.query(uri, null, null, null, null);
                    try {
                    // Only the first row of the picked contact is read. Its _ID links it to the
                    // phone and email tables.
                    if (cur.moveToFirst()) {
                        String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // When HAS_PHONE_NUMBER isn't "1", contactNumber stays empty and the toast
                        // below is shown.
                        if (hasPhoneNumber.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            try {
                            while (phones.moveToNext()) {
                                contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                Logger.log("NeighbourReferalActivity", "contactNumber:" + contactNumber);
                                // Normalising strips dashes, parentheses, spaces and every "+91",
                                // then trims, e.g. "+91 (12) 345-678" becomes "12345678".
                                // Duplicates are checked on the normalised form, so two spellings
                                // of one number count once.
                                contactNumber = contactNumber.replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(" ", "").replace("+91", "").trim();
                                if (!numbers.contains(contactNumber)) {
                                    numbers.add(contactNumber);
                                }
                            }
                            // After the loop, contactNumber holds the last number read. The
                            // display name is then taken from the first phone row.
                            phones.moveToFirst();
                            contactName = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            } finally {
                                phones.close();
                            }

                            Cursor cursorEmail = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);

                            // Each email row overwrites contactEmail, so the last one wins. With
                            // no rows it stays empty.
                            while (cursorEmail.moveToNext()) {
                                contactEmail = cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                Logger.log("NeighbourReferalActivity", "contactEmail:" + contactEmail);
                            }

                            cursorEmail.close();
                            contactNumber = contactNumber.replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "").replaceAll(" ", "").replace("+91", "").trim();
                        }
                    }
                    } finally {
                        cur.close();
                    }

                    // More than one distinct number lets the user choose in a dialog. Exactly one
                    // number goes straight to the save screen, and none shows the toast.
                    if (numbers.size() > 1) {
                        showContactDialog(numbers);
                    } else {

                        if (!contactNumber.isEmpty()) {
                            startActivityForResult(new Intent(getApplicationContext(), SaveWBCReferalActivity.class)
                                    .putExtra("name", contactName).putExtra("number", contactNumber).putExtra("email", contactEmail).putExtra("referraltype", "Neighbour"), 2000);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select valid contact number", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            } catch (Exception e) {
                // Any exception from the contact queries is only printed, so the user sees no
                // message.
                e.printStackTrace();
            }

        } else if (reqCode == 2000 && resultCode == RESULT_OK) {
            // Request 2000 returns from SaveWBCReferalActivity. On RESULT_OK the list is reloaded
            // so it includes the new referral.
            fetchReferrals();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts as back, then the superclass result is still returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2001) {
            // Only one permission is requested under code 2001, so the first result decides. An
            // empty array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission has been granted, continue as usual
                pickContact();
            } else {
                Toast.makeText(getApplicationContext(), "No permission for contacts", Toast.LENGTH_SHORT).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestContactPermission() {

        // Before API 23 there is no runtime permission check, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if the Contacts permission has been granted
            if (androidx.core.content.ContextCompat.checkSelfPermission(NeighbourReferalActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                pickContact();
            } else {
                // Permission is missing and must be requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(NeighbourReferalActivity.this, Manifest.permission.READ_CONTACTS)) {
                    // The OK button has no listener, so any dismissal, by OK or by back, fires the
                    // permission request from onDismiss.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(NeighbourReferalActivity.this);
                    alertDialog.setTitle("Contacts access needed");
                    alertDialog.setPositiveButton(android.R.string.ok, null);
                    alertDialog.setMessage("please confirm Contacts access");
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Activity.requestPermissions needs API 23, which the outer SDK check
                            // guarantees. The result arrives in onRequestPermissionsResult under
                            // code 2001.
                            requestPermissions(
                                    new String[]{Manifest.permission.READ_CONTACTS}
                                    , 2001);
                        }
                    });
                    alertDialog.show();
                } else {
                    // Contact permission has not been granted yet. Request it directly.
                    ActivityCompat.requestPermissions(NeighbourReferalActivity.this, new
                            String[]{Manifest.permission.READ_CONTACTS}, 2001);
                }
            }
        } else {
            pickContact();
        }
    }

    /**
     * The parameter is the referral id that GoldReferralAdapter hands on (under the name
     * position), and it is sent to the server as the referral id.
     */
    public void confirmDelete(final int id) {
        // Only the YES button deletes. CANCEL has no listener and just closes the dialog, leaving
        // the list untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_delete_confirm);
        builder.setMessage(getString(R.string.content_delete_confirm_referal));
        builder.setPositiveButton(R.string.YES,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        deleteReferral(id);
                    }

                });
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.show();

    }
}
