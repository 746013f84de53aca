/*
 * Shows a full-screen barcode scanner and returns the decoded text to the calling screen with
 * RESULT_OK under the extra "data", then closes itself 2000 ms later. The scanner view is built in
 * code, its camera is started in onResume and stopped in onPause. pendingText is the state shared
 * by these steps: handleResult sets it, onSaveInstanceState stores it, and onCreate restores it
 * and sets the result again. When it is set, onResume re-posts the delayed close, so a scan made
 * before the screen is recreated still returns its text and closes the screen.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;

import com.garmedor.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;
    private final Handler handler = new Handler();
    /**
     * Null until a scan arrives; once set, it tells onResume to schedule the close.
     */
    private String pendingText;

    // Closes the screen once the delay after a successful scan ends
    private final Runnable finishRunnable = new Runnable() {
        public void run() {
            // Handed this activity again before the 2000 ms delayed finish; the result itself
            // was already set when the scan arrived.
            scannerView.resumeCameraPreview(ScannerActivity.this);

            finish();
        }
    };

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scanner);

        // A recreated instance starts with no result, so a saved scan is set as the result again
        // here; the delayed close is posted later, in onResume.
        if (state != null) {
            pendingText = state.getString("pending_text");
            if (pendingText != null) { deliverResult(pendingText); }
        }

        // The scanner view is created here and added to the layout frame, because onResume and
        // onPause use it.
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(this);
        contentFrame.addView(scannerView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) { actionBar.setDisplayHomeAsUpEnabled(true); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the toolbar Up arrow is handled here; it closes without a scan result unless one
        // was already set.
        if (id != android.R.id.home) { return super.onOptionsItemSelected(item); }

        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
        // The pending close is cancelled while paused; onResume posts it again if pendingText is
        // set, so the 2000 ms restart after returning.
        handler.removeCallbacks(finishRunnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null value is stored when nothing was scanned, and getString then gives null in
        // onCreate, so no result is set.
        outState.putString("pending_text", pendingText);
    }

    private void deliverResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("data", text);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        if (pendingText != null) { handler.postDelayed(finishRunnable, 2000); }
    }

    // Scanner result callback: returns the scanned text to the caller after a short delay
    @Override
    public void handleResult(final Result result) {

        pendingText = result.getText();
        deliverResult(pendingText);

        // Removing first keeps a single pending close, counted from the latest scan, e.g. scans at
        // 0 ms and 1500 ms close the screen at 3500 ms.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, 2000);
    }
}
