/*
 * Shows a searchable list of general insurance products fetched from the server. onCreate lays out
 * the screen, sets up the toolbar and looks up the RecyclerView before loadInsurance starts an
 * asynchronous Retrofit request, because the callback attaches a newly built adapter to that view.
 * The full result is kept in insuranceList. The search box's text-change listener filters it by
 * product name into a new list for the adapter, so the master list stays whole for the next query.
 * A progress indicator is shown before the request and dismissed on both the success and the
 * failure path.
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
import com.garmedor.adapter.GeneralInsAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.helper.ScreenLogger;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.GeneralInsListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityGeneralInsList extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private GeneralInsAdapter adapter;
    /**
     * Holds the latest request so the call object stays reachable after enqueue; nothing here
     * cancels it.
     */
    private Call<GeneralInsListResponse> call;
    /**
     * Master copy of every product from the last successful load; filtering reads it but never
     * changes it.
     */
    private ArrayList<GeneralInsListResponse.InsuranceList> insuranceList = new ArrayList<>();

    /**
     * Matches by case-insensitive substring on the product name. For example, "car" matches
     * "Private Car Package". An empty query matches every item, because contains("") is true, so
     * clearing the search box restores the full list.
     */
    private void filterList(String text) {
        ArrayList<GeneralInsListResponse.InsuranceList> filteredList = new ArrayList<>();

        for (GeneralInsListResponse.InsuranceList item : insuranceList) {
            if (item.getProductName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        // When nothing matches, a toast appears and the adapter is given the empty list.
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
     * Must run after setContentView, since the toolbar is looked up in the inflated layout.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("General Insurance");
    }

    private void loadInsurance() {
        AppUtils.showProgressDialog(this, true);

        // Fixed broker type code sent with every request from this screen.
        String BrokerType = "41877";
        String token = AppUtils.getDeviceId();
        call = ConfiguredApiClientFactory.createApi().GetGeneralIns(BrokerType, token);
        call.enqueue(new Callback<GeneralInsListResponse>() {
            @Override
            public void onResponse(Call<GeneralInsListResponse> call, Response<GeneralInsListResponse> response) {
                try {
                    // body() is null for a non-success HTTP response, which then falls through to
                    // the finally block without touching the list.
                    GeneralInsListResponse generalInsListResponse = response.body();
                    // The status is compared case-insensitively; any other status leaves the
                    // previous list and adapter in place.
                    if (generalInsListResponse != null && generalInsListResponse.getStatus().equalsIgnoreCase("success")) {
                        // Clearing before addAll keeps a repeated load from duplicating entries.
                        insuranceList.clear();
                        insuranceList.addAll(generalInsListResponse.getInsuranceLists());
                        // The adapter exists only from this point on; filterList uses it, so
                        // searching depends on a load having succeeded.
                        adapter = new GeneralInsAdapter(insuranceList, ActivityGeneralInsList.this);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    // Any exception while binding the result, such as a null product list passed
                    // to addAll, is only printed; the finally block still hides the progress
                    // indicator.
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<GeneralInsListResponse> call, Throwable t) {
                // On a network or parsing failure the list and adapter stay as they were.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_ins_list);
        new ScreenLogger(this);

        setupToolbar();
        // The view is assigned before loadInsurance, because the response callback configures it.
        recyclerView = (RecyclerView) findViewById(R.id.rv_scheme);
        loadInsurance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        SearchView searchViewAndroidActionBar = (SearchView) searchViewItem.getActionView();
        searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView apply its default submit handling; filtering
                // already happened while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters again on every keystroke against the full master list, not against the
                // previous result.
                filterList(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
