/*
 * Lists recommended stocks from the API and filters them by name through the action-bar search
 * field. onCreate sets up the toolbar and RecyclerView, then loadRecommendedStocks enqueues the
 * request. On a success status the full result is copied into stocks and a new StockRecomAdapter
 * is attached. Every change to the search text runs filterStocks, which builds a new sublist and
 * passes it to the adapter, so stocks keeps the complete list for later searches.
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
import com.garmedor.adapter.StockRecomAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.StockRecomListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityStockRecomList extends AppCompatActivity {

    private Toolbar toolbar;
    private StockRecomAdapter adapter;
    /**
     * Complete list from the last successful load; filtering reads it but never changes it.
     */
    private ArrayList<StockRecomListResponse.StockRecomList> stocks = new ArrayList<>();
    private RecyclerView stockList;
    private DecimalFormat decimalFormat = new DecimalFormat("##");
    private Call<StockRecomListResponse> recommendedCall;

    public ActivityStockRecomList() {
    }

    /**
     * Keeps items whose stock name contains the query, ignoring case, so an empty query matches
     * every item and restores the full list. When nothing matches, a toast is shown and the
     * adapter is given the empty list.
     */
    private void filterStocks(String text) {
        ArrayList<StockRecomListResponse.StockRecomList> temp = new ArrayList<>();
        for (StockRecomListResponse.StockRecomList d : stocks) {
            if (d.getScripName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        if (temp.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.updateList(temp);
            }
        } else {
            adapter.updateList(temp);
        }
    }


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock Recommended List");
    }

    /**
     * The dialog is hidden in both callbacks, except for a call cancelled in onDestroy, which hides
     * it there. In onResponse the finally block covers success, a non-success status and exceptions
     * alike.
     */
    private void loadRecommendedStocks() {
        AppUtils.showProgressDialog(this,true);
        recommendedCall = ConfiguredApiClientFactory.createApi().RecommendedStockList();
        recommendedCall.enqueue(new Callback<StockRecomListResponse>() {

            @Override
            public void onFailure(Call<StockRecomListResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<StockRecomListResponse> call, Response<StockRecomListResponse> response) {
                try {
                    StockRecomListResponse res = response.body();
                    // A null body, which Retrofit returns for non-2xx responses, or a status other
                    // than success leaves the list unchanged and shows no message.
                    if (res != null && res.getStatus().equalsIgnoreCase("success")) {
                        stocks.clear();
                        stocks.addAll(res.getStockRecomLists());

                        // Each successful load builds a new adapter around the shared stocks list.
                        adapter = new StockRecomAdapter(stocks, ActivityStockRecomList.this);

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        stockList.setHasFixedSize(true);
                        stockList.setLayoutManager(mLayoutManager);
                        stockList.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_recom_list);

        DatabaseHelper sessionManager = new DatabaseHelper(this);
        setupToolbar();
        stockList = (RecyclerView) findViewById(R.id.rv_scrip);
        loadRecommendedStocks();
    }

    @Override
    protected void onDestroy() {
        if (recommendedCall != null) {
            recommendedCall.cancel();
            AppUtils.hideProgressDialog();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Both callbacks return false, leaving the SearchView's default handling in place.
        // Filtering runs on every text change, not on submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterStocks(newText);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The Up arrow behaves the same as the Back button.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

}
