/*
 * Main dashboard screen. onCreate sets up a navigation drawer, six tiles that each open a product
 * screen, pull-to-refresh and a dial button, then fetches the user's dashboard through Retrofit.
 * loadDashboard takes the user id from the local database and the push token from preferences, and
 * its asynchronous callbacks stop the refresh spinner and store the response in shared fields.
 * Drawer items open other screens, share a text message, show a toast or ask to log out, and the
 * drawer closes afterwards. Back closes an open drawer first; otherwise it takes two presses
 * within two seconds to finish the activity.
 */
package com.garmedor.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.model.UserDashboard;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer listener so that onCreate can register the activity itself through
 * setNavigationItemSelectedListener(this).
 */
public class ActivityJoinNowDashboard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    DecimalFormat formatter = new DecimalFormat("##");
    /**
     * Holds the most recent request. Each loadDashboard call replaces it without cancelling the
     * earlier one, so a call still in flight can also write balance and dashboard when it returns.
     */
    private Call<UserDashboard> dashboardCall;
    /**
     * Total investment from the last response whose status was success. A failure, another status
     * or a null body leaves the previous value in place.
     */
    double balance;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DatabaseHelper userStore;
    private AppPreferences sessionManager;
    /**
     * Body of the latest response. It is assigned even when it is null or its status is not
     * success.
     */
    UserDashboard dashboard;

    /**
     * Sends the dashboard request asynchronously and returns at once. The result arrives later on
     * the callbacks below, so anything reading balance right after this call still sees the old
     * value.
     */
    private void loadDashboard()
    {
        String platform = AppUtils.getDeviceId();
        // Reads userStore and sessionManager, so this method must only run after onCreate has
        // created both.
        dashboardCall = ConfiguredApiClientFactory.createApi().userDashboard(userStore.getUserProfile().getUserId(), platform, sessionManager.getFcmToken());
        dashboardCall.enqueue(new Callback<UserDashboard>()
        {
            @Override
            public void onFailure(Call<UserDashboard> call, Throwable t)
            {
                // Both callbacks stop the spinner, so a swipe never leaves it running whether the
                // request succeeds or fails.
                swipeRefreshLayout.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
                AppUtils.handleApiFailure();
            }
            @Override
            public void onResponse(Call<UserDashboard> call, Response<UserDashboard> response)
            {
                swipeRefreshLayout.setRefreshing(false);
                try
                {
                    dashboard = response.body();

                    // Retrofit gives a null body for non-2xx responses, and the status can also be
                    // missing, so both are checked before the case-insensitive compare. For
                    // example, "SUCCESS" and "Success" both count.
                    if (dashboard != null && dashboard.getStatus() != null && dashboard.getStatus().equalsIgnoreCase("success"))
                    {
                        balance = dashboard.getTotalInvestment();
                    }
                }
                catch (Exception e)
                {
                    // Any exception while reading the body is printed and dropped, which leaves
                    // balance unchanged.
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Compares the id against each drawer item in turn. Most items open a screen, three show a
     * "Coming Soon" toast, share sends plain text and logout opens a dialog. An id that matches
     * nothing falls through with no action.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile)
        {
            startActivity(new Intent(getApplicationContext(), ActivityProfile.class));
        }
        else if (id == R.id.nav_user_ledger)
        {
            startActivity(new Intent(getApplicationContext(), ActivityUserLedger.class));
        }
        else if (id == R.id.nav_share)
        {
            // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
            // message in EXTRA_TEXT.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Hey, download this app at: https://play.google.com/store/apps/details?id=com.garmedor");
            intent.setType("text/plain");
            startActivity(intent);
        }
        else if (id == R.id.nav_logout)
        {
            // The dialog is non-blocking, so the drawer below closes before the user answers.
            confirmLogout();
        }
       else if (id == R.id.nav_nri_carnival)
        {
            startActivity(new Intent(getApplicationContext(), NRICarnivalActivity.class));
        }
        else if (id == R.id.nav_our_services)
        {
            startActivity(new Intent(getApplicationContext(), OurServicesActivity.class));
        }
        else if (id == R.id.nav_gold_referal_scheme)
        {
            startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class));
        }
        else if (id == R.id.nav_portfolio_doctor)
        {
            startActivity(new Intent(getApplicationContext(), PortfolioDoctorDashboardActivity.class));
        }
        else if (id == R.id.nav_magin_statement)
        {
            startActivity(new Intent(getApplicationContext(), MGainLedgerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_magin_interest_statement)
        {
            startActivity(new Intent(getApplicationContext(), MGainInterestLedgerNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_realty_statement)
            {
                startActivity(new Intent(getApplicationContext(), RealtyLedgerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
            else if (id == R.id.nav_my_ledger)
            {
                startActivity(new Intent(getApplicationContext(), MyLedgerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
            else if (id == R.id.nav_mutual_fund_statement)
            {
                startActivity(new Intent(getApplicationContext(), M2MMutualfundLedgerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }

        else if (id == R.id.nav_notif)
        {
            startActivity(new Intent(getApplicationContext(), ActivityNotification.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_contactus)
        {
            startActivity(new Intent(getApplicationContext(), ActivityContactUs.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_general_insurance)
        {
            startActivity(new Intent(getApplicationContext(), GeneralInsuranceActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_life_insurance)
        {
            Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();

        }
        else if (id == R.id.nav_insurance_history)
        {
            startActivity(new Intent(getApplicationContext(), InsuranceRequestHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_insurance_calculator)
        {
            startActivity(new Intent(getApplicationContext(), InsuranceCalculatorActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_portfolio_doctor_request_statement)
        {
            startActivity(new Intent(getApplicationContext(), PortfolioRequestListActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_pd_request_team)
        {
            startActivity(new Intent(getApplicationContext(), ActivityRequestPdTeamList.class));
        }
        else if (id == R.id.nav_mf_schemelist)
        {
            startActivity(new Intent(getApplicationContext(), ActivityMfRecommendedSchemeList.class));
        }
        else if (id == R.id.nav_ins_recomlist)
        {
            startActivity(new Intent(getApplicationContext(), ActivityInsuranceRecomList.class));
        }
        else if (id == R.id.nav_stock_recomlist)
        {
            startActivity(new Intent(getApplicationContext(), ActivityStockRecomList.class));
        }

        else if (id == R.id.nav_gold_points_statement)
        {
            startActivity(new Intent(getApplicationContext(), GoldPointsLedgerActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_plpholiday)
        {
            startActivity(new Intent(getApplicationContext(), ActivityPLPHoliday.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_membership)
        {
            startActivity(new Intent(getApplicationContext(), PLPHolidayMembershipDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }

        else if (id == R.id.nav_magin_tds_certificate)
        {
            Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.nav_magin_interest_certificate)
        {
            Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.nav_magin_investment)
        {
            startActivity(new Intent(getApplicationContext(), MGainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }

        // Runs for every id, matched or not. Returning true marks the item as handled, so it is
        // shown as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back is handled in two stages: an open drawer is closed first, and only when it is already
     * closed does exitOnDoubleBack decide whether to leave.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            exitOnDoubleBack();
        }
    }

    private NavigationView navigationView;


    /**
     * The order of steps matters: the preferences and database objects are created before any
     * loadDashboard call, and each tile view is looked up before its click listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_now_dashboard);

        sessionManager = new AppPreferences(getApplicationContext());
        userStore = new DatabaseHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        loanLayout = (LinearLayout) findViewById(R.id.ll_loan);
        realEstateLayout = (LinearLayout) findViewById(R.id.ll_re);
        investmentLayout = (LinearLayout) findViewById(R.id.ll_investment);
        insuranceLayout = (LinearLayout) findViewById(R.id.ll_insurance);
        wbcLayout = (LinearLayout) findViewById(R.id.ll_wbc);
        pdLayout = (LinearLayout) findViewById(R.id.ll_pd);
        // The investment, loan, insurance, real estate and WBC tiles start their screens with
        // FLAG_ACTIVITY_NEW_TASK.
        investmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityJoinNowDashboard.this,ActivityInvestment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        loanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityJoinNowDashboard.this,ActivityLoanOne.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityJoinNowDashboard.this,ActivityInsuranceOne.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Unlike the other five tiles, this one adds no NEW_TASK flag.
        pdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The intent is built and started.
                Intent intent = new Intent(ActivityJoinNowDashboard.this, PortfolioDoctorDashboardActivity.class);
                startActivity(intent);
            }
        });
        realEstateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityJoinNowDashboard.this,ActivityRealEstateOne.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        wbcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityJoinNowDashboard.this, WBCDashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Neither back nor a touch outside the dialog can dismiss it; it has to be closed from
        // code.
        progressDialog = new ProgressDialog(ActivityJoinNowDashboard.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(R.string.title_please_wait);
        progressDialog.setMessage(getString(R.string.content_submit_checkout));

        // The dashboard loads once right away and again 100 ms later, when the posted Runnable
        // runs on the main thread, so two requests go out on each start.
        loadDashboard();

        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                loadDashboard();
            }
        }, 100);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccentDark, R.color.lightblue);
        // A user swipe calls loadDashboard, and its callbacks turn the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override public void onRefresh() {
                loadDashboard();
            }
        });

        FloatingActionButton fabNRICarnivalContactUs = findViewById(R.id.fabContactUs);

        // ACTION_DIAL only opens the dialer with the number filled in. It needs no call
        // permission, and the user places the call.
        fabNRICarnivalContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:"+"+910000000000")); /* passing contact number to intent */
                startActivity(i);
            }
        });

    }

    /**
     * Returns true without inflating any menu, so the toolbar shows no options items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * action_settings is consumed with no action; every other id is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before logging out. YES marks the session logged out, clears all stored preferences,
     * opens LoginActivity and finishes this screen so back does not return to it. NO only closes
     * the dialog.
     */
    public void confirmLogout()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                sessionManager.setLoggedIn(false);
                sessionManager.clearAll();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
        builder.setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private ProgressDialog progressDialog = null;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    LinearLayout loanLayout;
    LinearLayout realEstateLayout;
    LinearLayout investmentLayout;
    LinearLayout insuranceLayout;
    LinearLayout wbcLayout;
    LinearLayout pdLayout;



    /**
     * Finishes only on a second press within 2000 ms. For example, a press at t=10000 shows the
     * toast and stores 10000. A press at 11500 (1500 ms later) finishes the activity, while a
     * press at 12500 (2500 ms later) would show the toast again and store 12500.
     */
    public void exitOnDoubleBack()
    {
        final int TIME_INTERVAL = 2000;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > TIME_INTERVAL)
        {
            Toast.makeText(this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }
        else
        {
            finish();
        }
    }
}
