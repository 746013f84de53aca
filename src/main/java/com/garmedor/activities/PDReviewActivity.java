/*
 * Fetches the review list once in onCreate, filters it on the device by segment, and shows
 * numbered text rows through an ArrayAdapter backed by the rows field, with the total gold points
 * in a label. The Retrofit callback changes rows in place and then notifies the adapter, so rows
 * must stay the same list object the adapter was built with. A missing or failed response leaves
 * the list empty, so the ListView's empty view stays on screen.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.PDReviewListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's Portfolio-Doctor reviews from GoldReferral/PortfolioDoctorReviewList with their gold
 * points, limited to the segment in the "segment" extra (all when it is missing or empty). The
 * review model exposes only the segment of each entry, so that is what a row shows.
 */
public class PDReviewActivity extends AppCompatActivity {

    /**
     * Empty means no filter and also picks the generic title; for example "Stock" gives the title
     * "Stock Reviews".
     */
    private String segment = "";
    /**
     * Backing list of the adapter, cleared and refilled in place on each successful response
     * rather than replaced.
     */
    private ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AppCompatTextView pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_review);
        if (getIntent().hasExtra("segment")) {
            segment = getIntent().getStringExtra("segment");
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(segment.isEmpty() ? "Portfolio Doctor Reviews" : segment + " Reviews");

        pointsText = findViewById(R.id.txtTotalPoints);
        ListView listView = findViewById(R.id.lvReviews);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // The ListView shows the no-item layout whenever rows is empty, which includes the time
        // before the response and after a failure.
        listView.setEmptyView(findViewById(R.id.lyt_no_item));
        loadReviews();
    }

    private void loadReviews() {
        AppUtils.showProgressDialog(this, false);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        ConfiguredApiClientFactory.createApi().PortfolioDoctorReviewList(userId, AppUtils.getDeviceId()).enqueue(new Callback<PDReviewListResponse>() {
            @Override
            public void onResponse(Call<PDReviewListResponse> call, Response<PDReviewListResponse> response) {
                AppUtils.hideProgressDialog();
                PDReviewListResponse resp = response.body();
                // Any body whose status is not "success" (in any letter case), or whose list is
                // null, leaves rows and the points label untouched.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && resp.getPortFolioReviewList() != null) {
                    rows.clear();
                    for (PDReviewListResponse.PortFolioReviewList review : resp.getPortFolioReviewList()) {
                        // The match ignores case, and a review with a null segment never matches a
                        // non-empty filter.
                        if (segment.isEmpty() || segment.equalsIgnoreCase(review.getSegment())) {
                            // Numbers count only the rows kept: with filter "Stock" and reviews
                            // M/F, Stock, Stock, the rows read "1. Stock review" and "2. Stock
                            // review".
                            rows.add((rows.size() + 1) + ". " + review.getSegment() + " review");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The points label is filled and made visible only here, so only after a
                    // successful response.
                    pointsText.setText("Review Gold Points : " + resp.getTotalpoints());
                    pointsText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<PDReviewListResponse> call, Throwable t) {
                // A network failure is only logged and no message reaches the user.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
