package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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
import io.branch.referral.l0.c_2;
import io.branch.referral.l0.e_2;
import io.branch.referral.l0.g_2;

public class ActivityWBCDashboard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private AppCompatTextView  nextText,participatedNowText;
    private DatabaseHelper userDatabase ;

    private AppPreferences sessionManager;
    private NavigationView navigationView;


    private void shareApp() {
        a_2 linkContent = new a_2();
        linkContent.f(userDatabase.getUserProfile().getUserId());
        linkContent.i(a_2.b_2.PUBLIC);
        linkContent.k("KA Client Desk");
        linkContent.g("Wealth Building Compaign Help your Family, Relatives and Friends to create Wealth");
        linkContent.h("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");
        c_2 prop = new c_2();
        prop.a("userId", userDatabase.getUserProfile().getUserId());
        prop.a("type", "WBC");
        linkContent.j(prop);
        e_2 ss = new e_2();
        ss.i("facebook");
        ss.j("sharing");
        g_2 shareOptions = new g_2(this.getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        shareOptions.t(this.getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        shareOptions.u(this.getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        shareOptions.a(i0.FACEBOOK);
        shareOptions.a(i0.EMAIL);
        shareOptions.a(i0.FACEBOOK_MESSENGER);
        shareOptions.a(i0.GMAIL);
        shareOptions.a(i0.HANGOUT);
        shareOptions.a(i0.TWITTER);
        shareOptions.a(i0.INSTAGRAM);
        shareOptions.a(i0.WECHAT);
        shareOptions.a(i0.WHATS_APP);
        shareOptions.s(true);
        shareOptions.v("Share With");
        linkContent.l(this, ss, shareOptions, new d_2.e_2() {

            @Override
            public void b() {

            }

            @Override
            public void a() {

            }

            @Override
            public void c(String sharedTo, String sharedLink, f_2 error) {

            }

            @Override
            public void d(String sharedTo) {
            }
        });


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            boolean loggedIn = sessionManager.isLoggedIn();

            if (loggedIn) {
                Intent intent = new Intent(getApplicationContext(), WBCDashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        } else if (id == R.id.nav_benefit) {

            Intent intent = new Intent(getApplicationContext(), WBCBenefitsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);

        }else if (id == R.id.nav_criteria_bussiness_list) {

            Intent intent = new Intent(getApplicationContext(), WBCCriteriaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);

        } else if (id == R.id.nav_participate) {

            Intent intent = new Intent(getApplicationContext(), GoldSchemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_customer_service) {

            Intent intent = new Intent(getApplicationContext(), ActivityContactUs.class);
            startActivity(intent);

        }else if (id == R.id.nav_instruction) {

            Intent intent = new Intent(getApplicationContext(), WBCInstructionActivity.class);
            startActivity(intent);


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
        setContentView(R.layout.activity_wbcdashboard);

        sessionManager = new AppPreferences(getApplicationContext());
        // Database Helper
        userDatabase = new DatabaseHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.a(toggle);
        toggle.i();
        navigationView.setNavigationItemSelectedListener(this);


        nextText =     (AppCompatTextView)   findViewById(R.id.txtNext);
        participatedNowText =     (AppCompatTextView)   findViewById(R.id.txtParticipatedNow);

        AppUtils.applyTextStyle(participatedNowText);
        AppUtils.applyTextStyle(nextText);

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WBCBenefitsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        participatedNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( sessionManager.isWbcEnabled()) {
                    Intent intent = new Intent(getApplicationContext(), WBCDashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);


                }else
                {
                    Intent intent = new Intent(getApplicationContext(), GoldSchemeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }
            }
        });






    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (sessionManager.isLoggedIn()) {
            View headerLayout = navigationView.c(0);
            TextView txtUserName_dashboard = (TextView) headerLayout.findViewById(R.id.txtUserName);
            txtUserName_dashboard.setText("Welcome " + userDatabase.getUserProfile().getName());
        } else {
            View headerLayout = navigationView.c(0);
            TextView txtUserName_dashboard = (TextView) headerLayout.findViewById(R.id.txtUserName);
            txtUserName_dashboard.setText("Welcome Guest");

        }
    }

}
