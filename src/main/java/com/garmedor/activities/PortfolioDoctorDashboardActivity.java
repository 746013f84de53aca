/*
 * Runs a dashboard screen with a navigation drawer, five collapsible sections and two lists filled
 * from the network. onCreate wires up the drawer, the click handlers and the section toggles. It
 * binds each RecyclerView to its own ArrayList through an adapter and then starts both list
 * requests. Each request callback refills its list in place and notifies that list's adapter. The
 * login state from AppPreferences picks the target screen for several actions, and DatabaseHelper
 * supplies the user id and login id for the report address, the share metadata and the drawer
 * greeting.
 */
package com.garmedor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.garmedor.R;
import com.garmedor.adapter.MutualFundAdapter;
import com.garmedor.adapter.PortfolioSchemeAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.PortfolioMFListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import io.branch.indexing.BranchUniversalObject;

import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PortfolioDoctorDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Source of the stored user profile; the user id and login id are read from it at each use
     * rather than cached in fields.
     */
    private DatabaseHelper userSession;
    /**
     * Login state is queried at click time and in onResume, so a login or logout done in another
     * screen takes effect here without recreating this activity.
     */
    private AppPreferences loginManager;
    private AppCompatTextView serviceRequestText, serviceRequestText1, viewPortfolioText;
    private NavigationView navigationView;
    /**
     * All five flags start false by Java default, so the first tap on each header runs its expand
     * branch. Each flag must stay in step with its layout's visibility and header arrow, and only
     * the matching header listener changes them.
     */
    private boolean section2Expanded, section3Expanded, section4Expanded, section5Expanded, section6Expanded;
    private LinearLayout sectionLayout2, sectionLayout3, sectionLayout4, sectionLayout5, sectionLayout6;
    private AppCompatTextView sectionHeader2, sectionHeader3, sectionHeader4, sectionHeader5, sectionHeader6;

    //for scheme list
    private ArrayList<PortfolioMFListResponse.SchemeList> schemeList = new ArrayList<>();
    private RecyclerView schemeListView;
    private PortfolioSchemeAdapter schemeAdapter;
    /**
     * Held so onDestroy can cancel the request; it stays null until loadSchemeList runs.
     */
    private Call<PortfolioMFListResponse> schemeListCall;

    //for insurance list
    private ArrayList<PortfolioMFListResponse.InsuranceList> insuranceList = new ArrayList<>();
    private RecyclerView insuranceListView;
    private MutualFundAdapter insuranceAdapter;
    private Call<PortfolioMFListResponse> insuranceListCall;

    /**
     * Shows the progress dialog, then requests the recommended scheme list asynchronously. Rows
     * are replaced only when the body is non-null and its status equals "success" ignoring case. A
     * reply with no body or any other status leaves the rows already shown, which are empty on the
     * first load.
     */
    private void loadSchemeList() {
        AppUtils.showProgressDialog(this, Boolean.FALSE);

        // The call is stored before it is enqueued so onDestroy can cancel it while it is still in
        // flight.
        schemeListCall = ConfiguredApiClientFactory.createApi().MFRecommendeSchemeList();
        schemeListCall.enqueue(new retrofit2.Callback<PortfolioMFListResponse>() {
            @Override
            public void onResponse(Call<PortfolioMFListResponse> call, Response<PortfolioMFListResponse> response) {
                // The dialog is hidden before the body is checked, so it closes even when the body
                // is rejected or parsing throws.
                AppUtils.hideProgressDialog();
                try {
                    PortfolioMFListResponse results = response.body();
                    // For example, a status of "SUCCESS" passes, while "failed" or a null status
                    // skips the update.
                    if (results != null && results.getStatus() != null && results.getStatus().equalsIgnoreCase("success")) {

                        // Clearing and then adding replaces the rows instead of appending, so
                        // repeated loads never duplicate entries.
                        schemeList.clear();
                        schemeList.addAll(results.getSchemeslist());

                        // The adapter is notified only after the list has changed. Retrofit on
                        // Android delivers callbacks on the main thread, so touching the adapter
                        // here is allowed.
                        schemeAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // A malformed body is caught and printed here instead of crashing the
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PortfolioMFListResponse> call, Throwable t) {
                // The failure only logs its message and hides the dialog; the list keeps whatever
                // it held before.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Follows the same flow as loadSchemeList against the recommended insurance endpoint, filling
     * insuranceList from the response's insurance field. It shows and hides the progress dialog on
     * its own, independently of the scheme request.
     */
    private void loadInsuranceList() {
        AppUtils.showProgressDialog(this, Boolean.FALSE);

        // Stored for cancellation in onDestroy.
        insuranceListCall = ConfiguredApiClientFactory.createApi().RecommendeInsuranceList();
        insuranceListCall.enqueue(new retrofit2.Callback<PortfolioMFListResponse>() {
            @Override
            public void onResponse(Call<PortfolioMFListResponse> call, Response<PortfolioMFListResponse> response) {
                AppUtils.hideProgressDialog();
                try {
                    PortfolioMFListResponse results = response.body();
                    // Uses the same case-insensitive "success" test as the scheme load; anything
                    // else leaves the current rows.
                    if (results != null && results.getStatus() != null && results.getStatus().equalsIgnoreCase("success")) {

                        insuranceList.clear();
                        insuranceList.addAll(results.getInsurance());

                        // Must follow the list change so the RecyclerView redraws from the new
                        // contents.
                        insuranceAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PortfolioMFListResponse> call, Throwable t) {
                // A cancelled call also arrives here, so this path must stay limited to logging
                // and hiding the dialog.
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Builds a shareable link object keyed by the current user id, with the user id and a fixed
     * type as custom metadata, and then opens the library's share sheet. All four listener
     * callbacks are empty, so nothing on this screen reacts to how the share ends.
     */
    private void showShareSheet() {
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.setCanonicalIdentifier(userSession.getUserProfile().getUserId());
        buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        buo.setTitle("Portfolio Review App");
        buo.setContentDescription("Review Stock/MF Investments & Get your personalized portfolio review report from industry experts.");
        buo.setContentImageUrl("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");

        io.branch.referral.util.ContentMetadata lp = new io.branch.referral.util.ContentMetadata();
        // userId and the fixed type "PortfolioDoctor" travel with the link as custom metadata.
        lp.addCustomMetadata("userId", userSession.getUserProfile().getUserId());
        lp.addCustomMetadata("type", "PortfolioDoctor");
        buo.setContentMetadata(lp);

        // The channel and feature labels are fixed for every share from this screen.
        io.branch.referral.util.LinkProperties ss = new io.branch.referral.util.LinkProperties();
        ss.setChannel("facebook");
        ss.setFeature("sharing");

        // The sheet style sets the message and subject text, plus copy and more-options entries
        // that use platform icons.
        io.branch.referral.util.ShareSheetStyle openshare = new io.branch.referral.util.ShareSheetStyle(getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        openshare.setCopyUrlStyle(this.getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        openshare.setMoreOptionStyle(this.getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        // Nine preferred share targets are added in this order.
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.FACEBOOK);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.EMAIL);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.GMAIL);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.HANGOUT);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.TWITTER);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.INSTAGRAM);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.WECHAT);
        openshare.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.WHATS_APP);
        openshare.setAsFullWidthStyle(true);
        openshare.setSharingTitle("Share With");

        // The link is generated with these properties and style, and the sheet is attached to this
        // activity.
        buo.showShareSheet(this, ss, openshare, new io.branch.referral.Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {
            }

            @Override
            public void onShareLinkDialogDismissed() {
            }

            @Override
            public void onLinkShareResponse(String sharedTo, String sharedLink, io.branch.referral.BranchError error) {
            }

            @Override
            public void onChannelSelected(String error) {
            }
        });
    }

    /**
     * YES opens LoginActivity with the boolean extra "flag" set to true. NO has a null listener,
     * so it only closes the dialog. Both report-viewing paths call this method when nobody is
     * logged in.
     */
    public void showLoginRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Ooopss !!");
        builder.setMessage("Please Login first to continue further process");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    /**
     * Routes drawer items to screens, then closes the drawer and returns true so the tapped item
     * shows as selected. An unmatched id falls through to the same close-and-return.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // already on the dashboard
        } else if (id == R.id.nav_request_portfolio_report) {
            // Logged-in users go to the request form and guests go to the direct request screen;
            // REORDER_TO_FRONT reuses an existing instance in the task.
            if (loginManager.isLoggedIn()) {
                startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            } else {
                startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestDirectActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        } else if (id == R.id.nav_view_portfolio_report) {
            if (loginManager.isLoggedIn()) {
                // The user id sits between a fixed prefix and the .pdf suffix, so user id 42 gives
                // an address ending in 42.pdf. The document opens in whatever app handles
                // ACTION_VIEW for that address.
                String url = "https://crm.portfolio.example/PortFolioReport/PortFolioReport" + userSession.getUserProfile().getUserId() + ".pdf";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else {
                showLoginRequiredDialog();
            }
        } else if (id == R.id.nav_benefit) {
            // The benefits and vision screens open without any login check.
            startActivity(new Intent(getApplicationContext(), PortfolioDoctorBenefitsActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (id == R.id.nav_vision) {
            startActivity(new Intent(getApplicationContext(), PortfolioDoctorVisionActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } else if (id == R.id.nav_share) {
            showShareSheet();
        } else if (id == R.id.nav_customer_service) {
            startActivity(new Intent(getApplicationContext(), ActivityPDContactUs.class));
        } else if (id == R.id.nav_portfolio_doctor_request_statement) {
            // Routes on login state the same way as the request item, but with a different intent
            // flag.
            if (loginManager.isLoggedIn()) {
                startActivity(new Intent(getApplicationContext(), PortfolioRequestListActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            } else {
                startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestDirectActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        }
        // The drawer is looked up again here rather than kept in a field.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does back fall through to
     * the default behavior.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters here: the layout is set before any view lookup, and both helpers exist
     * before any listener can fire. Each adapter is attached before its load starts, because the
     * response callback notifies that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_doctor_dashboard);

        // Click handlers and onResume read these two helpers, so both are created first.
        userSession = new DatabaseHelper(this);
        loginManager = new AppPreferences(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The toggle ties the toolbar's home button to the drawer. syncState then sets the icon to
        // match whether the drawer is currently open or closed.
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Drawer item taps are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        serviceRequestText = findViewById(R.id.txtServiceRequest);
        serviceRequestText1 = findViewById(R.id.txtServiceRequest1);
        viewPortfolioText = findViewById(R.id.txtViewPortfolio);
        AppUtils.applyClickEffect(serviceRequestText);
        AppUtils.applyClickEffect(viewPortfolioText);
        // Same routing as the drawer's request item, so the two must be changed together.
        serviceRequestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginManager.isLoggedIn()) {
                    Intent intent = new Intent(getApplicationContext(), PortfolioDoctorRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), PortfolioDoctorRequestDirectActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });

        // Repeats the drawer's view-report logic, including the report address and the login
        // prompt for guests.
        viewPortfolioText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginManager.isLoggedIn()) {
                    String url = "https://crm.portfolio.example/PortFolioReport/PortFolioReport" + userSession.getUserProfile().getUserId() + ".pdf";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } else {
                    showLoginRequiredDialog();
                }
            }
        });

        AppUtils.applyClickEffect(serviceRequestText1);
        // Opens the join screen whatever the login state is.
        serviceRequestText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityJoinNowMobile.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        LinearLayout sectionLayout1 = findViewById(R.id.ll1);
        sectionHeader2 = findViewById(R.id.txt2);
        sectionLayout2 = findViewById(R.id.ll2);
        sectionHeader3 = findViewById(R.id.txt3);
        sectionLayout3 = findViewById(R.id.ll3);
        sectionHeader4 = findViewById(R.id.txt4);
        sectionLayout4 = findViewById(R.id.ll4);
        sectionHeader5 = findViewById(R.id.txt5);
        sectionLayout5 = findViewById(R.id.ll5);
        sectionHeader6 = findViewById(R.id.txt6);
        sectionLayout6 = findViewById(R.id.ll6);

        // Each of the five header listeners flips its flag, shows or hides its layout, and swaps
        // the right-hand arrow: down when collapsed, up when expanded. GONE means a hidden section
        // takes no space in the layout.
        sectionHeader2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section2Expanded) {
                    section2Expanded = false;
                    sectionLayout2.setVisibility(View.GONE);
                    sectionHeader2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    section2Expanded = true;
                    sectionLayout2.setVisibility(View.VISIBLE);
                    sectionHeader2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        // The same toggle, for section 3.
        sectionHeader3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section3Expanded) {
                    section3Expanded = false;
                    sectionLayout3.setVisibility(View.GONE);
                    sectionHeader3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    section3Expanded = true;
                    sectionLayout3.setVisibility(View.VISIBLE);
                    sectionHeader3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        // The same toggle, for section 4.
        sectionHeader4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section4Expanded) {
                    section4Expanded = false;
                    sectionLayout4.setVisibility(View.GONE);
                    sectionHeader4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    section4Expanded = true;
                    sectionLayout4.setVisibility(View.VISIBLE);
                    sectionHeader4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        // The same toggle, for section 5.
        sectionHeader5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section5Expanded) {
                    section5Expanded = false;
                    sectionLayout5.setVisibility(View.GONE);
                    sectionHeader5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    section5Expanded = true;
                    sectionLayout5.setVisibility(View.VISIBLE);
                    sectionHeader5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        // The same toggle, for section 6.
        sectionHeader6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section6Expanded) {
                    section6Expanded = false;
                    sectionLayout6.setVisibility(View.GONE);
                    sectionHeader6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_24, 0);
                } else {
                    section6Expanded = true;
                    sectionLayout6.setVisibility(View.VISIBLE);
                    sectionHeader6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_up_24, 0);
                }
            }
        });

        schemeListView = (RecyclerView) findViewById(R.id.rvClientList);
        // A vertical, non-reversed list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        schemeListView.setLayoutManager(layoutManager);
        schemeAdapter = new PortfolioSchemeAdapter(getApplicationContext(), schemeList);
        schemeListView.setAdapter(schemeAdapter);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        schemeListView.setHasFixedSize(true);

        // Started only after schemeAdapter exists, because the success callback calls
        // notifyDataSetChanged on it.
        loadSchemeList();

        insuranceListView = (RecyclerView) findViewById(R.id.rvClientList2);
        RecyclerView.LayoutManager insuranceLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        insuranceListView.setLayoutManager(insuranceLayoutManager);
        // Insurance rows are bound through a MutualFundAdapter that shares insuranceList by
        // reference.
        insuranceAdapter = new MutualFundAdapter(getApplicationContext(), insuranceList);
        insuranceListView.setAdapter(insuranceAdapter);
        insuranceListView.setHasFixedSize(true);

        // Both requests run concurrently, and either callback may arrive first.
        loadInsuranceList();

    }

    /**
     * Defers entirely to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the drawer greeting each time the screen returns to the front, so a login done
     * elsewhere shows up here. A logged-in user with login id u100 sees "Welcome u100", and a
     * guest sees "Welcome Guest". getHeaderView(0) is the first header view of the navigation
     * view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginManager.isLoggedIn()) {
            TextView txtUserName = navigationView.getHeaderView(0).findViewById(R.id.txtUserName);
            txtUserName.setText("Welcome " + userSession.getUserProfile().getLoginId());
        } else {
            TextView txtUserName = navigationView.getHeaderView(0).findViewById(R.id.txtUserName);
            txtUserName.setText("Welcome Guest");
        }
    }

    /**
     * Cancels both requests before the superclass teardown. Retrofit reports a cancelled call to
     * onFailure, which only logs and hides the dialog.
     */
    @Override
    protected void onDestroy() {
        if (schemeListCall != null) {
            schemeListCall.cancel();
        }
        if (insuranceListCall != null) {
            insuranceListCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns true without inflating a menu, so no options items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
