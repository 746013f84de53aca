/*
 * Lists a user's gold point totals per month and narrows the shown rows as the user types in the
 * toolbar search box. The list is loaded once in onCreate from the server, with an optional
 * "filter" intent extra sent along with the request. loadSummaries keeps the full reply in
 * summaries and builds the adapter. filterSummaries always filters from that full list and hands
 * the matches to the adapter through setSummaries. The request is kept in summaryCall so onDestroy
 * can cancel it.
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
import com.garmedor.adapter.MonthwiseGpSummaryAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.MonthwiseGPSummaryResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMonthwiseGpSummary extends AppCompatActivity {
    private DatabaseHelper session;
    private Toolbar toolbar;
    private RecyclerView summaryRecycler;
    private MonthwiseGpSummaryAdapter summaryAdapter;
    private Call<MonthwiseGPSummaryResponse> summaryCall;
    /**
     * Full, unfiltered reply from the last successful load; filterSummaries only reads it.
     */
    private ArrayList<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> summaries = new ArrayList();
    /**
     * Sent with the summary request; stays "" without extras and becomes null when extras exist
     * but lack the "filter" key.
     */
    String filter = "";

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Point Monthwise Summary");
    }

    private void loadSummaries() {
        AppUtils.showProgressDialog(this, Boolean.valueOf(true));
        // Called only from onCreate, so the list is fetched once for each creation of the
        // activity.
        summaryCall = ConfiguredApiClientFactory.createApi().MonthwiseGPSummaryResponse(this.session.getUserProfile().getUserId(), AppUtils.getDeviceId(), filter);
        summaryCall.enqueue(new Callback<MonthwiseGPSummaryResponse>() {
            public void onFailure(Call<MonthwiseGPSummaryResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            public void onResponse(Call<MonthwiseGPSummaryResponse> call, Response<MonthwiseGPSummaryResponse> response) {
                try {
                    MonthwiseGPSummaryResponse summaryResponse = response.body();
                    if (summaryResponse != null) {
                        // Only a status equal to "Success" (ignoring case) fills the list; a null
                        // body from a non-2xx reply, or any other status, leaves the screen
                        // without rows on the first load.
                        if (summaryResponse.getStatus().equalsIgnoreCase("Success")) {
                            List<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> summaryList = summaryResponse.getGoldMotnwiseSummuryList();
                            summaries.clear();
                            summaries.addAll(summaryList);
                            // The adapter receives the summaries list itself and this activity;
                            // the layout manager is set only here, so the RecyclerView has none
                            // until the first successful reply.
                            ActivityMonthwiseGpSummary.this.summaryAdapter = new MonthwiseGpSummaryAdapter(ActivityMonthwiseGpSummary.this.summaries, ActivityMonthwiseGpSummary.this);
                            LinearLayoutManager llm = new LinearLayoutManager(ActivityMonthwiseGpSummary.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            summaryRecycler.setHasFixedSize(true);
                            summaryRecycler.setLayoutManager(llm);
                            summaryRecycler.setAdapter(summaryAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthwise_gp_summary);
        this.session = new DatabaseHelper(this);
        setupToolbar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.filter = extras.getString("filter");
        }
        this.summaryRecycler = (RecyclerView) findViewById(R.id.rv_GPsummary_list);
        loadSummaries();
    }

    protected void onDestroy() {
        if (summaryCall != null) {
            summaryCall.cancel();
        }
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                ActivityMonthwiseGpSummary.this.filterSummaries(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * A row matches when its month text contains the query, both lowercased with the default
     * locale, so "jan" matches a month containing "Jan". An empty query matches every row, which
     * restores the full list when the box is cleared. Because each call starts from summaries,
     * deleting characters widens the result again.
     */
    private void filterSummaries(String query) {
        ArrayList<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> filteredList = new ArrayList();
        Iterator<MonthwiseGPSummaryResponse.GoldMotnwiseSummury> it = this.summaries.iterator();
        while (it.hasNext()) {
            MonthwiseGPSummaryResponse.GoldMotnwiseSummury summary = it.next();
            if (summary.getMonth().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(summary);
            }
        }
        // When nothing matches, the adapter is emptied and a toast is shown. If this runs before
        // the first load completes, summaryAdapter is still null.
        if (filteredList.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (this.summaryAdapter != null) {
                this.summaryAdapter.setSummaries(filteredList);
            }
        } else {
            this.summaryAdapter.setSummaries(filteredList);
        }
    }

    /**
     * The toolbar's up arrow acts as back, and the item is still passed to the superclass, whose
     * result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
