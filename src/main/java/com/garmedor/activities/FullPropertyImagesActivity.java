/*
 * Reads the image list passed as the "data" extra and hands it to PropertyImagePagerAdapter on a
 * ViewPager, so the user swipes through a property's images one page at a time.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.garmedor.R;
import com.garmedor.adapter.PropertyImagePagerAdapter;
import com.garmedor.model.PropertyDataResponse;

import java.util.List;

/**
 * A property's images full screen, one per page; the list comes in the "data" extra.
 */
public class FullPropertyImagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_property_images);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Property Images");

        // Unchecked cast: the extra must be a List of PropertyImage, as AllPropertyListActivity
        // puts it, or using its elements fails at run time.
        List<PropertyDataResponse.PropertyImage> images = (List<PropertyDataResponse.PropertyImage>) getIntent().getSerializableExtra("data");
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PropertyImagePagerAdapter(this, images));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
