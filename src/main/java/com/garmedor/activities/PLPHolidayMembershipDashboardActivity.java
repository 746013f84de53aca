package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;

import f.a.a.a_2;

import io.branch.referral.d_2;
import io.branch.referral.f_2;
import io.branch.referral.i0;
import io.branch.referral.l0.g_2;

public class PLPHolidayMembershipDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DatabaseHelper session;
    private AppPreferences loginManager;
    private NavigationView navView;
    private AppCompatTextView buyNowText,bookingHolidayText,nextText;

    private void shareApp() {
        a_2 shareOptions = new a_2();
        shareOptions.f(session.getUserProfile().getUserId());
        shareOptions.i(a_2.b_2.PUBLIC);
        shareOptions.k("KA Client Desk");
        shareOptions.g("4N/5D Holidays for 5 years (64 national and 12 international destinations)");
        shareOptions.h("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");

        io.branch.referral.l0.c_2 buo = new  io.branch.referral.l0.c_2();

        buo.a("userId", session.getUserProfile().getUserId());
        buo.a("type","PLPHoliday");

        io.branch.referral.l0.e_2  lp = new  io.branch.referral.l0.e_2 ();
        lp.i("facebook");
        lp.j("sharing");

        g_2 ss = new g_2(getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        ss.t(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        ss.u(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        ss.a(i0.FACEBOOK);
        ss.a(i0.EMAIL);
        ss.a(i0.FACEBOOK_MESSENGER);
        ss.a(i0.GMAIL);
        ss.a(i0.HANGOUT);
        ss.a(i0.TWITTER);
        ss.a(i0.INSTAGRAM);
        ss.a(i0.WECHAT);
        ss.a(i0.WHATS_APP);
        ss.s(true);
        ss.v("Share With");

        // Share via the ShareSheet
        shareOptions.l(this, lp, ss,
                new d_2.e_2() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void c(String sharedChannel, String sharedLink,
                                  f_2 error) {
                    }

                    @Override
                    public void d(String channelName) {
                    }

                });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
        } else if (id == R.id.nav_term_condition) {
            startActivity(new Intent(getApplicationContext(), ActivityHolidayMembership.class));
        } else if (id == R.id.nav_destination_list) {
            startActivity(new Intent(getApplicationContext(), HolidayDestinationListActivity.class));
        } else if (id == R.id.nav_review) {

        } else if (id == R.id.nav_download_brochure) {

        } else if (id == R.id.nav_customer_service) {
            startActivity(new Intent(getApplicationContext(), ActivityContactUs.class));
        } else if (id == R.id.nav_faq) {
            startActivity(new Intent(getApplicationContext(), PLPHolidayFAQActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_plpholiday) {
            startActivity(new Intent(getApplicationContext(), BookingHolidayActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_share) {
            shareApp();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.d(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.C(GravityCompat.START)) {
            drawer.d(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plpholiday_membership_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Sliding menu layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.a(toggle);
        toggle.i();
        navView.setNavigationItemSelectedListener(this);

        buyNowText = (AppCompatTextView) findViewById(R.id.txtBuyNow);
        nextText = (AppCompatTextView) findViewById(R.id.txtNext);
        AppUtils.applyTypeface(buyNowText);
        AppUtils.applyTypeface(nextText);

        buyNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityHolidayMembership.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HolidayDestinationListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        bookingHolidayText = (AppCompatTextView) findViewById(R.id.txtBookingHoliday);
        AppUtils.applyTypeface(bookingHolidayText);

        bookingHolidayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), BookingHolidayActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        session = new DatabaseHelper(this);
        loginManager = new AppPreferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginManager.isLoggedIn()) {
            ((TextView) navView.c(0).findViewById(R.id.txtUserName)).setText("Welcome " + session.getUserProfile().getName());
        } else {
            ((TextView) navView.c(0).findViewById(R.id.txtUserName)).setText("Welcome " + "Guest");
        }
    }
}
