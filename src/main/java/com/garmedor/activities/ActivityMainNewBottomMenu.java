/*
 * Hosts a bottom navigation bar over a fragment container. onCreate shows a TabHomeFragment, and
 * each selected item then replaces the container's fragment with a new instance. The home and pd
 * items both show TabHomeFragment, and wbc shows WbcDashboardFragment.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garmedor.R;
import com.garmedor.home.TabHomeFragment;
import com.garmedor.home.WbcDashboardFragment;

public class ActivityMainNewBottomMenu extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_bottom_menu);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        showFragment(new TabHomeFragment());
        // The listener is set after the first fragment is shown, so the initial display does not
        // pass through onNavigationItemSelected.
        navigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Stays null for any other item id, which makes showFragment return false.
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.home:
                fragment = new TabHomeFragment();
                break;
            case R.id.wbc:
                fragment = new WbcDashboardFragment();
                break;
            case R.id.pd:
                fragment = new TabHomeFragment();
                break;
        }
        // Returning false tells BottomNavigationView not to mark the tapped item as selected.
        return showFragment(fragment);
    }

    /**
     * Replaces whatever is in fragment_container and commits the transaction. It returns true only
     * when a fragment was given, and a null leaves the container unchanged.
     */
    private boolean showFragment( Fragment fragment) {
        if(fragment != null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            ft.commit();
            return true;
        }
        return false;
    }

}
