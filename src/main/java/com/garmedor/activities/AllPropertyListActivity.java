/*
 * Shows the user's listed properties from PropertyList in a RecyclerView whose adapter shares this
 * screen's list. Refreshes clear and refill that list in place and then notify the adapter. The
 * list loads once on create and again only when the add screen returns RESULT_OK under
 * ADD_PROPERTY. A tap opens the full-screen image viewer only for properties that have images, and
 * the no-item view is set after every response.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garmedor.R;
import com.garmedor.adapter.PropertyListAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.PropertyDataResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's properties for sale or rent (RealEstate/PropertyList) with delete and active toggle
 * (PropertyListAdapter); tapping one shows its images full screen, and the add button opens
 * AddPropertyDetailsActivity, after which the list reloads.
 */
public class AllPropertyListActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to reload after a property is added; a cancelled
     * add or any other code leaves the list as it is.
     */
    private static final int ADD_PROPERTY = 1001;

    /**
     * The same instance is handed to the adapter, so it must be changed in place and not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<PropertyDataResponse.PropertyList> properties = new ArrayList<>();
    private PropertyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_property_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Buy / Sell Property");

        RecyclerView recyclerView = findViewById(R.id.rvProperty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PropertyListAdapter(this, properties, new PropertyListAdapter.OnPropertyClickListener() {
            @Override
            public void onPropertyClick(PropertyDataResponse.PropertyList data) {
                // A property with a null or empty image list does nothing on tap, so the viewer is
                // never opened with no pages.
                if (data.getPropertyImages() != null && !data.getPropertyImages().isEmpty()) {
                    // Copied into an ArrayList so the Serializable putExtra overload applies;
                    // FullPropertyImagesActivity reads it back under the same "data" key.
                    startActivity(new Intent(AllPropertyListActivity.this, FullPropertyImagesActivity.class)
                            .putExtra("data", new ArrayList<>(data.getPropertyImages())));
                }
            }
        });
        recyclerView.setAdapter(adapter);

        FloatingActionButton addButton = findViewById(R.id.faAddProperty);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AllPropertyListActivity.this, AddPropertyDetailsActivity.class), ADD_PROPERTY);
            }
        });
        loadProperties();
    }

    private void loadProperties() {
        AppUtils.showProgressDialog(this, false);
        String userId = new DatabaseHelper(this).getUserProfile().getUserId();
        ConfiguredApiClientFactory.createApi().PropertyList(userId, AppUtils.getDeviceId()).enqueue(new Callback<PropertyDataResponse>() {
            @Override
            public void onResponse(Call<PropertyDataResponse> call, Response<PropertyDataResponse> response) {
                AppUtils.hideProgressDialog();
                PropertyDataResponse resp = response.body();
                // A non-success status or a null list keeps whatever is already shown, for example
                // the previous list on a reload after an add.
                if (resp != null && "success".equalsIgnoreCase(resp.getStatus()) && resp.getPropertyLists() != null) {
                    properties.clear();
                    properties.addAll(resp.getPropertyLists());
                    adapter.notifyDataSetChanged();
                }
                // Runs for every response, so both an empty list and a rejected first load leave
                // the list empty and show the no-item view.
                findViewById(R.id.lyt_no_item).setVisibility(properties.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<PropertyDataResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                // A network failure only clears the dialog; the list and the no-item view keep
                // their current state.
                AppUtils.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PROPERTY && resultCode == RESULT_OK) {
            loadProperties();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
