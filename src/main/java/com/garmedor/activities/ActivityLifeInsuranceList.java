/*
 * Shows a searchable list of life insurance products loaded from the server. onCreate inflates the
 * layout, configures the toolbar and finds the RecyclerView, then loadInsurance queues an
 * asynchronous request. Its callback fills insuranceList and builds the adapter. Typing in the
 * action-bar search box narrows the adapter to products whose names contain the query, while
 * insuranceList keeps every loaded item. A progress indicator brackets the request and is
 * dismissed whether the call succeeds, fails or throws while binding.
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
import com.garmedor.adapter.LifeInsAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.helper.ScreenLogger;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.LifeInsListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLifeInsuranceList extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private LifeInsAdapter adapter;
    /**
     * Keeps a reference to the queued request; it is replaced on each load.
     */
    private Call<LifeInsListResponse> call;
    /**
     * Unfiltered products from the last successful response; the search only reads it.
     */
    private ArrayList<LifeInsListResponse.InsuranceList> insuranceList = new ArrayList<>();


    /**
     * Lower-cases both sides before a substring test. For example, "term" finds "Smart Term Plan".
     * An empty query keeps all items, so clearing the search shows everything again.
     */
    private void filterList(String text) {
        ArrayList<LifeInsListResponse.InsuranceList> filteredList = new ArrayList<>();

        for (LifeInsListResponse.InsuranceList item : insuranceList) {
            if (item.getProductName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        // With zero matches a toast is shown and the adapter is given the empty list.
        if (filteredList.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.updateList(filteredList);
            }
        } else {
            adapter.updateList(filteredList);
        }
    }

    /**
     * Relies on setContentView having run, because the toolbar view comes from that layout.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Life Insurance");
    }

    private void loadInsurance() {
        AppUtils.showProgressDialog(this, true);

        // Fixed broker type code sent with this screen's request, together with the stored token.
        String BrokerType = "51251";
        String token = AppUtils.getDeviceId();
        call = ConfiguredApiClientFactory.createApi().GetLifeIns(BrokerType, token);
        call.enqueue(new Callback<LifeInsListResponse>() {
            @Override
            public void onResponse(Call<LifeInsListResponse> call, Response<LifeInsListResponse> response) {
                try {
                    // A null body, as on an error HTTP status, skips the update and goes straight
                    // to dismissing the progress indicator.
                    LifeInsListResponse generalInsResponse = response.body();
                    // Only a "success" status, in any letter case, replaces the list; other
                    // statuses keep what was shown.
                    if (generalInsResponse != null && generalInsResponse.getStatus().equalsIgnoreCase("success")) {
                        // Clearing first means a second load replaces the entries instead of
                        // appending to them.
                        insuranceList.clear();
                        insuranceList.addAll(generalInsResponse.getInsuranceLists());
                        // The adapter is created only after a successful response, and filterList
                        // calls it afterwards.
                        adapter = new LifeInsAdapter(insuranceList, ActivityLifeInsuranceList.this);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // Exceptions while reading the response are printed and swallowed; finally
                    // still dismisses the progress indicator.
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<LifeInsListResponse> call, Throwable t) {
                // A failed call only logs its message; the screen keeps its current contents.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_insurance_list);
        new ScreenLogger(this);

        setupToolbar();
        // Assigned before loadInsurance because the callback sets the layout manager and adapter
        // on it.
        recyclerView = (RecyclerView) findViewById(R.id.rv_scheme);
        loadInsurance();
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        SearchView searchViewAndroidActionBar = (SearchView) searchViewItem.getActionView();
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submit is left to the SearchView's default behaviour, since every text change
                // already filters.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change filters the full master list afresh, so deleting characters widens
                // the result again.
                filterList(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow triggers the normal back behaviour before the superclass also handles the
        // item.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
