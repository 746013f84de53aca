/*
 * Fetches the recommended insurance plans from the API when the screen opens, lists them in a
 * RecyclerView, and narrows the list by plan name as the user types in the toolbar search field. A
 * progress dialog is shown before the request and is hidden on both the response path and the
 * failure path. The full list in insuranceList is filled only by a successful response. The
 * adapter is created at that point, and filterList then gives it filtered copies. The pending
 * request is kept in recomCall so that onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.InsuranceRecomAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.InsuranceRcecomListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityInsuranceRecomList extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so that onDestroy can cancel a request that is still running.
     */
    private Call<InsuranceRcecomListResponse> recomCall;
    private InsuranceRecomAdapter adapter;
    /**
     * Holds the complete list from the last successful response. filterList only reads it, so
     * clearing the search brings back every plan.
     */
    private ArrayList<InsuranceRcecomListResponse.InsuranceList> insuranceList = new ArrayList<>();
    DecimalFormat df2 = new DecimalFormat("##");
    /**
     * Matches plan names without regard to case, as a substring; for example, "term" matches "Term
     * Plus". Empty text matches every item, because contains("") is true. It runs on every change
     * to the search text.
     */
    private void filterList(String text)
    {
        ArrayList<InsuranceRcecomListResponse.InsuranceList> filteredList=new ArrayList<>();
        for(InsuranceRcecomListResponse.InsuranceList item:insuranceList)
        {
            if(item.getPlanName().toLowerCase().contains(text.toLowerCase()))
            {
                filteredList.add(item);
            }
        }
        // When nothing matches, the adapter still gets the empty list, so the view clears instead
        // of showing stale rows. The null check covers a search typed before the response has
        // arrived.
        if(filteredList.isEmpty())
        {
            Toast.makeText(this,"No Data Found..",Toast.LENGTH_SHORT).show();
            if(adapter!=null)
            {
                adapter.updateList(filteredList);
            }
        }
        else
        {
            adapter.updateList(filteredList);
        }
    }
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Insurance Recommended List");
    }
    private void loadRecommendedInsurance()
    {
        AppUtils.showProgressDialog(ActivityInsuranceRecomList.this,true);
        // The call is built from the configured API client and stored before enqueue. The callback
        // runs later, after onCreate has returned.
        recomCall=ConfiguredApiClientFactory.createApi().RECOMMENDE_INSURANCE_LIST_LIST_RESPONSE_CALL();
        recomCall.enqueue(new Callback<InsuranceRcecomListResponse>() {
            @Override
            public void onResponse(@NonNull Call<InsuranceRcecomListResponse> call, @NonNull Response<InsuranceRcecomListResponse> response) {
                try {
                    InsuranceRcecomListResponse mResponse = response.body();

                    // Only a "success" status, in any case, replaces the data. A null body or any
                    // other status leaves the screen as it was.
                    if (mResponse != null && mResponse.getStatus().equalsIgnoreCase("success")) {
                        // The list is cleared before adding, so a repeated load does not duplicate
                        // the plans.
                        insuranceList.clear();
                        insuranceList.addAll(mResponse.getInsuranceLists());

                        // The adapter is given insuranceList itself, so it starts with the full
                        // set.
                        adapter = new InsuranceRecomAdapter(insuranceList,ActivityInsuranceRecomList.this);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(adapter);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block hides the dialog even when reading the body throws.
                    AppUtils.hideProgressDialog();
                }


            }

            @Override
            public void onFailure(@NonNull Call<InsuranceRcecomListResponse> call, @NonNull Throwable t) {
                // Retrofit also calls onFailure when onDestroy cancels the call, so the dialog is
                // hidden there as well.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_recom_list);
        DatabaseHelper dp = new DatabaseHelper(this);
        setupToolbar();
        // This must be assigned before loadRecommendedInsurance, because the response callback
        // configures this view.
        recyclerView = findViewById(R.id.rv_scheme);
        loadRecommendedInsurance();
    }

    @Override
    protected void onDestroy() {
        if (recomCall != null) {
            // Cancelling keeps the callback from building an adapter for a destroyed screen.
            recomCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu,menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView=(SearchView)menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happened on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // The toolbar's up arrow behaves like the back button.
            if (id == android.R.id.home) {
                super.onBackPressed();
            }
        return super.onOptionsItemSelected(item);
    }

}
