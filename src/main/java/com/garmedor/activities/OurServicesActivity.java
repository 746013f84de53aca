/*
 * Lists service names in a ListView and opens the matching screen when a row is tapped. SERVICES
 * and SCREENS are parallel arrays: the tapped position indexes both. An entry must therefore be
 * added or removed in both arrays at the same index.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;

/**
 * The company's services, each opening its information screen; none of them needs a login.
 */
public class OurServicesActivity extends AppCompatActivity {

    /**
     * Row text in display order; for example, the row at position 2, "PLP Holidays", opens
     * SCREENS[2], PLPHolidayMembershipDashboardActivity.
     */
    private static final String[] SERVICES = {"Portfolio Doctor", "Wealth Building Campaign (WBC)", "PLP Holidays",
            "NRI Carnival", "Stock Market", "Mutual Funds", "Insurance", "Loans"};
    private static final Class<?>[] SCREENS = {PortfolioDoctorDashboardActivity.class, ActivityWBCDashboard.class,
            PLPHolidayMembershipDashboardActivity.class, NRICarnivalActivity.class, StockMarketActivity.class,
            ActivityMfRecommendedSchemeList.class, ActivityInsuranceRecomList.class, ActivityLoanOne.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_services);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Our Services");

        ListView listView = findViewById(R.id.lvServices);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SERVICES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter built on SERVICES, so it stays in range for
                // SCREENS only while both arrays have the same length, currently eight each.
                startActivity(new Intent(OurServicesActivity.this, SCREENS[position]));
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
