/*
 * Collects a mutual fund review request and posts it to the server. The user ticks reason
 * checkboxes, picks one investment radio button and may attach one photo or document. The submit
 * handler checks those choices and then calls submitRequest, which builds multipart params and
 * posts them asynchronously. Photos come from the camera (after a Dexter permission check) or from
 * the ImagePicker gallery, and documents come from NormalFilePickActivity. onActivityResult stores
 * the returned path in imagePath or documentPath, and a successful reply opens
 * PortfolioRequestListActivity and finishes this screen.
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

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.garmedor.R;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.util.MediaUtils;
import com.garmedor.model.ApiResponse;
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

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ActivityMutualFund extends AppCompatActivity {

    /**
     * Absolute path of the photo to upload, and submitRequest prefers it over documentPath.
     * Because it is static it is shared by every instance and survives recreation of the activity,
     * so onCreate has to reset it.
     */
    private static String imagePath = "";
    TextView uploadLink;
    TextView investmentError;
    TextView reasonError;
    LinearLayout uploadLayout;
    public int pendingRequestCode;
    private Toolbar toolbar;
    private DatabaseHelper sessionHelper;
    /**
     * Label of the checked investment radio button, rebuilt on each submit tap. An empty value
     * means no button was checked, and the request is then blocked.
     */
    private String investmentValue = "";
    /**
     * Tracks whether the upload section is shown. It starts as true, so the first tap on
     * uploadLink hides the section.
     */
    boolean uploadVisible = true;
    private AppCompatCheckBox reasonCheckBox1;
    private AppCompatCheckBox reasonCheckBox2;
    private AppCompatCheckBox reasonCheckBox3;
    private AppCompatRadioButton investmentRadio1;
    private AppCompatRadioButton investmentRadio2;
    private AppCompatRadioButton investmentRadio3;
    private AppCompatRadioButton investmentRadio4;
    /**
     * Labels of the checked reason boxes, each followed by a comma; for example, boxes labelled A
     * and B give "A,B,". A new builder replaces it on every submit tap, and its text is sent as
     * the Reasons param.
     */
    private StringBuilder reasons = new StringBuilder();
    /**
     * Sent unchanged as the Segment param of every request from this screen.
     */
    private String segment = "M/F";
    private AppCompatButton submitButton;
    private AppCompatTextView choosePhotoText;
    private AppCompatTextView uploadDocumentText;

    /**
     * Path of the document chosen in the file picker. submitRequest sends it only when imagePath
     * is empty.
     */
    private String documentPath = "";

    /**
     * Starts the system camera with request code 102 and tells it to write into a new media file.
     * That file's absolute path is stored in imagePath before the camera opens. If createMediaFile
     * returns null, imagePath keeps its previous value. If the camera does not return RESULT_OK,
     * onActivityResult clears imagePath so the shot is not uploaded.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File media = MediaUtils.createMediaFile(1);
        if (media != null) {
            imagePath =media.getAbsolutePath();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaUtils.getFileUri(getApplicationContext(), media));
        startActivityForResult(intent, 102);
    }

    /**
     * Installs the toolbar as the action bar with an up arrow. onOptionsItemSelected finishes the
     * activity when that arrow is pressed.
     */
    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mutual Fund Review");
    }

    /**
     * Requests camera and storage permission together. If every permission is granted, the action
     * code actionCode decides what runs next. If any permission is permanently denied, the user is sent to
     * the settings dialog instead. Partial denials that are not permanent do nothing, so the user
     * can tap again.
     */
    private void requestCameraPermissions(final int actionCode) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the request so the system prompt still appears, without
                        // showing any custom rationale first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // 4: the request came from the photo chooser
                            if (actionCode == 4) {
                                ActivityMutualFund.this.showPhotoChooser();
                                return;
                            }
                            // Other action codes do nothing after a full grant. The only caller in
                            // this class passes 4.
                            return;
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            ActivityMutualFund.this.showSettingsDialog();
                        }
                    }
                }).check();
    }

    /**
     * Items are matched by their label text, so renaming an entry in options without also changing
     * the string it is compared with silently disables that branch. Take Photo goes through
     * launchCamera and request code 102. Choose from Gallery opens ImagePicker limited to the
     * gallery, and its result arrives under ImagePicker.REQUEST_CODE.
     */
    private void showPhotoChooser() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (options[i].equals("Take Photo")) {
                    ActivityMutualFund.this.launchCamera();
                } else if (options[i].equals("Choose from Gallery")) {
                    ActivityMutualFund.this.pendingRequestCode = 12;
                    ImagePicker.Builder pickerBuilder = ImagePicker.Companion.with(ActivityMutualFund.this);
                    pickerBuilder.galleryOnly();
                    pickerBuilder.start();
                } else if (options[i].equals("Cancel")) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds the form for one review request and posts it to PortfolioDoctor/AddPortfolioDoctor
     * under ApiConfig.apiBaseUrl. The user id comes from the stored profile and the device id from
     * AppUtils. Investment and Reasons are the values the submit handler has just filled in, and
     * Type and Category are always sent empty. The call returns at once, and the handler callbacks
     * drive the progress dialog and the navigation.
     */
    private void submitRequest() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 99000 allows 99 seconds.
        client.setTimeout(99000);
        RequestParams params = new RequestParams();
        params.put("UserId", this.sessionHelper.getUserProfile().getUserId());
        params.put("DeviceId", AppUtils.getDeviceId());
        params.put("Investment", this.investmentValue);
        params.put("Reasons", this.reasons.toString());
        params.put("Segment",this.segment);
        params.put("Type", "");
        params.put("Category", "");

        // Only one file is sent. A camera or gallery image wins over a picked document. If both
        // paths are empty, no MyPath part is added and the request still goes out. A file that
        // cannot be attached is logged, the user is told and the request is not sent.
        try {

          if(!imagePath.isEmpty())
            params.put("MyPath", new File(imagePath));
          else if(!documentPath.isEmpty())
              params.put("MyPath",new File(documentPath));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to attach the selected file", Toast.LENGTH_SHORT).show();
                return;
            }

        client.post(getApplicationContext(), ApiConfig.apiBaseUrl + "PortfolioDoctor/AddPortfolioDoctor", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // error.getMessage() can be null. The dialog is hidden here and again in
                        // onFinish. Calling hide twice is harmless as long as AppUtils tolerates
                        // it.
                        Toast.makeText(ActivityMutualFund.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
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
                        // Shown when the request starts and hidden in onFinish, which the handler
                        // calls after either success or failure.
                        AppUtils.showProgressDialog(ActivityMutualFund.this, false);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The raw reply is decoded as UTF-8 and logged before parsing, so even
                            // a reply that fails to parse is visible in the log.
                            String body = new String(responseBody, "UTF-8");
                            Logger.log("ActivityMutualFund", "str:" + body);
                            // This assumes the body is JSON carrying status and msg. A null
                            // status, or a body that is not JSON, throws an exception that the
                            // catch below handles.
                            ApiResponse response = new Gson().fromJson(body, ApiResponse.class);
                            // On success the server message is shown, the request list opens and
                            // this screen finishes, so pressing back does not return to the filled
                            // form. Any other status only shows the message and leaves the form in
                            // place for another try.
                            if (response.status.equalsIgnoreCase("success")) {
                                Toast.makeText(ActivityMutualFund.this.getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
                                ActivityMutualFund.this.startActivity(new Intent(ActivityMutualFund.this.getApplicationContext(), PortfolioRequestListActivity.class));
                                ActivityMutualFund.this.finish();
                            } else {
                                Toast.makeText(ActivityMutualFund.this.getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Offered only when a permission was permanently denied. The positive button hands off to
     * MediaUtils.openAppSettings, and the negative button just lets the dialog close.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions required!");
        builder.setMessage("Camera needs few permissions to work properly. Grant them in settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MediaUtils.openAppSettings(ActivityMutualFund.this);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Clears the static photo path only on a fresh launch. On recreation with saved state, the
        // path chosen before is kept.
        if (bundle == null) {
            imagePath = "";
        }
        setContentView(R.layout.activity_mutual_fund);
        // The stored user profile read through this helper supplies the UserId that submitRequest
        // sends.
        this.sessionHelper = new DatabaseHelper(this);
        setupToolbar();
        this.uploadLink = (TextView) findViewById(R.id.txt_upload);
        this.investmentError = (TextView) findViewById(R.id.txt_er_investment);
        this.reasonError = (TextView) findViewById(R.id.txt_er_reason);
        this.uploadLayout = (LinearLayout) findViewById(R.id.llUploadMFRequest);
        this.reasonCheckBox1 = (AppCompatCheckBox) findViewById(R.id.cbMFR1);
        this.reasonCheckBox2 = (AppCompatCheckBox) findViewById(R.id.cbMFR2);
        this.reasonCheckBox3 = (AppCompatCheckBox) findViewById(R.id.cbMFR3);
        this.investmentRadio1 = (AppCompatRadioButton) findViewById(R.id.rdbtn1);
        this.investmentRadio2 = (AppCompatRadioButton) findViewById(R.id.rdbtn2);
        this.investmentRadio3 = (AppCompatRadioButton) findViewById(R.id.rdbtn3);
        this.investmentRadio4 = (AppCompatRadioButton) findViewById(R.id.rdbtn4);
        this.submitButton = (AppCompatButton) findViewById(R.id.btn_submit);
        this.choosePhotoText = findViewById(R.id.txtChooseMFPhoto);
        AppUtils.applyClickEffect(this.choosePhotoText);
        this.uploadDocumentText = findViewById(R.id.txtUploadMFDocument);
        AppUtils.applyClickEffect(this.uploadDocumentText);
        AppCompatImageView imageView = (AppCompatImageView) findViewById(R.id.imgMF);
        // Toggles the upload section and its arrow icon
        this.uploadLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityMutualFund.this.uploadVisible) {
                    ActivityMutualFund.this.uploadVisible = false;
                    ActivityMutualFund.this.uploadLayout.setVisibility(View.GONE);
                    ActivityMutualFund.this.uploadLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                    return;
                }
                ActivityMutualFund.this.uploadVisible = true;
                ActivityMutualFund.this.uploadLayout.setVisibility(View.VISIBLE);
                ActivityMutualFund.this.uploadLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
            }
        });
        this.choosePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When both permissions are already held, the chooser opens at once. Otherwise
                // Dexter asks first, and a full grant with action code 4 opens the chooser.
                if (MediaUtils.hasCameraAndStoragePermission(ActivityMutualFund.this.getApplicationContext())) {
                    ActivityMutualFund.this.showPhotoChooser();
                } else {
                    ActivityMutualFund.this.requestCameraPermissions(4);
                }
            }
        });
        this.uploadDocumentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the file picker for a single file limited to these office and PDF
                // suffixes. The result comes back under request code 1024.
                Intent intent = new Intent(ActivityMutualFund.this, NormalFilePickActivity.class);
                intent.putExtra("MaxNumber", 1);
                intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf"});
                ActivityMutualFund.this.startActivityForResult(intent, 1024);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are reset before the widgets are read, so a box unchecked since the
                // last tap does not linger in the request.
                ActivityMutualFund.this.reasons = new StringBuilder();
                ActivityMutualFund.this.investmentValue = "";
                if (ActivityMutualFund.this.reasonCheckBox1.isChecked()) {
                    ActivityMutualFund.this.reasons.append(ActivityMutualFund.this.reasonCheckBox1.getText()).append(",");
                }
                if (ActivityMutualFund.this.reasonCheckBox2.isChecked()) {
                    ActivityMutualFund.this.reasons.append(ActivityMutualFund.this.reasonCheckBox2.getText()).append(",");
                }
                if (ActivityMutualFund.this.reasonCheckBox3.isChecked()) {
                    ActivityMutualFund.this.reasons.append(ActivityMutualFund.this.reasonCheckBox3.getText()).append(",");
                }
                // Only the first checked button in this order is used; the else-if chain reads at
                // most one of them.
                if (ActivityMutualFund.this.investmentRadio1.isChecked()) {
                    ActivityMutualFund.this.investmentValue = ActivityMutualFund.this.investmentRadio1.getText().toString();
                } else if (ActivityMutualFund.this.investmentRadio2.isChecked()) {
                    ActivityMutualFund.this.investmentValue = ActivityMutualFund.this.investmentRadio2.getText().toString();
                } else if (ActivityMutualFund.this.investmentRadio3.isChecked()) {
                    ActivityMutualFund.this.investmentValue = ActivityMutualFund.this.investmentRadio3.getText().toString();
                } else if (ActivityMutualFund.this.investmentRadio4.isChecked()) {
                    ActivityMutualFund.this.investmentValue = "" + ActivityMutualFund.this.investmentRadio4.getText();
                }
                // Reasons are checked before investment, so only one error shows at a time. With
                // no box and no radio checked, only the reasons error appears and the investment
                // error is hidden.
                if (ActivityMutualFund.this.reasons.length() == 0) {
                    ActivityMutualFund.this.reasonError.setVisibility(View.VISIBLE);
                    ActivityMutualFund.this.investmentError.setVisibility(View.GONE);
                    ActivityMutualFund.this.reasonError.setText("Please Choose Reasons!!");
                } else if (ActivityMutualFund.this.investmentValue.isEmpty()) {
                    ActivityMutualFund.this.reasonError.setVisibility(View.GONE);
                    ActivityMutualFund.this.investmentError.setVisibility(View.VISIBLE);
                    ActivityMutualFund.this.investmentError.setText("Please Choose Current Investment !!");
                } else {
                    ActivityMutualFund.this.submitRequest();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picked document and the gallery picture become the paths submitRequest sends.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            // Only the first picked file is used; the picker was asked for at most one.
            ArrayList list = intent.getParcelableArrayListExtra("ResultPickFILE");
            if (list.size() > 0) {
                this.documentPath = ((NormalFile) list.get(0)).getPath();
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK) {
            // The gallery result is a Uri, and its path part becomes imagePath, replacing any
            // earlier camera photo.
            imagePath = intent.getData().getPath();
        } else if (requestCode == 102 && resultCode != RESULT_OK) {
            // A cancelled or failed camera shot clears the path that launchCamera set beforehand,
            // so that file is not sent.
            imagePath = "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
