/*
 * Collects a stock portfolio review request: the user ticks one or more reasons, picks one
 * current-investment option and may attach a photo or document. The form is then posted as
 * multipart data to the PortfolioDoctor/AddPortfolioDoctor endpoint. The submit listener rebuilds
 * reasons and investment from the widgets on every tap and validates them. Only then does it call
 * submitPortfolioDoctor, which reads those fields together with photoPath and documentPath. Adding
 * a photo first passes a Dexter permission check, then a chooser dialog that either starts the
 * camera with a file from MediaUtils or hands off to the image picker. A successful response opens
 * PortfolioRequestListActivity and closes this screen.
 */
package com.garmedor.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.ApiResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.util.MediaUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class ActivityStock extends AppCompatActivity {

    private Toolbar toolbar;
    LinearLayout uploadLayout;
    TextView uploadHeader;
    private AppCompatCheckBox reasonBox1;
    private AppCompatCheckBox reasonBox2;
    private AppCompatCheckBox reasonBox3;
    private AppCompatRadioButton investmentOption1;
    private AppCompatRadioButton investmentOption2;
    private AppCompatRadioButton investmentOption3;
    private AppCompatRadioButton investmentOption4;
    private AppCompatButton submitButton;
    TextView investmentError, reasonError;
    /**
     * Public field written from the chooser's anonymous listener, where 12 is stored for a gallery
     * pick. checkPermissions has its own pickSource parameter that shadows this field, so the 4
     * passed there never reaches it.
     */
    public int pickSource;
    private AppCompatTextView choosePhotoText, uploadDocumentText;
    /**
     * An empty string means no option is chosen; the submit check uses isEmpty, not null.
     */
    private String investment = "";
    /**
     * Starts true, so the first tap on the header collapses the upload section.
     */
    boolean uploadExpanded = true;
    /**
     * Holds the ticked reason labels joined by commas; it is rebuilt on every submit tap.
     */
    private StringBuilder reasons = new StringBuilder();
    /**
     * Sent unchanged as the Segment parameter of every request from this screen.
     */
    private String segment = "Stock";
    private String documentPath = "";
    private DatabaseHelper sessionManager;
    /**
     * Static, so the value is shared by all instances of this activity and survives a recreated
     * instance. It is set when the camera file is created, and at submit a non-empty value takes
     * priority over documentPath.
     */
    private static String photoPath = "";


    /**
     * The output file is created first so its absolute path is recorded before the camera app
     * writes to it. Its URI goes in EXTRA_OUTPUT so the full image is saved to that file.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = MediaUtils.createMediaFile(1);
        // When createMediaFile returns null, photoPath keeps whatever value it held before.
        if (file != null) {
            photoPath = file.getAbsolutePath();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaUtils.getFileUri(getApplicationContext(), file));
        // Start the image capture intent to take photo
        startActivityForResult(intent, 102);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock Review");
    }

    /**
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE together. The argument chooses what to open once
     * both are granted, and only 4, the photo chooser, has an action.
     */
    private void checkPermissions(int pickSource) {

        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            switch (pickSource) {
                                case 4:
                                    showPhotoChooser();
                                    break;

                                default:
                                    break;
                            }

                        }
                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showPermissionSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any custom
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Choices are matched by their label text, so renaming an entry in options also needs the
     * matching equals check changed.
     */
    private void showPhotoChooser() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    launchCamera();
                } else if (options[item].equals("Choose from Gallery")) {
                    // Stored on the outer activity just before the image picker builder is created
                    // and its calls are made.
                    ActivityStock.this.pickSource = 12;
                    com.github.dhaval2404.imagepicker.ImagePicker.Builder builder = com.github.dhaval2404.imagepicker.ImagePicker.Companion.with(ActivityStock.this);
                    builder.galleryOnly();
                    builder.start();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds a multipart POST from the state left by the submit listener. It sends UserId from the
     * stored profile, DeviceId, Investment, Reasons, Segment, and empty Type and Category values.
     */
    private void submitPortfolioDoctor() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 99000 is about 99 seconds.
        client.setTimeout(99000);
        RequestParams params = new RequestParams();
        params.put("UserId", sessionManager.getUserProfile().getUserId());
        params.put("DeviceId", AppUtils.getDeviceId());
        params.put("Investment", investment);
        params.put("Reasons", reasons.toString());
        params.put("Segment", segment);
        params.put("Type", "");
        params.put("Category", "");
        // At most one file goes under MyPath. A non-empty photoPath wins, a document is used only
        // when no photo path is set, and with both empty the request has no file.
        // RequestParams.put with a File throws FileNotFoundException for a missing file; the catch
        // logs it, tells the user and the form is not posted.
        try {
            if (!photoPath.isEmpty()) {
                File myFile = new File(photoPath);
                params.put("MyPath", myFile);
            } else if (!documentPath.isEmpty()) {
                File myFile = new File(documentPath);
                params.put("MyPath", myFile);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to attach the selected file", Toast.LENGTH_SHORT).show();
            return;
        }

        // The handler runs onStart first, then onSuccess or onFailure, then onFinish. The progress
        // dialog shown in onStart is therefore hidden in onFinish whatever the outcome, and
        // onFailure also hides it.
        client.post(getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddPortfolioDoctor", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                AppUtils.showProgressDialog(ActivityStock.this, false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body as UTF-8 and maps it onto ApiResponse with Gson. The status
                    // is compared ignoring case, so "Success" also counts.
                    String str = new String(responseBody, "UTF-8");
                    Logger.log("ActivityMutualFund", "str:" + str);
                    Gson gson = new Gson();
                    ApiResponse response = gson.fromJson(str, ApiResponse.class);
                    if (response.status.equalsIgnoreCase("success")) {
                        Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
                        // After a success the request list opens, and finish() drops this form
                        // from the back stack so Back does not return to it.
                        Intent intent = new Intent(getApplicationContext(), PortfolioRequestListActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used only after a permanent denial, when the system prompt can no longer appear. The
     * positive button opens this app's settings through MediaUtils, and Cancel just closes the
     * dialog.
     */
    private void showPermissionSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions required!");
        builder.setMessage("Camera needs few permissions to work properly. Grant them in settings.");

        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which

            ) {
                MediaUtils.openAppSettings(ActivityStock.this);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            photoPath = "";
        }
        setContentView(R.layout.activity_stock);

        // Must be set before any submit, because submitPortfolioDoctor reads the user id from it.
        sessionManager = new DatabaseHelper(this);
        setupToolbar();
        uploadHeader = (TextView) findViewById(R.id.txt_upload);
        investmentError = (TextView) findViewById(R.id.txt_er_investment);
        reasonError = (TextView) findViewById(R.id.txt_er_reason);

        uploadLayout = (LinearLayout) findViewById(R.id.llUploadMFRequest);
        reasonBox1 = (AppCompatCheckBox) findViewById(R.id.cbMFR1);
        reasonBox2 = (AppCompatCheckBox) findViewById(R.id.cbMFR2);
        reasonBox3 = (AppCompatCheckBox) findViewById(R.id.cbMFR3);
        investmentOption1 = (AppCompatRadioButton) findViewById(R.id.rdbtn1);
        investmentOption2 = (AppCompatRadioButton) findViewById(R.id.rdbtn2);
        investmentOption3 = (AppCompatRadioButton) findViewById(R.id.rdbtn3);
        investmentOption4 = (AppCompatRadioButton) findViewById(R.id.rdbtn4);
        submitButton = (AppCompatButton) findViewById(R.id.btn_submit);

        choosePhotoText = (AppCompatTextView) findViewById(R.id.txtChooseMFPhoto);
        AppUtils.applyClickEffect(choosePhotoText);
        uploadDocumentText = (AppCompatTextView) findViewById(R.id.txtUploadMFDocument);
        AppUtils.applyClickEffect(uploadDocumentText);
        AppCompatImageView photoImageView = (AppCompatImageView) findViewById(R.id.imgMF);
        // Toggles the upload section and swaps the header's end arrow: down when collapsed, up
        // when expanded.
        uploadHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadExpanded) {
                    uploadExpanded = false;
                    uploadLayout.setVisibility(View.GONE);
                    uploadHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_downarrow, 0);

                } else {
                    uploadExpanded = true;
                    uploadLayout.setVisibility(View.VISIBLE);
                    uploadHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uparrow, 0);
                }
            }
        });
        choosePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When both permissions are already held, the Dexter step is skipped. Otherwise 4
                // tells checkPermissions to open the same chooser after the grant.
                if (MediaUtils.hasCameraAndStoragePermission(getApplicationContext())) {
                    //permissions granted
                    showPhotoChooser();
                } else {
                    //permissions not granted
                    checkPermissions(4);
                }
            }
        });
        uploadDocumentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file picker limited to one file with a spreadsheet, Word, PowerPoint
                // or PDF extension; 1024 is the request code for its result.
                Intent intent = new Intent(ActivityStock.this, NormalFilePickActivity.class);
                intent.putExtra("MaxNumber", 1);
                intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf"});

                startActivityForResult(intent, 1024);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are reset on each tap, so a box unticked after a failed attempt does
                // not keep its label from the earlier tap.
                reasons = new StringBuilder();
                investment = "";
                if (reasonBox1.isChecked()) {
                    // Each ticked label gets a trailing comma. Ticking boxes labelled "A" and "C"
                    // gives "A,C,", and the trailing comma is sent as is.
                    reasons.append(reasonBox1.getText()).append(",");
                }
                if (reasonBox2.isChecked()) {
                    reasons.append(reasonBox2.getText()).append(",");
                }
                if (reasonBox3.isChecked()) {
                    reasons.append(reasonBox3.getText()).append(",");
                }
                // The radio buttons are checked in order and the first checked one wins; with none
                // checked, investment stays empty.
                if (investmentOption1.isChecked()) {
                    investment = investmentOption1.getText().toString();
                } else if (investmentOption2.isChecked()) {
                    investment = investmentOption2.getText().toString();
                } else if (investmentOption3.isChecked()) {
                    investment = investmentOption3.getText().toString();
                } else if (investmentOption4.isChecked()) {
                    investment = investmentOption4.getText() + "";
                }
                // The toast and the inline error follow the same priority. Missing reasons are
                // reported first, and the investment error shows only once reasons are present.
                if (reasons.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Choose Reasons!!", Toast.LENGTH_SHORT).show();
                } else if (investment.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Choose Current Investment !!", Toast.LENGTH_SHORT).show();
                }

                if (reasons.length() == 0) {
                    reasonError.setVisibility(View.VISIBLE);
                    // Hiding the other error view clears a message left over from an earlier tap.
                    investmentError.setVisibility(View.GONE);
                    reasonError.setText("Please Choose Reasons!!");
                } else if (investment.isEmpty()) {
                    reasonError.setVisibility(View.GONE);
                    investmentError.setVisibility(View.VISIBLE);
                    investmentError.setText("Please Choose Current Investment !!");
                } else {
                    // Reached only when at least one reason is ticked and an investment option is
                    // chosen.
                    submitPortfolioDoctor();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked document and the gallery picture become the paths submitPortfolioDoctor sends.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList list = data.getParcelableArrayListExtra("ResultPickFILE");
            if (list.size() > 0) {
                documentPath = ((NormalFile) list.get(0)).getPath();
            }
        } else if (requestCode == com.github.dhaval2404.imagepicker.ImagePicker.REQUEST_CODE && resultCode == RESULT_OK) {
            photoPath = data.getData().getPath();
        } else if (requestCode == 102 && resultCode != RESULT_OK) {
            photoPath = "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

}
