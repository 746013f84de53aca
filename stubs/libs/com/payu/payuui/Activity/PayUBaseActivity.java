// Small stand-in for PayU's sample checkout screen com.payu.payuui.Activity.PayUBaseActivity (the
// "payuui" module is not published). It is a billing stand-in that never takes a payment: it always
// answers unpaid. On start it finishes at once with RESULT_CANCELED, a String extra "payu_response"
// holding a failure reply in the JSON shape of com.garmedor.model.PayUResponse, and a String extra
// "result". The extras the caller sends (payuConfig, payment_params, payu_hashes) are not read.
// There is no paid path; a test that needs one starts its own activity in place of this one.
package com.payu.payuui.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PayUBaseActivity extends AppCompatActivity {

    static final String FAILURE_MESSAGE = "Online payment is not available in this build";

    static final String FAILURE_RESPONSE =
            "{\"status\":\"failure\",\"Error_Message\":\"" + FAILURE_MESSAGE + "\"}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("payu_response", FAILURE_RESPONSE);
        result.putExtra("result", FAILURE_MESSAGE);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
