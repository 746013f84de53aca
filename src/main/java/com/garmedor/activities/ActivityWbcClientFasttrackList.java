/*
 * Shows a searchable list of WBC clients. onCreate takes a member type and a filter from the
 * intent, uses the member type to pick the toolbar title, and calls fetchUsers. fetchUsers asks
 * the API for the matching users and, on a "success" status, keeps them in users and attaches a
 * new adapter to the list. Typing in the toolbar search view then narrows the shown rows in memory
 * by name or mobile number, without another request.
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
import com.garmedor.adapter.FastTrackAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.WBCClientFastTrackListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reached with extras WBCMemberType and filter; both are passed straight to the list request.
 */
public class ActivityWbcClientFasttrackList extends AppCompatActivity {

    // Database Helper
    private DatabaseHelper userDatabase ;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Kept as a field holding the in-flight Retrofit request started by fetchUsers.
     */
    private Call<WBCClientFastTrackListResponse> userListCall;
    DecimalFormat df = new DecimalFormat("##");
    private FastTrackAdapter adapter;
    /**
     * The full list from the last successful response; filtering reads from it and hands subsets
     * to the adapter, so this list itself is never narrowed.
     */
    private ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> users = new ArrayList<>();
    /**
     * Empty when no extra is given; then none of the title checks in setupToolbar match and the
     * default title stays.
     */
    String memberType="";
    String filter="";


    /**
     * Keeps rows whose name or mobile number contains the query, ignoring case; "98" matches
     * mobile 9876543210, and an empty query matches every row, which restores the full list. When
     * the result is non-empty the adapter must exist, because users is only filled in onResponse
     * right before the adapter is created.
     */
    private void filterUsers(String newText) {

        ArrayList<WBCClientFastTrackListResponse.FastTrackStandardUserList> filterModelList = new ArrayList<>();
        for (WBCClientFastTrackListResponse.FastTrackStandardUserList model: users) {
            if ( model.getName().toLowerCase().contains(newText.toLowerCase()) ||  model.getMobileNo().toLowerCase().contains(newText.toLowerCase())) {
                filterModelList.add(model);
            }
        }
        // On no match the toast is shown and the list is emptied, but only if an adapter has been
        // set up by a response.
        if (filterModelList.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.setList(filterModelList);
            }
        }else
        {
            adapter.setList(filterModelList);
        }

    }

    /**
     * Must run after memberType is read. Titles are chosen case-insensitively but built from the
     * raw value, so "standard" gives "WBC standard User List".
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (memberType.equalsIgnoreCase("AllNameEntered")){

            getSupportActionBar().setTitle("All Referrel User List");}

        if (memberType.equalsIgnoreCase("All")){
            getSupportActionBar().setTitle("WBC Client List");}
        if (memberType.equalsIgnoreCase("Standard")){
            getSupportActionBar().setTitle("WBC "+memberType +" User List");}
        if (memberType.equalsIgnoreCase("FastTrack")){
            getSupportActionBar().setTitle("WBC "+memberType +" User List");}


    }

    /**
     * Shows a progress dialog that every path through the callbacks hides again. The request
     * carries the stored user id, the device id, memberType and filter.
     */
    private void fetchUsers() {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        userListCall = ConfiguredApiClientFactory.createApi().WBCClientFastTrackListResponse(
                userDatabase .getUserProfile().getUserId(),
                AppUtils.getDeviceId(),
                memberType,
                filter);


        userListCall.enqueue(new Callback<WBCClientFastTrackListResponse>() {

            @Override
            public void onFailure(Call<WBCClientFastTrackListResponse> call, Throwable t) {
                Logger.error("onFailure",t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<WBCClientFastTrackListResponse> call, Response<WBCClientFastTrackListResponse> response) {
                try {
                    WBCClientFastTrackListResponse responseApi = response.body();
                    // A null body or a status other than "success" (ignoring case) leaves the list
                    // and adapter unchanged.
                    if (responseApi != null && responseApi.getStatus().equalsIgnoreCase("success")) {
                        // Clearing first keeps a repeated response from duplicating rows.
                        users.clear();
                        users.addAll(responseApi.getFastTrackStandardUserLists());
                        // A new adapter is built over the shared users list on every successful
                        // response.
                        adapter = new FastTrackAdapter(users,  ActivityWbcClientFasttrackList.this);// RecyclerView.Adapter

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);

                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }finally {
                    AppUtils.hideProgressDialog();
                }

            }
        });
    }


    /**
     * Extras are read before setupToolbar and fetchUsers, and the RecyclerView is looked up before
     * the request starts, because the response callback uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbc_client_fasttrack_list);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            memberType = extras.getString("WBCMemberType", "");
            // No default is given here, so filter becomes null when the intent has no "filter"
            // extra.
            filter = extras.getString("filter");
        }

        // Database Helper
        userDatabase = new DatabaseHelper(this);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.rv_wbcmember_list);
        // Start api call
        fetchUsers();



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Filtering runs on every text change rather than on submit; returning false leaves the
        // search view's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                filterUsers(newText);
                return false;
            }
        });
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();


        }
        return super.onOptionsItemSelected(item);
    }

}
