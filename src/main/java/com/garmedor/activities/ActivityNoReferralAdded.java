/*
 * Lists the referrals returned for a time window chosen by the caller and lets the user search
 * them by name. The filter extra from the starting intent picks the toolbar title and is sent as
 * the query to the NoReferralAddInLast3Months endpoint. fetchReferrals fills referralList and
 * attaches a NoReferralAdapter on success. filterList then gives the adapter filtered copies,
 * while referralList keeps the full result.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.NoReferralAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.NoReferralAddedResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityNoReferralAdded extends AppCompatActivity {

    private com.garmedor.config.DatabaseHelper sessionHelper;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private NoReferralAdapter adapter;
    private Call<NoReferralAddedResponse> apiCall;
    /**
     * Full result of the last successful fetch. Searches copy from it and never shrink it, so an
     * empty query restores every row.
     */
    private ArrayList<NoReferralAddedResponse.ReferralList> referralList = new ArrayList<>();
    private DecimalFormat df = new DecimalFormat("##");
    /**
     * Window key from the starting intent. It both picks the toolbar title and is sent to the
     * server.
     */
    String filter = "";

    /**
     * Same behaviour as the name list: a case-insensitive name match, the empty query shows all
     * items, and a miss shows a toast and empties the list. The adapter is null until
     * fetchReferrals succeeds.
     */
    private void filterList(String text) {
        ArrayList<NoReferralAddedResponse.ReferralList> filteredList = new ArrayList<>();
        for (NoReferralAddedResponse.ReferralList item : referralList) {
            // Only the name is searched; for example, the query "an" keeps every name containing
            // those letters anywhere, at the start or in the middle.
            if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        if (filteredList.isEmpty()) {
            Toast.makeText(ActivityNoReferralAdded.this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.setItems(filteredList);
            }
        } else {
            adapter.setItems(filteredList);
        }
    }

    /**
     * The comparisons ignore case, and at most one of the three known filter values matches,
     * giving "Current", "LastTwo" or "LastThree" titles. Any other value leaves the action bar's
     * default title in place.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (filter.equalsIgnoreCase("Current")) {
            getSupportActionBar().setTitle("Current Month Referral List");
        }
        if (filter.equalsIgnoreCase("LastTwo")) {
            getSupportActionBar().setTitle("Last Two Month Referral List");
        }
        if (filter.equalsIgnoreCase("LastThree")) {
            getSupportActionBar().setTitle("Last Three Month Referral List");
        }
    }

    /**
     * Shows a blocking progress dialog and asks for the referral list for this filter, with the
     * user id and device id. The dialog is hidden in onFailure, or in the finally block of
     * onResponse whatever the reply.
     */
    private void fetchReferrals() {
        AppUtils.showProgressDialog(this, true);
        apiCall = ConfiguredApiClientFactory.createApi().NoReferralAddInLast3Months(sessionHelper.getUserProfile().getUserId(),
                AppUtils.getDeviceId(), filter);

        apiCall.enqueue(new Callback<NoReferralAddedResponse>() {
            @Override
            public void onFailure(Call<NoReferralAddedResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<NoReferralAddedResponse> call, Response<NoReferralAddedResponse> response) {
                try {
                    NoReferralAddedResponse mResponse = response.body();
                    // Only a success response replaces the list and attaches the adapter. Any
                    // other status leaves the screen empty with no message; an exception while
                    // reading the reply is reported below.
                    if (mResponse != null && mResponse.getStatus().equalsIgnoreCase("success")) {
                        // The list is cleared before refilling so that a repeated fetch does not
                        // duplicate entries.
                        referralList.clear();
                        referralList.addAll(mResponse.getReferralList());
                        // A new adapter is built on each success; before the first one, filterList
                        // guards its empty-result path against a null adapter.
                        adapter = new NoReferralAdapter(referralList, ActivityNoReferralAdded.this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                                LinearLayoutManager.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityNoReferralAdded.this, "Unable to load referral list", Toast.LENGTH_SHORT).show();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_referral_added);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The filter must be set before setupToolbar runs, because the title is chosen from
            // it.
            filter = mBundle.getString("filter");
        }
        sessionHelper = new com.garmedor.config.DatabaseHelper(this);

        setupToolbar();
        recyclerView = findViewById(R.id.rv_referral_list);

        fetchReferrals();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. Returning false leaves the SearchView to its default
                // handling.
                filterList(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
