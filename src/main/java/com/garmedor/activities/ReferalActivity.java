/*
 * Manages the user's referrals: it lists them, adds new ones from a picked contact, and deletes
 * them after the user confirms. loadReferrals fills referralList, which is shared with
 * ReferralUserAdapter. It runs shortly after creation, on each swipe-to-refresh, and whenever
 * SaveReferalActivity returns RESULT_OK for request 2000. Adding starts at the floating button:
 * requestContactPick handles the READ_CONTACTS permission (request 2001) before pickContact opens
 * the system picker (request 1001). onActivityResult then reads the chosen contact's number, name
 * and email and forwards them to SaveReferalActivity. Tapping a row leads through confirmDelete to
 * deleteReferral, and both the list request and the delete request are stored in the single
 * referralCall field.
 */
package com.garmedor.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garmedor.R;
import com.garmedor.adapter.ReferralUserAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.ReferalUserList;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.LimitColumn;
import com.wafflecopter.multicontactpicker.MultiContactPicker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferalActivity extends AppCompatActivity {


    private Toolbar toolbar;
    private DatabaseHelper session;
    private FloatingActionButton addButton;
    private AppCompatTextView goldPointsText, noteText;
    private RecyclerView contactList;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Filled from a multi-contact picker result under request code 991 and forwarded whole to
     * SaveReferalActivity.
     */
    private ArrayList<ContactResult> selectedContacts = new ArrayList<>();

    private ArrayList<ReferalUserList.ReferralUserList> referralList = new ArrayList<>();

    /**
     * Holds whichever request was started last, a list load or a delete.
     */
    private Call<ReferalUserList> referralCall;
    private ReferralUserAdapter referralAdapter;

    /**
     * Removes the row locally only after the server reports "success"; the row is found by its id,
     * so a refresh in between does not shift it.
     */
    private void deleteReferral(final ReferalUserList.ReferralUserList referral) {
        AppUtils.showProgressDialog(ReferalActivity.this, false);
        referralCall = ConfiguredApiClientFactory.createApi().RemoveReferral(session.getUserProfile().getUserId(), AppUtils.getDeviceId(), referral.getId());
        referralCall.enqueue(new Callback<ReferalUserList>() {
            @Override
            public void onResponse(Call<ReferalUserList> call, Response<ReferalUserList> response) {
                try {
                    ReferalUserList addReferral = response.body();
                    // A null body or status leaves the list unchanged. The progress dialog is
                    // still closed in the finally block.
                    if (addReferral != null && addReferral.getStatus() != null) {
                        if (addReferral.getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(getApplicationContext(), addReferral.getMsg(), Toast.LENGTH_SHORT).show();
                            // Removing the row before notifying keeps the adapter in step with
                            // referralList.
                            for (int i = 0; i < referralList.size(); i++) {
                                // Rows are matched by id with equals, against the referral object
                                // captured when the row was tapped.
                                if (referral.getId().equals(referralList.get(i).getId())) {
                                    referralList.remove(i);
                                    break;
                                }
                            }
                            referralAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<ReferalUserList> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Records whether the button is currently moved down, so that animateFab can skip requests
     * that would not change its state.
     */
    boolean fabHidden = false;

    private void animateFab(boolean hide) {
        // Scrolling fires many events in a row, and this early return stops each one from
        // restarting the same animation. For example, a second hide while already hidden does
        // nothing.
        if (fabHidden && hide || !fabHidden && !hide) {
            return;
        }
        fabHidden = hide;
        // Hiding moves the button down by twice its height; a 56 px button moves 112 px. Showing
        // returns it to translation 0, its laid-out position.
        int moveY = hide ? (2 * addButton.getHeight()) : 0;
        addButton.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
    }

    private void pickContact() {
        // Request code 1001 is matched in onActivityResult, where the single chosen contact is
        // read.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1001);
    }

    private void loadReferrals() {
        // The spinner is turned off as the first step of both callbacks, so it stops even if
        // handling the body later throws.
        refreshLayout.setRefreshing(true);
        referralCall = ConfiguredApiClientFactory.createApi().ReferralUserList(session.getUserProfile().getUserId(), AppUtils.getDeviceId());
        referralCall.enqueue(new Callback<ReferalUserList>() {
            @Override
            public void onResponse(Call<ReferalUserList> call, Response<ReferalUserList> response) {
                refreshLayout.setRefreshing(false);
                try {
                    ReferalUserList contacts = response.body();
                    if (contacts != null && contacts.getStatus() != null) {
                        // The gold points and the note are shown only on "success". Any other
                        // status, or a null body or status, hides both.
                        if (contacts.getStatus().equalsIgnoreCase("success")) {
                            referralList.clear();
                            referralList.addAll(contacts.getReferralUserList());
                            referralAdapter.notifyDataSetChanged();
                            goldPointsText.setText(" Gold Points : " + contacts.getTotalgoldpoint());
                            goldPointsText.setVisibility(View.VISIBLE);
                            noteText.setVisibility(View.VISIBLE);
                        } else {
                            goldPointsText.setVisibility(View.GONE);
                            noteText.setVisibility(View.GONE);
                        }
                    } else {
                        goldPointsText.setVisibility(View.GONE);
                        noteText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReferalUserList> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
            }
        });
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Referal List");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Multi-picker result: the previous selection is replaced, and a non-empty selection is
        // sent to SaveReferalActivity as the "data" extra under request 2000. An empty selection
        // shows a toast instead.
        if (requestCode == 991) {
            if (resultCode == RESULT_OK) {
                selectedContacts.clear();
                selectedContacts.addAll(MultiContactPicker.obtainResult(data));
                if (selectedContacts.size() > 0) {
                    Log.e("name", selectedContacts.get(0).getDisplayName());
                    startActivityForResult(new Intent(getApplicationContext(), SaveReferalActivity.class).putExtra("data", selectedContacts), 2000);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select contact no", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // The user backed out without selecting items.
                System.out.println("User closed the picker without selecting items.");
            }

        } else if (requestCode == 2000) {
            // Reloading after a successful save makes the newly added referral appear in the list.
            if (resultCode == RESULT_OK) {
                loadReferrals();
            }
        } else if (requestCode == 1001) {
            // Single contact from pickContact. A missing intent or a non-OK result is ignored.
            if (resultCode == RESULT_OK && data != null) {
                ContentResolver cr = null;
                Cursor cursor = null;
                Cursor phones = null;
                Cursor emails = null;
                try {
                    Uri contactData = data.getData();
                    cr = getContentResolver();
                    cursor = cr.query(contactData, null,
                            null, null, null);
                    String phoneNumber = "";
                    String contactName = "";
                    String contactEmail = "";
                    // An empty cursor leaves phoneNumber as "", which falls through to the
                    // invalid-number toast below.
                    if (cursor.moveToFirst()) {
                        String contactId =
                                cursor.getString(cursor.getColumnIndexOrThrow(BaseColumns._ID));


                        String hasPhone =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // Only the first phone row of the contact is used, and the name is taken
                        // from that same row.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            phones.moveToFirst();
                            // For phone rows, the "data1" column holds the number.
                            phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                            contactName = phones.getString(phones.getColumnIndex("display_name"));

                            emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            // Every email row is read, but each one overwrites the last, so the
                            // final row wins. A contact with no email keeps "".
                            while (emails.moveToNext()) {
                                contactEmail = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            }
                            Logger.log("phoneNUmber", "The phone number is " + phoneNumber);
                            Logger.log("contactName", "contactName is " + contactName);
                            Logger.log("contactEmail", "contactEmail is " + contactEmail);
                            // Strips dashes, parentheses and spaces; for example "(12) 345-67 89"
                            // becomes "123456789".
                            phoneNumber = phoneNumber.replaceAll("-", "");
                            phoneNumber = phoneNumber.replaceAll("\\(", "");
                            phoneNumber = phoneNumber.replaceAll("\\)", "");
                            phoneNumber = phoneNumber.replaceAll(" ", "");
                            phoneNumber = phoneNumber.trim();

                        }
                    }
                    // A contact with no phone number also reaches this point with an empty number
                    // and gets the toast.
                    if (!phoneNumber.isEmpty()) {
                        startActivityForResult(new Intent(getApplicationContext(), SaveReferalActivity.class).putExtra("name", contactName).putExtra("number", phoneNumber).putExtra("email", contactEmail), 2000);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please select valid contact number", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each cursor that was opened is closed here, even when an exception stops the
                    // lookup partway.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (phones != null) {
                        phones.close();
                    }
                    if (emails != null) {
                        emails.close();
                    }
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);
        setupToolbar();
        session = new DatabaseHelper(getApplicationContext());
        new AppPreferences(getApplicationContext());

        goldPointsText = (AppCompatTextView) findViewById(R.id.txtEarnedPLPCash);
        noteText = (AppCompatTextView) findViewById(R.id.txtNote);
        goldPointsText.setVisibility(View.GONE);
        noteText.setVisibility(View.GONE);

        contactList = (RecyclerView) findViewById(R.id.rvContactList);
        addButton = (FloatingActionButton) findViewById(R.id.faAddReferal);
        AppUtils.applyClickEffect(addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactPick();
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        contactList.setLayoutManager(mLayoutManager);
        referralAdapter = new ReferralUserAdapter(getApplicationContext(), referralList);
        contactList.setAdapter(referralAdapter);
        contactList.setHasFixedSize(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReferrals();
            }
        });

        // The first load is posted to the refresh layout's queue and runs 100 ms later, instead of
        // being called directly inside onCreate.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReferrals();
            }
        }, 100);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccentDark, R.color.lightblue);
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a vertical list dx is usually 0, so scrolling down (dy 12) hides the button
                // and scrolling up (dy -12) shows it again.
                if (dy < dx) {
                    animateFab(false);
                }
                if (dy > dx) {
                    animateFab(true);
                }
            }
        });


        // The adapter reports only a position, and confirmDelete turns it into a referral at once.
        referralAdapter.setListener(new ReferralUserAdapter.OnReferralUserClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                confirmDelete(position);
            }
        });

        MultiContactPicker.Builder pickerBuilder = new MultiContactPicker.Builder(this);
        pickerBuilder.theme(R.style.MyCustomPickerTheme);
        pickerBuilder.hideScrollbar(false);
        pickerBuilder.showTrack(true);
        pickerBuilder.searchIconColor(-1);
        pickerBuilder.setChoiceMode(1);
        pickerBuilder.handleColor(ContextCompat.getColor(ReferalActivity.this, R.color.colorPrimary));
        pickerBuilder.bubbleColor(ContextCompat.getColor(ReferalActivity.this, R.color.colorPrimary));
        pickerBuilder.bubbleTextColor(-1);
        pickerBuilder.setTitleText("Select Contacts");
        pickerBuilder.setLoadingType(1);
        pickerBuilder.limitToColumn(LimitColumn.NONE);
        pickerBuilder.setActivityAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // This matches the 2001 requests made in requestContactPick. A grant opens the picker
        // right away, and a denial or an empty result shows a toast.
        if (requestCode == 2001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
            } else {
                Toast.makeText(getApplicationContext(), "No permission for contacts", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void requestContactPick() {
        // Below Android 6.0 permissions are granted at install time, so the picker opens without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have read permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // If do not have permission to contacts
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    // Tell the user why the permission is required
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    // The permission request is made when the explanation dialog is dismissed, so
                    // the rationale is always seen first. The API-23 annotation matches
                    // Activity.requestPermissions, which is reached only on this M-and-above
                    // branch.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onDismiss(DialogInterface dialog) {
                            ReferalActivity.this.requestPermissions(new String[]
                                    {Manifest.permission.READ_CONTACTS}, 2001);
                        }
                    });
                    builder.show();
                } else {
                    // just ask for permission
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.READ_CONTACTS}, 2001);
                }
            } else {
                // If we have permission then just launch picker
                pickContact();
            }
        } else {
            pickContact();
        }
    }

    public void confirmDelete(final int position) {
        // The referral object is captured when the dialog opens, not when Yes is pressed. A reload
        // while the dialog is open therefore cannot change which referral gets deleted.
        final ReferalUserList.ReferralUserList referral = referralList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_delete_confirm);
        builder.setMessage(getString(R.string.content_delete_confirm_referal));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteReferral(referral);
            }
        });
        // With a null listener, Cancel just closes the dialog and nothing is deleted.
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.show();
    }

}
