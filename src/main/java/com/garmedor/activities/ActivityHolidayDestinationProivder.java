/*
 * Filters the destination list it is given down to local or non-local ones, shows them in a
 * searchable list and hands the tapped category back to the caller. The full list arrives in the
 * launching intent and the kept subset goes to DestinationAdapter. The search box drives that
 * adapter's filter, and a click listener on the adapter builds the result intent and closes the
 * screen.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.DestinationAdapter;
import com.garmedor.model.DestinationResponse;

import java.util.ArrayList;

/**
 * Destination picker for ActivityPLPHoliday: lists the categories passed in "data" whose
 * Destination_Type matches "isLocalDestination" ("Local" for local, any other type for
 * international), searchable by name. The tapped one is returned with RESULT_OK under
 * "Servicelist".
 */
public class ActivityHolidayDestinationProivder extends AppCompatActivity {

    /**
     * Kept as a field so the text watcher can reach the adapter's filter.
     */
    private DestinationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_destination_provider);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Destination");

        ArrayList<DestinationResponse.Category> all = (ArrayList<DestinationResponse.Category>) getIntent().getSerializableExtra("data");
        // A missing extra counts as a request for local destinations.
        boolean isLocal = getIntent().getBooleanExtra("isLocalDestination", true);
        ArrayList<DestinationResponse.Category> destinations = new ArrayList<>();
        // A missing list yields an empty picker.
        if (all != null) {
            for (DestinationResponse.Category category : all) {
                // The type is trimmed and compared ignoring case, so " local " counts as local.
                // With isLocal false, a category typed "International" is kept and one typed
                // "Local" is dropped.
                boolean local = "Local".equalsIgnoreCase(category.getDestinationType().trim());
                if (local == isLocal) {
                    destinations.add(category);
                }
            }
        }

        RecyclerView recyclerView = findViewById(R.id.rvDestination);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DestinationAdapter(this, destinations);
        recyclerView.setAdapter(adapter);
        adapter.setOnDestinationClickListener(new DestinationAdapter.OnDestinationClickListener() {
            @Override
            public void onDestinationClick(View view, DestinationResponse.Category category) {
                Intent result = new Intent();
                result.putExtra("Servicelist", category);
                // The caller receives the whole category under "Servicelist"; leaving with the up
                // arrow returns no result.
                setResult(RESULT_OK, result);
                finish();
            }
        });

        AppCompatEditText searchInput = findViewById(R.id.edSearch);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke using the whole current text, not just the changed
                // characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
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
