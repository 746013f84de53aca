/*
 * Loads the user's existing clients from ExitsUserList once, when the screen opens, and shows them
 * through ExistUserListAdapter. The adapter holds the same users list that the callback clears,
 * refills and then notifies it about. The no-item view is set after each response from whether
 * that list is empty.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.ExistUserListAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's existing clients (name, mobile, email) from NRIUser/ExitsUserList.
 */
public class ExistingClientsListActivity extends AppCompatActivity {

    /**
     * Shared with the adapter, so it is only changed in place and never replaced.
     */
    private ArrayList<UserListResponse.ExistUserList> users = new ArrayList<>();
    private ExistUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_clients_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Existing Clients");

        RecyclerView recyclerView = findViewById(R.id.rvClients);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExistUserListAdapter(this, users);
        recyclerView.setAdapter(adapter);
        loadClients();
    }

    private void loadClients() {
        AppUtils.showProgressDialog(this, false);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        ConfiguredApiClientFactory.createApi().ExitsUserList(userId, AppUtils.getDeviceId()).enqueue(new Callback<UserListResponse>() {
            @Override
            public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                AppUtils.hideProgressDialog();
                UserListResponse resp = response.body();
                // All three conditions must hold to replace the list; otherwise the initially
                // empty list stays, and the next line shows the no-item view.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && resp.getExistuserlist() != null) {
                    users.clear();
                    users.addAll(resp.getExistuserlist());
                    adapter.notifyDataSetChanged();
                }
                findViewById(R.id.lyt_no_item).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<UserListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                // Only the dialog is cleared on failure; no message is shown and the no-item view
                // is not updated.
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
