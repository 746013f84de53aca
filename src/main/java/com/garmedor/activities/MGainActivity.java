/*
 * Lists the user's M-Gain schemes. onCreate builds the list, two hidden links to the ledger and
 * interest-statement screens and a hidden speed-dial menu. It then requests the data using the
 * user id from the locally saved profile and the device id. A success status replaces the list
 * contents in place, and updateEmptyState either shows the empty-state layout or reveals the
 * investment text and both links. The in-flight call is kept so onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.MGainAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.MGainResponse;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MGainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView gainList;
    private MGainAdapter gainAdapter;
    private AppCompatTextView interestText, statementText, investmentText;
    private Call<MGainResponse> gainCall;
    /**
     * Shared with gainAdapter by reference and refilled in place by loadGainData.
     */
    private ArrayList<MGainResponse.MGainDatum> gainItems = new ArrayList<>();
    private DatabaseHelper userRepository;
    private SpeedDialView speedDial;

    /**
     * Setup toolbar
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("M-Gain");
    }

    /**
     * Load M-Gain scheme data
     */
    private void loadGainData() {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        // The user id comes from the profile that DatabaseHelper returns, which LoginActivity
        // saves on a successful login.
        gainCall = ConfiguredApiClientFactory.createApi().MGainData(userRepository.getUserProfile().getUserId(), AppUtils.getDeviceId());
        gainCall.enqueue(new Callback<MGainResponse>() {
            @Override
            public void onResponse(Call<MGainResponse> call, Response<MGainResponse> response) {
                try {
                    MGainResponse gainData = response.body();
                    // getStatus is not null-checked; a null status throws inside the try, the list
                    // stays unchanged, and finally still hides the progress dialog.
                    if (null != gainData && gainData.getStatus().equalsIgnoreCase("success")) {
                        gainItems.clear();
                        gainItems.addAll(gainData.getMGainData());
                        gainAdapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MGainResponse> call, Throwable t) {
                Logger.error("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Updated empty data reflections
     */
    private void updateEmptyState() {
        View noItemsLayout = findViewById(R.id.lyt_no_item);
        // The empty branch does not touch investmentText, so it keeps its previous visibility,
        // which onCreate sets to hidden.
        if (gainAdapter.getItemCount() == 0) {
            noItemsLayout.setVisibility(View.VISIBLE);
            interestText.setVisibility(View.GONE);
            statementText.setVisibility(View.GONE);
        } else {
            noItemsLayout.setVisibility(View.GONE);
            interestText.setVisibility(View.VISIBLE);
            statementText.setVisibility(View.VISIBLE);
            investmentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgain);
        userRepository = new DatabaseHelper(this);
        setupToolbar();
        gainList = (RecyclerView) findViewById(R.id.rvMGain);
        // Field names do not follow the views: interestText holds the investment view, and
        // investmentText holds the interest-statement link.
        interestText = (AppCompatTextView) findViewById(R.id.txtMGainInvestment);
        statementText = (AppCompatTextView) findViewById(R.id.txtViewStatement);
        investmentText = (AppCompatTextView) findViewById(R.id.txtViewIntereststatement);

        statementText.setText("View Ledger");
        investmentText.setText("Interest Statement");
        AppUtils.applyClickEffect(statementText);
        AppUtils.applyClickEffect(investmentText);
        statementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the M-Gain ledger screen.
                startActivity(new Intent(getApplicationContext(), MGainLedgerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        investmentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the interest statement screen.
                startActivity(new Intent(getApplicationContext(), MGainInterestLedgerNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        //region Ledger Initialisations
        LinearLayoutManager gainLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        gainList.setLayoutManager(gainLayoutManager);
        gainAdapter = new MGainAdapter(getApplicationContext(), gainItems);
        gainList.setAdapter(gainAdapter);
        gainList.setHasFixedSize(true);
        // All three texts stay hidden until updateEmptyState sees rows.
        statementText.setVisibility(View.GONE);
        investmentText.setVisibility(View.GONE);
        interestText.setVisibility(View.GONE);

        speedDial = (SpeedDialView) findViewById(R.id.speedDial);
        // The speed dial is inflated and wired but kept hidden; nothing in this class makes it
        // visible.
        speedDial.setVisibility(View.GONE);
        speedDial.inflate(R.menu.menu_mgain);
        speedDial.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                // Every branch returns false, which lets the speed dial close after the action.
                switch (actionItem.getId()) {
                    case R.id.action_new_mgain:
                        Toast.makeText(getApplicationContext(), "New M-Gain Investment", Toast.LENGTH_SHORT).show();
                        return false;
                    case R.id.action_call:
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        intent.setData(Uri.parse("tel:" + "+15555550100"));
                        startActivity(intent);
                        return false;
                    case R.id.action_benefits:
                        startActivity(new Intent(getApplicationContext(), ActivityMgainBenefitsNew.class));
                        return false;
                    case R.id.action_Redeemtion:
                        Toast.makeText(getApplicationContext(), "Redeemtion", Toast.LENGTH_SHORT).show();
                        return false;
                }
                return false;
            }
        });
        // Runs after the adapter is set, so notifyDataSetChanged in the callback reaches the list.
        loadGainData();

        //endregion Ledger Initialisations

    }

    /**
     * Cancel pending API call(s) when the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != gainCall) {
            // Only a call that was enqueued is cancelled.
            if (gainCall.isExecuted()) {
                gainCall.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow behaves like Back.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
//endregion
}
