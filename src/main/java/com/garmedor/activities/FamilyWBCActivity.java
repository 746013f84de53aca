/*
 * Keeps the user's family referrals and total points in step with the server and runs a four-step
 * add flow through onActivityResult. The steps are chained by request codes: PICK_CONTACT reads a
 * name and number, and chooseRelation stores the relation and calls sendOtp. VERIFY_OTP then opens
 * the referral form with the stored fields, and SAVE_REFERRAL reloads the list. contactName,
 * contactNumber and relationType carry data between these steps, so they always hold the latest
 * pick. The first load, the delete call and the reload all go through loadReferrals, which refills
 * referralList in place and updates the points text.
 */
package com.garmedor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garmedor.R;
import com.garmedor.adapter.MonthlyReferralAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.GoldReferralListResponse;
import com.garmedor.model.LoginResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's "Family" WBC referrals grouped by month, with total points and delete, like
 * NeighbourReferalActivity. Adding one: pick a phone contact, choose the relation, verify the
 * relative's mobile with an OTP (GoldReferral/SendOTPFamilyReferral, then
 * ActivityOTPFamilyMobileVerify), then fill the referral in SaveFamilyReferral.
 */
public class FamilyWBCActivity extends AppCompatActivity {

    /**
     * The three codes are distinct so onActivityResult can route each returning step of the add
     * flow.
     */
    private static final int PICK_CONTACT = 1001;
    private static final int SAVE_REFERRAL = 2000;
    private static final int VERIFY_OTP = 10001;
    /**
     * The chosen label itself is sent on as relationtype, so changing a label's text changes what
     * the referral form receives.
     */
    private static final String[] RELATIONS = {"Father", "Mother", "Spouse", "Brother", "Sister", "Son", "Daughter", "Other"};

    private DatabaseHelper database;
    /**
     * Shared with the adapter, so loadReferrals refills it in place instead of replacing it.
     */
    private ArrayList<GoldReferralListResponse.GoldReferrel> referralList = new ArrayList<>();
    private MonthlyReferralAdapter adapter;
    private AppCompatTextView earnedPointsText;
    /**
     * The contact being referred, kept from the pick until SaveFamilyReferral is opened.
     */
    private String contactName = "", contactNumber = "", relationType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_wbc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Family Referral");
        database = new DatabaseHelper(this);

        earnedPointsText = findViewById(R.id.txtEarnedPoints);
        RecyclerView recyclerView = findViewById(R.id.rvContactList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MonthlyReferralAdapter(getApplicationContext(), referralList);
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteListener(new MonthlyReferralAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(View view, final int id) {
                // GoldReferralAdapter passes the referral's id here.
                new AlertDialog.Builder(FamilyWBCActivity.this)
                        .setTitle(R.string.title_delete_confirm)
                        .setMessage(R.string.content_delete_confirm_referal)
                        .setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id is final so this dialog callback can capture it; "Family"
                                // matches the type used by the list call, so the reply is the
                                // family list.
                                loadReferrals(ConfiguredApiClientFactory.createApi().RemoveGoldReferral(
                                        database.getUserProfile().getUserId(), AppUtils.getDeviceId(), id, "Family"));
                            }
                        })
                        .setNegativeButton(R.string.CANCEL, null)
                        .show();
            }
        });

        FloatingActionButton addButton = findViewById(R.id.faAddReferal);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system phone-number picker; its content URI lets the returned item be
                // queried directly for name and number columns.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            }
        });

        // First load of the month-grouped family list for the logged-in user.
        loadReferrals(ConfiguredApiClientFactory.createApi().GoldReferralMonthList(
                database.getUserProfile().getUserId(), AppUtils.getDeviceId(), "Family"));
    }

    /**
     * Both the list and the delete call answer with the user's updated family referrals.
     */
    private void loadReferrals(Call<GoldReferralListResponse> call) {
        // The dialog is hidden at the start of both callbacks, so any outcome clears it.
        AppUtils.showProgressDialog(this, false);
        call.enqueue(new Callback<GoldReferralListResponse>() {
            @Override
            public void onResponse(Call<GoldReferralListResponse> call, Response<GoldReferralListResponse> response) {
                AppUtils.hideProgressDialog();
                GoldReferralListResponse resp = response.body();
                // On a null body or non-success status, the list and points keep their last
                // values.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    referralList.clear();
                    referralList.addAll(resp.getGoldReferrel());
                    adapter.notifyDataSetChanged();
                    // Points are updated together with the list, so after a delete the new total
                    // shows at once.
                    earnedPointsText.setText("" + resp.getTotalpoints());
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
     * Called only after a contact has been read, so contactName is already set for the dialog
     * title.
     */
    private void chooseRelation() {
        new AlertDialog.Builder(this)
                .setTitle("Relation with " + contactName)
                .setItems(RELATIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so it indexes RELATIONS directly; dismissing
                        // the dialog without a choice ends the flow without sending an OTP.
                        relationType = RELATIONS[which];
                        sendOtp();
                    }
                })
                .show();
    }

    private void sendOtp() {
        AppUtils.showProgressDialog(this, false);
        // The OTP goes to the picked contact's cleaned number, not to the user's own number.
        ConfiguredApiClientFactory.createApi().SendOTPFamilyReferral(contactNumber, AppUtils.getDeviceId()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                AppUtils.hideProgressDialog();
                LoginResponse resp = response.body();
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus())) {
                    // Only a success opens verification, and the same number is passed so the
                    // verify screen checks that mobile.
                    startActivityForResult(new Intent(FamilyWBCActivity.this, ActivityOTPFamilyMobileVerify.class)
                            .putExtra("mobileNo", contactNumber), VERIFY_OTP);
                } else if (resp != null) {
                    // A refusal shows the server's message and ends the flow here.
                    Toast.makeText(FamilyWBCActivity.this, "" + resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                Toast.makeText(FamilyWBCActivity.this, "Error in connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            // Requests only the name and number columns, which are then read by index 0 and 1.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(0);
                // Cleaned like the other referral screens: "+91 (98) 765-4321" becomes "987654321".
                contactNumber = cursor.getString(1).replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "")
                        .replaceAll(" ", "").replace("+91", "").trim();
                cursor.close();
                chooseRelation();
            } else {
                // A null cursor or one with no rows ends the flow with a prompt; a cursor that
                // exists is still closed.
                if (cursor != null) {
                    cursor.close();
                }
                Toast.makeText(this, "Please select valid contact number", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == VERIFY_OTP && resultCode == RESULT_OK) {
            // Fields kept from the pick and relation steps are passed on; email is always empty
            // from this flow.
            startActivityForResult(new Intent(this, SaveFamilyReferral.class)
                    .putExtra("name", contactName).putExtra("number", contactNumber).putExtra("email", "")
                    .putExtra("referraltype", "Family").putExtra("relationtype", relationType), SAVE_REFERRAL);
        } else if (requestCode == SAVE_REFERRAL && resultCode == RESULT_OK) {
            // A saved referral reloads the list, so both the list and the points include the new
            // entry.
            loadReferrals(ConfiguredApiClientFactory.createApi().GoldReferralMonthList(
                    database.getUserProfile().getUserId(), AppUtils.getDeviceId(), "Family"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
