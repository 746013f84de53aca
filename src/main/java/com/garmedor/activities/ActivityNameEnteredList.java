/*
 * Shows a searchable list of referral users fetched from the server. onCreate reads the
 * WBCMemberType and filter extras, which are passed straight into the API call. fetchUserList
 * enqueues a Retrofit request whose success callback fills userList and attaches a new
 * NameEnteredAdapter. The search box in the options menu calls filterList on each text change.
 * filterList builds a filtered copy and gives it to the adapter, while userList keeps the full
 * server result.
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
import com.garmedor.adapter.NameEnteredAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.WBCClientFastTrackListResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityNameEnteredList extends AppCompatActivity {

    private com.garmedor.config.DatabaseHelper sessionHelper;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private NameEnteredAdapter adapter;
    private Call<WBCClientFastTrackListResponse> apiCall;
    /**
     * Full result of the last successful fetch. Filtering never removes entries from it, so
     * clearing the search box restores every row.
     */
    private ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> userList = new ArrayList<>();
    private DecimalFormat df = new DecimalFormat("##");
    String memberType = "";
    String filter = "";

    /**
     * Matches case-insensitively on name or mobile number. An empty query matches every item and
     * restores the full list. When nothing matches, a toast appears and the adapter is given
     * the empty list.
     */
    private void filterList(String text) {
        ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> filteredUserList = new ArrayList<>();
        for (WBCClientFastTrackListResponse.FastTrackStandardUserList item : userList) {
            // For example, the query "98" keeps any item whose mobile number contains 98, whatever
            // its name.
            if (item.getName().toLowerCase().contains(text.toLowerCase()) || item.getMobileNo().toLowerCase().contains(text.toLowerCase())) {
                filteredUserList.add(item);
            }
        }
        if (filteredUserList.isEmpty()) {
            Toast.makeText(ActivityNameEnteredList.this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.setItems(filteredUserList);
            }
        } else {
            adapter.setItems(filteredUserList);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Referrel User List");
    }

    /**
     * Shows a blocking progress dialog, then calls the list endpoint with the user id, device id,
     * memberType and filter. Both callbacks hide the dialog: onFailure hides it directly and
     * onResponse hides it in its finally block, so an exception while reading the reply still
     * dismisses it.
     */
    private void fetchUserList() {
        AppUtils.showProgressDialog(this, true);
        apiCall = ConfiguredApiClientFactory.createApi().WBCClientFastTrackListResponse(sessionHelper.getUserProfile().getUserId(),
                AppUtils.getDeviceId(), memberType,
                filter);

        apiCall.enqueue(new Callback<WBCClientFastTrackListResponse>() {
            @Override
            public void onFailure(Call<WBCClientFastTrackListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<WBCClientFastTrackListResponse> call, Response<WBCClientFastTrackListResponse> response) {
                try {
                    WBCClientFastTrackListResponse mResponse = response.body();
                    // A null body or a non-success status leaves the list and the adapter
                    // unchanged, with no message.
                    if (mResponse != null && mResponse.getStatus().equalsIgnoreCase("success")) {
                        // The list is cleared before refilling so that a repeated fetch does not
                        // duplicate entries.
                        userList.clear();
                        userList.addAll(mResponse.getFastTrackStandardUserLists());
                        // A new adapter and layout manager are attached on each success, so the
                        // adapter field stays null until the first successful reply.
                        adapter = new NameEnteredAdapter(userList, ActivityNameEnteredList.this);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                                LinearLayoutManager.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityNameEnteredList.this, "Unable to load data..", Toast.LENGTH_SHORT).show();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_entered_list);
        Bundle mBundle = getIntent().getExtras();
        // Without extras, both values keep their empty default and are sent that way.
        if (mBundle != null) {
            memberType = mBundle.getString("WBCMemberType");
            filter = mBundle.getString("filter");

        }
        sessionHelper = new com.garmedor.config.DatabaseHelper(this);

        setupToolbar();
        recyclerView = findViewById(R.id.rv_wbcmember_list);

        fetchUserList();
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
