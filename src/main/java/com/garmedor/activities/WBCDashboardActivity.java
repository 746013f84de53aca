/*
 * Puts WbcDashboardFragment into the container on first creation and keeps a reference to it in
 * fragment; after recreation it picks up the copy the fragment manager restored. Each public
 * method that takes one View is found by name from an android:onClick attribute, so it must keep
 * its name and signature, and it only forwards the click to the fragment.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.home.WbcDashboardFragment;

/**
 * The WBC member dashboard: hosts WbcDashboardFragment. The android:onClick handlers of the
 * fragment's layout are dispatched to this activity, so each one here passes the click on to the
 * fragment's method of the same name.
 */
public class WBCDashboardActivity extends AppCompatActivity {

    /**
     * Set in both branches of onCreate and read by every click forwarder.
     */
    private WbcDashboardFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbc_member_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("WBC Dashboard");

        // Adding a fragment only when there is no saved state avoids placing a second instance
        // over the one the system restores.
        if (savedInstanceState == null) {
            fragment = new WbcDashboardFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } else {
            // The restored fragment is found by its container id; without this lookup the
            // forwarders would have no fragment to call.
            fragment = (WbcDashboardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    /**
     * The name must match the layout's onClick attribute, and a mismatch fails when the view is
     * clicked, not at compile time.
     */
    public void CCReferral(View view) {
        fragment.CCReferral(view);
    }

    public void MGain(View view) {
        fragment.MGain(view);
    }

    public void StockAC(View view) {
        fragment.StockAC(view);
    }

    public void insurance(View view) {
        fragment.insurance(view);
    }

    public void Stock(View view) {
        fragment.Stock(view);
    }

    public void MFSIP(View view) {
        fragment.MFSIP(view);
    }

    public void FastTrackMember(View view) {
        fragment.FastTrackMember(view);
    }

    public void StandardMember(View view) {
        fragment.StandardMember(view);
    }

    public void AllClient(View view) {
        fragment.AllClient(view);
    }

    public void GoldPoints(View view) {
        fragment.GoldPoints(view);
    }

    public void NameEntered(View view) {
        fragment.NameEntered(view);
    }

    public void llTotalGP(View view) {
        fragment.llTotalGP(view);
    }

    public void llPendingGP(View view) {
        fragment.llPendingGP(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
