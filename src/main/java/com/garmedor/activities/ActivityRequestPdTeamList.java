/*
 * Shows the refer request list for the signed-in user and lets it be searched. onCreate builds the
 * toolbar, binds the RecyclerView and starts loadRequests. loadRequests sends the user id and
 * device id through a Retrofit call. On a "success" status it copies the rows into requestList and
 * attaches a new adapter. Each change in the search view calls filterRequests, which reads the
 * cached requestList and gives the adapter a fresh list, so later searches still see every item.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.RequestPDTeamAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.RequestPDTeamResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityRequestPdTeamList extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private RequestPDTeamAdapter adapter;
    private DatabaseHelper userSession;
    /**
     * Rows from the last successful load. The adapter is built on this same list object, and
     * filterRequests only reads it.
     */
    private ArrayList<RequestPDTeamResponse.RequestPDTeamList> requestList = new ArrayList<>();

    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private retrofit2.Call<RequestPDTeamResponse> requestCall;

    public ActivityRequestPdTeamList() {
        new DecimalFormat("##");
    }

    /**
     * Matches case-insensitively on referral name or referral mobile, lowercasing both sides
     * first. For example, the query "ra" keeps an item named "Rahul". An empty query matches every
     * item, so clearing the search shows the full list again.
     */
    private void filterRequests(String query) {
        ArrayList<RequestPDTeamResponse.RequestPDTeamList> filteredList = new ArrayList<>();

        for (RequestPDTeamResponse.RequestPDTeamList item : requestList) {
            if (item.getReferralName().toLowerCase().contains(query.toLowerCase()) || item.getReferralMobile().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(item);
            }
        }

        // When nothing matches, a toast is raised and the adapter is given the empty list.
        if (filteredList.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.setRequests(filteredList);
            }
        } else {
            // Items match only after a successful load, which also creates the adapter.
            adapter.setRequests(filteredList);
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Refer Request List");
    }

    private void loadRequests() {

        AppUtils.showProgressDialog(this, Boolean.TRUE);

        // The call is stored before enqueue, so it can be cancelled even while it is pending.
        requestCall = ConfiguredApiClientFactory.createApi().RequestPDTeamResponse(userSession.getUserProfile().getUserId().toString(), AppUtils.getDeviceId());

        requestCall.enqueue(new Callback<RequestPDTeamResponse>() {
            @Override
            public void onFailure(Call<RequestPDTeamResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<RequestPDTeamResponse> call, Response<RequestPDTeamResponse> response) {
                try {
                    RequestPDTeamResponse body = response.body();
                    // Any other status, or an empty body, leaves the list and adapter as they
                    // were; the finally block still hides the progress dialog.
                    if (body != null && body.getStatus().equalsIgnoreCase("success")) {

                        // Clearing before adding keeps a repeated load from duplicating rows.
                        requestList.clear();
                        requestList.addAll(body.getRequestPDTeamLists());

                        // A new adapter and layout manager are attached on each successful load;
                        // this is the point where adapter first becomes non-null.
                        adapter = new RequestPDTeamAdapter(requestList, ActivityRequestPdTeamList.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                                LinearLayoutManager.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception ex) {
                    // Exceptions thrown while binding the result are only printed, and the screen
                    // keeps its previous state.
                    ex.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_pd_team_lists);

        userSession = new DatabaseHelper(this);

        setupToolbar();

        // Bound before loadRequests because the response callback sets the adapter on this view.
        recyclerView = findViewById(R.id.rv_wbcmember_list);


        // load the list and set the adapter
        loadRequests();
    }

    @Override
    protected void onDestroy() {
        // Retrofit reports a cancelled call through onFailure, so a late response cannot bind rows
        // after the activity is gone.
        if (requestCall != null) {
            requestCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) item.getActionView();

        // Both handlers return false, which keeps the SearchView's default handling. Filtering
        // runs live on every text change, and submitting does nothing extra.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterRequests(s);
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
