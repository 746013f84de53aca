/*
 * Shows the contacts passed in the "data" extra as a vertical list through ContactListAdapter,
 * with the toolbar's up arrow acting as back. If the extra is absent, the adapter gets the empty
 * default list.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.ContactListAdapter;
import com.garmedor.util.AppUtils;
import com.wafflecopter.multicontactpicker.ContactResult;

import java.util.ArrayList;

public class ReferalListActivity extends AppCompatActivity {

    private ArrayList<ContactResult> selectedContacts = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView contactList;
    private ContactListAdapter contactAdapter;
    private AppCompatTextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_list);
        if (getIntent().hasExtra("data")) {
            // This replaces the default empty list before the adapter is created, so the adapter
            // shows the passed contacts.
            selectedContacts = getIntent().getParcelableArrayListExtra("data");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Referal List");
        contactList = (RecyclerView) findViewById(R.id.rvContactList);
        okButton = (AppCompatTextView) findViewById(R.id.txtOk);
        AppUtils.applyClickEffect(okButton);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        contactList.setLayoutManager(mLayoutManager);
        contactAdapter = new ContactListAdapter(getApplicationContext(), selectedContacts);
        contactList.setAdapter(contactAdapter);
        contactList.setHasFixedSize(true);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        // The up arrow takes the same path as the system back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
