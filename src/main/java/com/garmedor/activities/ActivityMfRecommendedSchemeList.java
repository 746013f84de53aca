/*
 * Shows recommended mutual fund schemes fetched from the server for a scheme type chosen in a
 * spinner, and narrows them by name as the user types a search. onCreate sets up the spinner and
 * sends a first request. Each spinner selection sets schemeType and calls sendRequest. On success,
 * its callback refills schemeLists and attaches a fresh adapter to the RecyclerView. The search
 * field from the options menu calls filter on every text change. filter builds a separate list for
 * the adapter and never changes schemeLists, so each search starts again from the full fetched
 * set.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.RecommendedSchemeAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.MFRecommendedSchemeListResponse;
import com.garmedor.model.MFRecommendedSchemeListResponse.SchemeList;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMfRecommendedSchemeList extends AppCompatActivity {
    /**
     * Replaced with a new instance on every successful response, so filter always updates the
     * adapter built from the latest fetch.
     */
    private RecommendedSchemeAdapter adapter;
    /**
     * The same list instance is kept for the activity's lifetime and cleared and refilled in place
     * by sendRequest; filter only reads it.
     */
    private ArrayList<SchemeList> schemeLists = new ArrayList<>();
    private RecyclerView rv_scheme;
    private Toolbar toolbar;
    /**
     * Each call to sendRequest overwrites this with the newest request.
     */
    private Call<MFRecommendedSchemeListResponse> schemeListCall;

    /**
     * Passed to the API call in sendRequest; it starts empty and is set by the spinner listener
     * before each refetch.
     */
    String schemeType = "";
    /**
     * The spinner position from onItemSelected indexes this array directly, so entry order must
     * match the spinner's order.
     */
    String[] schemeTypeList = {"-Select-", "Equity", "Equity-Focused", "Hybrid", "Debt Long Term", "Debt Short Term", "All"};

    public ActivityMfRecommendedSchemeList() {
        new DecimalFormat("##");
    }

    /**
     * Matches the query as a case-insensitive substring of each scheme name. For example, "blue"
     * keeps "Bluechip Growth" and drops "Liquid Plan". An empty query matches every name, because
     * contains("") is true, so clearing the search box restores the full list.
     */
    private void filter(String query) {
        ArrayList<SchemeList> matches = new ArrayList<>();
        Iterator<SchemeList> it = this.schemeLists.iterator();
        while (it.hasNext()) {
            SchemeList scheme = it.next();
            if (scheme.getSchemeName().toLowerCase().contains(query.toLowerCase())) {
                matches.add(scheme);
            }
        }
        // When nothing matches, a short toast is shown and the adapter is given the empty list.
        if (matches.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (this.adapter != null) {
                this.adapter.setSchemes(matches);
            }
        } else {
            this.adapter.setSchemes(matches);
        }
    }

    /**
     * Makes the toolbar the action bar, so onCreateOptionsMenu inflates the search item into it
     * and its up arrow arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("MF Recommended SchemeList");
    }

    /**
     * Shows the loader and queues an asynchronous call that uses whatever schemeType holds at that
     * moment; both callbacks hide the loader again.
     */
    private void sendRequest() {
        if (this.schemeListCall != null) {
            this.schemeListCall.cancel();
        }
        AppUtils.showProgressDialog(this, Boolean.valueOf(true));
        this.schemeListCall = ConfiguredApiClientFactory.createApi().MF_RECOMMENDED_SCHEME_LIST_RESPONSE_CALL(this.schemeType);
        this.schemeListCall.enqueue(new Callback<MFRecommendedSchemeListResponse>() {
            @Override
            public void onFailure(Call<MFRecommendedSchemeListResponse> call, Throwable t) {
                // A network failure is only logged, and the list keeps whatever it showed before.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<MFRecommendedSchemeListResponse> call, Response<MFRecommendedSchemeListResponse> response) {
                try {
                    MFRecommendedSchemeListResponse schemeListResponse = response.body();
                    // The status is compared to "success" ignoring case; a null body or any other
                    // status leaves the list and adapter unchanged.
                    if (schemeListResponse != null && schemeListResponse.getStatus().equalsIgnoreCase("success")) {
                        ActivityMfRecommendedSchemeList.this.schemeLists.clear();
                        ActivityMfRecommendedSchemeList.this.schemeLists.addAll(schemeListResponse.getSchemeLists());
                        // A new adapter and a vertical layout manager are set on every successful
                        // response, rather than notifying the existing adapter of the change.
                        ActivityMfRecommendedSchemeList.this.adapter = new RecommendedSchemeAdapter(ActivityMfRecommendedSchemeList.this.schemeLists, ActivityMfRecommendedSchemeList.this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMfRecommendedSchemeList.this.getApplicationContext(), RecyclerView.VERTICAL, false);
                        ActivityMfRecommendedSchemeList.this.rv_scheme.setHasFixedSize(true);
                        ActivityMfRecommendedSchemeList.this.rv_scheme.setLayoutManager(layoutManager);
                        ActivityMfRecommendedSchemeList.this.rv_scheme.setAdapter(ActivityMfRecommendedSchemeList.this.adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the loader is hidden even when reading the body or
                    // binding the list throws.
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * setContentView must run before findViewById, and rv_scheme must be bound before the first
     * sendRequest, because the response callback uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_recommended_scheme_list);
        new DatabaseHelper(this);
        initToolbar();
        this.rv_scheme = (RecyclerView) findViewById(R.id.rv_scheme);
        Spinner spinner = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> schemeTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.schemeTypeList);
        schemeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(schemeTypeAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                ActivityMfRecommendedSchemeList.this.schemeTypeList[i].toString();
                // "-Select-" and "All" both mean no scheme type filter
                if (ActivityMfRecommendedSchemeList.this.schemeTypeList[i].toString().equalsIgnoreCase("-Select-") || ActivityMfRecommendedSchemeList.this.schemeTypeList[i].toString().equalsIgnoreCase("All")) {
                    ActivityMfRecommendedSchemeList.this.schemeType = "";
                } else {
                    ActivityMfRecommendedSchemeList.this.schemeType = ActivityMfRecommendedSchemeList.this.schemeTypeList[i].toString();
                }
                // Every selection change refetches from the server with the newly chosen type.
                ActivityMfRecommendedSchemeList.this.sendRequest();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The first request goes out with schemeType still empty.
        sendRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                ActivityMfRecommendedSchemeList.this.filter(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, because the list was already filtered on each text change.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
