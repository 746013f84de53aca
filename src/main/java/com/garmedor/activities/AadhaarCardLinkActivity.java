/*
 * Fills an Aadhaar details form from a scanned QR payload. A tap on the scan button calls
 * openScanner. That method either asks for the camera permission under request code 1 or starts
 * ScannerActivity under request code 1234. Once the permission is granted,
 * onRequestPermissionsResult calls openScanner again, which then starts the scanner. The scanner's
 * result reaches onActivityResult, which reads the "data" extra and parses it into aadhaarDetails
 * through parseAadhaarXml. fillFields then copies the parsed card into the edit fields.
 */
package com.garmedor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garmedor.R;
import com.garmedor.util.Logger;
import com.garmedor.model.AadhaarCard;
import com.garmedor.model.AadhaarXMLParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class AadhaarCardLinkActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AppCompatButton scanButton;
    private AppCompatEditText uidField;
    private AppCompatEditText nameField;
    private AppCompatEditText genderField;
    private AppCompatEditText dobField;
    private AppCompatEditText addressField;

    /**
     * Last parsed card. A scan whose XML fails to parse sets it back to null, and fillFields then
     * leaves the previous field text in place.
     */
    AadhaarCard aadhaarDetails;
    String scannedData="";

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Link Aadhaar Card ");
    }
    /**
     * Copies aadhaarDetails into the form and does nothing when it is null.
     */
    private void fillFields()
    {
        if(aadhaarDetails!=null)
        {
            uidField.setText(aadhaarDetails.uid);
            nameField.setText(aadhaarDetails.name);
            dobField.setText(aadhaarDetails.dob);
            genderField.setText(aadhaarDetails.gender);

            // Builds a three-line address: lm on the first line, then loc and vtc, then po, dist
            // and state joined to pincode by a dash, e.g. "L,\nC, V,\nP, D, S-pincode". Java
            // string concatenation writes any null part as the text null.
            addressField.setText(
                    aadhaarDetails.lm+",\n"+
                    aadhaarDetails.loc+", "+
                            aadhaarDetails.vtc+",\n"+
                    aadhaarDetails.po+", "+
                            aadhaarDetails.dist+", "+
                            aadhaarDetails.state+"-"+
                            aadhaarDetails.pincode
            );
        }
    }
    /**
     * Returns null instead of throwing when the parser raises XmlPullParserException or
     * IOException; the stack trace is only printed.
     */
    public AadhaarCard parseAadhaarXml(String xml)
    {
        AadhaarCard card=null;
        try {

            AadhaarXMLParser aadhaarXMLParser = new AadhaarXMLParser();
            card=aadhaarXMLParser.parse(xml);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return card;
    }
    /**
     * Request code 1 must match the case in onRequestPermissionsResult, and 1234 must match the
     * check in onActivityResult, or the flow stops after its first step.
     */
    public void openScanner()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
            // The callback method gets the result of the request.
        } else {
            Intent intent=new Intent(this,ScannerActivity.class);
            startActivityForResult(intent,1234);

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scanner result with RESULT_OK is used. A cancelled scan or any other request code
        // leaves the form untouched.
        if(requestCode==1234)
        {
            if(resultCode==RESULT_OK)
            {

                // The payload comes from the "data" extra. A missing key gives null, which is
                // passed to the parser as is.
                scannedData=data.getStringExtra("data");
                Logger.log("AadhaarCardLinkActivity","result:"+scannedData);
                aadhaarDetails=parseAadhaarXml(scannedData);
                fillFields();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_card_info);
        setupToolbar();

        AppCompatTextView txtSave=findViewById(R.id.txtSave);
        uidField=findViewById(R.id.edUID);
        nameField=findViewById(R.id.edName);
        genderField=findViewById(R.id.edGender);
        dobField=findViewById(R.id.eddob);
        addressField=findViewById(R.id.edAddress);
        scanButton=findViewById(R.id.btnScanAadhaarCard);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        switch (requestCode) {
            case 1:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openScanner();

                } else {

                    Toast.makeText(this,"Please grant camera permission to use the QR Scanner",Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
