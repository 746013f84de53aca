package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import b.l.a.d_2;
import b.l.a.p;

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
        navigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        d_2 fragment = null;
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
        return showFragment(fragment);
    }

    private boolean showFragment( d_2 fragment) {
        if(fragment != null){
            p ft = getSupportFragmentManager().a();
            ft.m(R.id.fragment_container, fragment);
            ft.f();
            return true;
        }
        return false;
    }

}
