/*
 * Collects a mobile number, typed or picked from the device contacts, and sends it to the login
 * API. The register button checks the trimmed input and calls loginWithMobile with the number, the
 * device id and the token from AppPreferences. An "otp" status opens ActivityOTPMobileVerify with
 * the number as the "mobileNo" extra; any other status shows the server's message in a dialog. The
 * contact icon runs requestContactsPermission, which either opens the picker or asks for
 * READ_CONTACTS first. onActivityResult then writes the picked contact's cleaned number into the
 * input.
 */
package com.garmedor.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.LoginResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMobileNoVerify extends AppCompatActivity {
    AppCompatButton registerButton;
    /**
     * Preferences store; the token sent with the login request is read from it.
     */
    AppPreferences preferences;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Call<LoginResponse> loginCall;
    ImageView pickContactButton;
    AppCompatEditText mobileNoInput;
    /**
     * Holds the trimmed input as read when the register button was last pressed.
     */
    String mobileNo;

    private void openContactPicker() {
        // Request code 1001 is the one onActivityResult checks before reading the picked contact.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1001);
    }

    private void bindViews() {
        this.registerButton = (AppCompatButton) findViewById(R.id.btn_register);
        this.mobileNoInput = (AppCompatEditText) findViewById(R.id.input_mobile_no);
        this.pickContactButton = (ImageView) findViewById(R.id.imgPickUpContact);
        this.pickContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMobileNoVerify.this.requestContactsPermission();
            }
        });
    }


    /**
     * Checks only the character count, 8 to 15 inclusive. "98765432" (8) passes, "9876543" (7)
     * fails and a 16-character string fails. Non-digit characters such as '+' or spaces are
     * counted like digits.
     */
    private boolean isValidMobileNo(String mobileNO) {
        return mobileNO.length() > 7 && mobileNO.length() <= 15;
    }

    private void loginWithMobile(final String mobileNumber) {
        AppUtils.showProgressDialog(this, Boolean.valueOf(false));
        // mobileNumber is final so the callback can put the same number into the next screen's
        // intent.
        this.loginCall = ConfiguredApiClientFactory.createApi().UserLoginWithMobile(mobileNumber, AppUtils.getDeviceId(), this.preferences.getFcmToken());
        this.loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(ActivityMobileNoVerify.this.getApplicationContext(), "Error in connection", Toast.LENGTH_LONG).show();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // The status is compared to "otp" ignoring case.
                if (loginResponse != null && loginResponse.getStatus().equalsIgnoreCase("otp")) {
                    Toast.makeText(ActivityMobileNoVerify.this.getApplicationContext(), loginResponse.getMsg(), Toast.LENGTH_LONG).show();
                    ActivityMobileNoVerify.this.startActivity(new Intent(ActivityMobileNoVerify.this.getApplicationContext(), ActivityOTPMobileVerify.class).putExtra("mobileNo", mobileNumber));
                    ActivityMobileNoVerify.this.finish();
                } else if (loginResponse != null) {
                    ActivityMobileNoVerify.this.showMessageDialog(loginResponse.getMsg());
                }
                // This runs after either branch, including after finish() has been called on
                // success.
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so only its Ok button closes it.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle("KA Client Desk");
        dialog.show();
    }

    /**
     * Runs only for the contact picker request (1001) with RESULT_OK (-1) and non-null data. It
     * reads the contact's _id and, if has_phone_number is "1", queries that contact's phone rows
     * and uses the first one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String phoneNo;
        super.onActivityResult(requestCode, resultCode, data);
        String lastTenDigits = "";
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            Cursor cursor = null;
            try {
                Uri result = data.getData();
                cursor = getContentResolver().query(result, null, null, null, null);
                if (cursor.moveToFirst()) {
                    // The contact's _id is the key used to find its rows in the phone table.
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    // A contact without a phone number leaves the input unchanged.
                    if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1")) {
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
                        // Only the first phone row is read, so a contact with several numbers
                        // gives whichever one the query returns first.
                        String phoneNumber;
                        try {
                            phones.moveToFirst();
                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        } finally {
                            phones.close();
                        }
                        Logger.log("phoneNUmber", "The phone number is " + phoneNumber);
                        // Removes hyphens, parentheses and spaces. For example, "+91 98765-43210"
                        // becomes "+919876543210" (13 characters), and the next step keeps its
                        // last 10, "9876543210".
                        phoneNo = phoneNumber.replaceAll("-", "").replaceAll("\\(", "").replaceAll("\\)", "".replace("+", "")).replaceAll(" ", "").trim();
                        // Keep only the last 10 digits of longer numbers
                        if (phoneNo.trim().length() >= 10) {
                            lastTenDigits = phoneNo.substring(phoneNo.length() - 10);
                        } else {
                            lastTenDigits = phoneNo;
                        }
                        this.mobileNoInput.setText(lastTenDigits);
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Toast.makeText(getApplicationContext(), "Could not read the contact's number", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileno_verify);
        new DatabaseHelper(this);
        this.preferences = new AppPreferences(this);
        // bindViews must run before registerButton gets its listener, because the field is only
        // assigned there.
        bindViews();
        this.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMobileNoVerify.this.mobileNo = ActivityMobileNoVerify.this.mobileNoInput.getText().toString().trim();
                // The empty check runs first, so an empty field gets its own message instead of
                // "Invalid Mobile number".
                if (ActivityMobileNoVerify.this.mobileNo.equalsIgnoreCase("")) {
                    ActivityMobileNoVerify.this.showAlert(ActivityMobileNoVerify.this, "Alert !!", "Mobile number shouldn't be empty");
                } else if (!ActivityMobileNoVerify.this.isValidMobileNo(ActivityMobileNoVerify.this.mobileNo)) {
                    ActivityMobileNoVerify.this.showAlert(ActivityMobileNoVerify.this, "Alert !!", "Invalid Mobile number");
                } else {
                    ActivityMobileNoVerify.this.loginWithMobile(ActivityMobileNoVerify.this.mobileNo);
                }
            }
        });
        AppUtils.applyClickEffect(this.registerButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A login request that is still pending is cancelled when the screen is destroyed.
        if (this.loginCall != null && this.loginCall.isExecuted()) {
            this.loginCall.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2001 matches the request code used in requestContactsPermission. A grant (result 0)
        // opens the picker; a denial or an empty result array shows a toast.
        if (requestCode == 2001) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "No permission for contacts", Toast.LENGTH_LONG).show();
            } else {
                openContactPicker();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Below API 23, permissions are granted at install time, so the picker opens directly. From 23
     * up, the picker opens directly only if READ_CONTACTS is already granted.
     */
    public void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // When a rationale is due, the explanation dialog comes first and the permission
                // request is made in onDismiss. The request therefore follows however the dialog
                // is closed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Contacts access needed");
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                    alertDialogBuilder.setMessage("please confirm Contacts access");
                    alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onDismiss(DialogInterface dialog) {
                            ActivityMobileNoVerify.this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2001);
                        }
                    });
                    alertDialogBuilder.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 2001);
                }
            } else {
                openContactPicker();
            }
        } else {
            openContactPicker();
        }
    }

    /**
     * Cancelable dialog used for input checks; OK or back closes it. It uses the platform
     * AlertDialog rather than the AppCompat one used in showMessageDialog.
     */
    public void showAlert(Context context, String title, String message) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }
}
