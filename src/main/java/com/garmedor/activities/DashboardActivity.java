/*
 * Runs the user's home screen. It fetches the user dashboard, fills per-product amount labels and
 * a pie chart, and routes drawer and card taps to other screens. When an M2M client code is
 * stored, a second request adds mutual fund and equity amounts to the first response, so
 * loadM2MDashboard only runs after loadUserDashboard has set dashboardResponse. The fast-track
 * purchase is a chain: status check, dialog, confirmation, startPayment, server hash request,
 * payment screen, onActivityResult and finally submitFastTrackMembership. The products list,
 * dashboardResponse and the payment fields are shared state between these asynchronous callbacks.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;
import com.anychart.charts.Pie;
import com.anychart.core.ui.Legend;
import com.anychart.core.ui.Title;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.api.M2MApiClient;
import com.garmedor.config.ApiConfig;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.model.CallbackOrder;
import com.garmedor.model.Checkout;
import com.garmedor.model.FastTrackStatusResponse;
import com.garmedor.model.M2MDashboard;
import com.garmedor.model.MembershipInfo;
import com.garmedor.model.PayUResponse;
import com.garmedor.model.UserDashboard;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import cz.msebera.android.httpclient.Header;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard activity with navigation drawer layout
 */
public class DashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // Preferences
    private AppPreferences preferences;
    /**
     * Read again on every use, for the profile's user id, name, email and phone and for the
     * notification count; this class caches nothing from it.
     */
    private DatabaseHelper databaseHelper;
    private CardView cardMGain, cardRealty, cardPLPHoliday, cardStock, cardMutualfund, cardAadhaarCard, cardPan,
            cardStock1, cardMutualfund1, cardInsurance1;
    private NavigationView navigationView;
    private AppCompatTextView txtNriCarnivalCash, txtMyInvestment, txtLedger, txtWbcBenefits;
    private CardView cardNriCarnival, cardPortfolioDoctor;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NestedScrollView nestedContent;
    private ImageView imgHolidaysMembership, imgShare, imgShareWbc, imgSharePortfolioDoctor;
    private LinearLayout llWbc, llPd, llBuySellProperty;
    /**
     * Kept in a field so onDestroy can cancel the dashboard request while it may still be running.
     */
    private Call<UserDashboard> userDashboardCall;
    /**
     * Holds the second request, which is only created when an M2M client code is stored in
     * preferences.
     */
    private Call<ArrayList<M2MDashboard>> m2mDashboardCall;
    /**
     * Last M2M response body, replaced on each response; only entries whose book is Mutual Fund or
     * Equity are read from it.
     */
    private ArrayList<M2MDashboard> m2mDashboardList;
    private AppCompatTextView txtFastTrack, txtMGain, txtReality, txtStock, txtMutualfund, txtPlpHoliday,
            txtMembership, txtViewMore, txtViewMorePortfolio, txtUploadMyPortfolio, txtViewMoreWbc;

    private DecimalFormat format = new DecimalFormat("##");
    /**
     * Created once in onCreate and attached to anyChartView; later loads only swap its data
     * through setChartData.
     */
    AnyChartView anyChartView;
    Pie pie;
    /**
     * Rebuilt by each showFastTrackDialog call and held in a field so the button and close
     * listeners can dismiss the instance they belong to.
     */
    private AlertDialog fastTrackDialog;

    /**
     * Last successful dashboard body, null until the first one arrives. loadM2MDashboard
     * overwrites its MF, stock and total values, and setChartData reads its MF total, so both
     * depend on it being set first.
     */
    UserDashboard dashboardResponse;

    /**
     * Payment state set together by startPayment and read later by launchPayUPayment once the hash
     * request returns, so these fields must stay filled between the two calls.
     */
    private String merchantKey;
    private String userCredentials;
    private PaymentParams paymentParams = null;
    private PayuConfig payuConfig = null;
    /**
     * Filled from the payment screen's result in onActivityResult and attached to the checkout
     * sent by submitFastTrackMembership; a retry after a failed submission sends the same value
     * again.
     */
    PayUResponse payUResponse = null;
    /**
     * Covers the screen while a membership order is submitted; generateHashFromServer shows its
     * own local dialog instead of this one.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the current time is far more than 2000 ms after 0.
     */
    private long backPressedTime = 0;


    /**
     * Rebuilt from each dashboard response. setChartData walks it by index, so it must hold the
     * entries the labels were filled from when the chart is drawn.
     */
    List<UserDashboard.ProductList> products = new ArrayList<UserDashboard.ProductList>();

    /**
     * Binds the views, installs one click listener per card, link and share icon, configures the
     * pie chart once and schedules the first dashboard load. The scrolling content stays hidden
     * until that load succeeds. Most taps only start another activity; the fast-track link starts
     * the purchase chain and the three share icons open share sheets.
     */
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Shared preferences object
        preferences = new AppPreferences(getApplicationContext());

        // Used below for the user id sent with every request and for the name shown in the drawer
        // header.
        databaseHelper = new DatabaseHelper(getApplicationContext());

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle links the toolbar's drawer icon to the drawer; syncState sets the icon to
        // match whether the drawer is open at this moment.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps go to onNavigationItemSelected, which closes the drawer after handling
        // any id.
        navigationView.setNavigationItemSelectedListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        cardAadhaarCard=findViewById(R.id.cardAadhaarCardscheme);
        cardPan=findViewById(R.id.cardPAN);

        // Neither back nor an outside touch can close this dialog, so it stays up until
        // submitFastTrackMembership's callback or a result dialog hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(R.string.title_please_wait);
        progressDialog.setMessage(getString(R.string.content_submit_checkout));

        final CardView cardMap = (CardView) findViewById(R.id.cardMap);
        cardNriCarnival = (CardView) findViewById(R.id.cardNRICarnival);
        cardPortfolioDoctor = (CardView) findViewById(R.id.cardPortfolioDoctor);
        txtNriCarnivalCash = (AppCompatTextView) findViewById(R.id.txtNRIcarnivalCash);
        txtLedger = (AppCompatTextView) findViewById(R.id.txtLedger);
        // The ledger link starts hidden even though it gets a click listener further down.
        txtLedger.setVisibility(View.GONE);
        txtMyInvestment = (AppCompatTextView) findViewById(R.id.txtMyInvestment);

        txtWbcBenefits = (AppCompatTextView) findViewById(R.id.txt_wbc_benefits);
        AppUtils.applyClickEffect(cardNriCarnival);
        AppUtils.applyClickEffect(cardPortfolioDoctor);
        AppUtils.applyClickEffect(txtLedger);
        AppUtils.applyClickEffect(txtMyInvestment);
        txtMyInvestment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The scroll is posted so it runs after pending layout work; fullScroll with
                // FOCUS_DOWN moves the content to its end.
                nestedContent.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedContent.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
        txtWbcBenefits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // REORDER_TO_FRONT brings an existing instance of the target to the top of the
                // task instead of stacking a second one.
                startActivity(new Intent(getApplicationContext(), WBCBenefitsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        AppUtils.applyClickEffect(cardAadhaarCard);
        AppUtils.applyClickEffect(cardPan);
        txtMGain = (AppCompatTextView) findViewById(R.id.txtMGain);
        txtReality = (AppCompatTextView) findViewById(R.id.txtReality);
        txtStock = (AppCompatTextView) findViewById(R.id.txtStock);
        txtMutualfund = (AppCompatTextView) findViewById(R.id.txtMutualfund);
        txtPlpHoliday = (AppCompatTextView) findViewById(R.id.txtPLPHoliday);
        txtMembership = (AppCompatTextView) findViewById(R.id.txtMembership);
        txtFastTrack = (AppCompatTextView) findViewById(R.id.txtFastTrack);
        AppUtils.applyClickEffect(txtFastTrack);
        // Starts the purchase chain: the status request decides whether the dialog offers the WBC
        // dashboard or a purchase.
        txtFastTrack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                checkFastTrackStatus();
            }
        });
        cardNriCarnival.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), NRICarnivalActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        cardPortfolioDoctor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
            }
        });
        txtViewMorePortfolio = (AppCompatTextView) findViewById(R.id.txtViewMorePortfolio);
        AppUtils.applyClickEffect(txtViewMorePortfolio);
        txtViewMorePortfolio.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), PortfolioDoctorDashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        txtUploadMyPortfolio = (AppCompatTextView) findViewById(R.id.txtUploadMyPortfolio);
        AppUtils.applyClickEffect(txtUploadMyPortfolio);
        txtUploadMyPortfolio.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        txtLedger.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                // The ledger helper receives this activity rather than the application context.
                AppUtils.openLedger(DashboardActivity.this);

            }
        });

        txtViewMoreWbc = (AppCompatTextView) findViewById(R.id.txtViewMoreWBC);
        AppUtils.applyClickEffect(txtViewMoreWbc);
        // This link and the WBC row below open the same dashboard screen.
        txtViewMoreWbc.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        llWbc = (LinearLayout) findViewById(R.id.llWBC);
        AppUtils.applyClickEffect(llWbc);
        llWbc.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        llPd = (LinearLayout) findViewById(R.id.llPD);
        AppUtils.applyClickEffect(llPd);
        llPd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), PortfolioDoctorDashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        cardMGain = (CardView) findViewById(R.id.cardMGain);
        AppUtils.applyClickEffect(cardMGain);
        cardMGain.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), MGainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        cardRealty = (CardView) findViewById(R.id.cardRealty);
        AppUtils.applyClickEffect(cardRealty);
        cardRealty.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), RealtyLedgerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        llBuySellProperty = (LinearLayout) findViewById(R.id.llBuySellProperty);
        llBuySellProperty.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), AllPropertyListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        cardPLPHoliday = (CardView) findViewById(R.id.cardPLPHoliday);
        AppUtils.applyClickEffect(cardPLPHoliday);
        cardPLPHoliday.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), MGainPlusActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        final CardView cardMembership = (CardView) findViewById(R.id.cardMembership);
        cardStock1 = (CardView) findViewById(R.id.cardStock1);
        cardMutualfund1 = (CardView) findViewById(R.id.cardMutualfund1);
        cardInsurance1 = (CardView) findViewById(R.id.cardInsurance1);
        AppUtils.applyClickEffect(cardStock1);
        AppUtils.applyClickEffect(cardMutualfund1);
        AppUtils.applyClickEffect(cardInsurance1);
        cardStock1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), StockMarketActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        cardMutualfund1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), ActivityMfRecommendedSchemeList.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        cardInsurance1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), ActivityInsuranceRecomList.class)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        cardStock = (CardView) findViewById(R.id.cardStock);
        AppUtils.applyClickEffect(cardStock);
        // The stock card has no target screen and only shows a short toast.
        cardStock.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        cardMutualfund = (CardView) findViewById(R.id.cardMutualfund);
        AppUtils.applyClickEffect(cardMutualfund);
        cardMutualfund.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(), M2MMutualfundLedgerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        anyChartView = (AnyChartView) findViewById(R.id.any_chart_view);
        pie = AnyChart.pie();
        // The listener asks the chart for the x and value fields of a clicked slice; the handler
        // does nothing with them.
        pie.setOnClickListener(new ListenersInterface.OnClickListener(new String[]{"x", "value"}) {
            @Override
            public void onClick(Event event) {
            }
        });

        // The view is looked up, stored in the field and given the click effect in one expression,
        // so the listener line after it can use the field.
        AppUtils.applyClickEffect(imgShare = (ImageView) findViewById(R.id.imgShare));
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                shareHolidayMembership();
            }
        });

        AppUtils.applyClickEffect(imgShareWbc = (ImageView) findViewById(R.id.imgShareWBC));
        imgShareWbc.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                shareWealthBuildingCampaign();
            }
        });
        AppUtils.applyClickEffect(imgSharePortfolioDoctor = (ImageView) findViewById(R.id.imgSharePortfolioDoctor));
        imgSharePortfolioDoctor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                sharePortfolioDoctor();
            }
        });
        AppUtils.applyClickEffect(txtViewMore = (AppCompatTextView) findViewById(R.id.txtViewMore));
        txtViewMore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(
                        new Intent(getApplicationContext(), PLPHolidayMembershipDashboardActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        AppUtils.applyClickEffect(imgHolidaysMembership = (ImageView) findViewById(R.id.imgHolidaysMembership));
        imgHolidaysMembership.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(
                        new Intent(getApplicationContext(), PLPHolidayMembershipDashboardActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        nestedContent = (NestedScrollView) findViewById(R.id.nested_content);
        // Hidden until a dashboard response with status success makes it visible, so amounts only
        // appear after a successful load.
        nestedContent.setVisibility(View.GONE);

        pie.title("My Investment");
        pie.labels().position("outside");
        pie.legend().title().enabled(false);
        // The legend title is disabled just above, so this text and padding only show if it is
        // enabled again.
        final Title labelsLabel = pie.legend().title();
        labelsLabel.text("My Investment");
        labelsLabel.padding(0d, 0d, 10d, 0d);

        // The legend sits centered below the pie with its items in one horizontal row.
        final Legend legend = pie.legend();
        legend.position("center-bottom");
        legend.itemsLayout(LegendLayout.HORIZONTAL);
        legend.align(Align.CENTER);

        // Attached once; later data changes go through pie.data in setChartData.
        anyChartView.setChart(pie);

        // The first load is posted to run 100 ms later on the main thread rather than inside
        // onCreate; later loads come from pull-to-refresh.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                loadUserDashboard();
            }
        }, 100);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccentDark,
                R.color.lightblue);
        // Both dashboard callbacks set refreshing to false, so the spinner stops on success and on
        // failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadUserDashboard();
            }
        });
        final FloatingActionButton fabContactUs =
                (FloatingActionButton) findViewById(R.id.fabContactUs);
        fabContactUs.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                final Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:+910000000000"));
                startActivity(callIntent);
            }
        });
        // The Aadhaar and PAN screens are started without flags, so every tap creates a new
        // instance.
        cardAadhaarCard.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(),AadhaarCardLinkActivity.class));
            }
        });
        cardPan.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(getApplicationContext(),PANCardLinkActivity.class));
            }
        });
    }

    /**
     * Asks the server whether the user already has fast track, sending the profile user id and
     * device id, and passes the first status entry to showFastTrackDialog. A shared progress
     * dialog is shown until the request ends; a failure only logs, and a null or non-success body
     * shows nothing.
     */
    private  void checkFastTrackStatus(){
        AppUtils.showProgressDialog(DashboardActivity.this, true);
        Call<FastTrackStatusResponse> apiService = ConfiguredApiClientFactory.createApi().FastTrackStatus(
                databaseHelper.getUserProfile().getUserId(), AppUtils.getDeviceId());
        apiService.enqueue(new Callback<FastTrackStatusResponse>() {

            @Override
            public void onFailure(Call<FastTrackStatusResponse> call, Throwable t) {
                // Log error here since request failed
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<FastTrackStatusResponse> call, Response<FastTrackStatusResponse> response) {
                try {
                    FastTrackStatusResponse fastTrackStatusResponse = response.body();
                    // Status is compared case-insensitively, so Success and SUCCESS both pass; an
                    // exception here is caught below.
                    if (fastTrackStatusResponse != null && fastTrackStatusResponse.getStatus().equalsIgnoreCase("success")) {
                        // Only the first entry of the status list is used; an empty list throws
                        // here and the catch below swallows it, so no dialog appears.
                        String strStatus = fastTrackStatusResponse.getFastTrackStatus().get(0).getFastTrackStatus();
                        showFastTrackDialog(strStatus);
                    }

                } catch (Exception ignored) {
                    ignored.printStackTrace();

                } finally {
                    // In finally so the progress dialog closes on success, on a non-success body
                    // and on any exception.
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Requests the dashboard with the user id, device id and stored FCM token, then fills the
     * total, the carnival cash, the per-product labels and the chart. It then either chains
     * loadM2MDashboard, when an M2M client code is stored, or writes an investment flag of 1 or 0
     * to preferences. Any exception while filling, such as a non-numeric amount, is printed and
     * stops the remaining updates.
     */
    private  void loadUserDashboard(){
        userDashboardCall = ConfiguredApiClientFactory.createApi().userDashboard(databaseHelper.getUserProfile().getUserId(),
                AppUtils.getDeviceId(), preferences.getFcmToken());
        userDashboardCall.enqueue(new Callback<UserDashboard>() {

            @Override
            public void onFailure(Call<UserDashboard> call, Throwable t) {
                // Stops the pull-to-refresh spinner before logging, so the user can pull again.
                swipeRefreshLayout.setRefreshing(false);
                // Log error here since request failed
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<UserDashboard> call, Response<UserDashboard> response) {
                swipeRefreshLayout.setRefreshing(false);
                try {
                    dashboardResponse = response.body();
                    // A null status is checked before comparing; only success shows the content,
                    // and anything else leaves the previous screen state unchanged.
                    if (dashboardResponse != null && dashboardResponse.getStatus() != null
                            && dashboardResponse.getStatus().equalsIgnoreCase("success")) {
                        nestedContent.setVisibility(View.VISIBLE);
                        txtMyInvestment.setText(AppUtils.formatAmount(dashboardResponse.getTotalInvestment()));
                        txtNriCarnivalCash.setText(dashboardResponse.getNriCarnivalCash() + "");
                        // Cleared first so a refresh replaces the list instead of appending a
                        // second copy of each product.
                        products.clear();
                        products.addAll(dashboardResponse.getProductList());
                        if (products.size() > 0) {
                            for (int i = 0; i < products.size(); i++) {
                                // Names are matched case-insensitively against fixed product
                                // names; a name that matches none stays in the list and is charted
                                // but fills no label.
                                if (products.get(i).getName()
                                        .equalsIgnoreCase("M - Gain")) {
                                    // The M - Gain label is the only one set without the rupee
                                    // suffix. Amounts arrive as strings and are parsed here, so
                                    // 1500.5 passes while an empty or non-numeric amount throws.
                                    txtMGain.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())));
                                } else if (products.get(i).getName()
                                        .equalsIgnoreCase("Realty")) {
                                    txtReality.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                                } else if (products.get(i).getName()
                                        .equalsIgnoreCase("Stock")) {
                                    txtStock.setText(
                                            AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                                } else if (products.get(i).getName()
                                        .equalsIgnoreCase("Mutual Fund")) {
                                    txtMutualfund.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                                } else if (products.get(i).getName()
                                        .equalsIgnoreCase("MGain Plus")) {
                                    txtPlpHoliday.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                                } else if (products.get(i).getName()
                                        .equalsIgnoreCase("MemberShip")) {
                                    txtMembership.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                                }
                            }
                        }
                        // After the loop the mutual fund label is overwritten from the response's
                        // MF total, whatever the product loop put there.
                        txtMutualfund.setText(AppUtils.formatAmount(Double.parseDouble(dashboardResponse.getMFTotal())) + " ₹");
                        // Called only after products is refilled, since setChartData indexes into
                        // it up to this size.
                        setChartData(products.size());
                        // With a stored client code the flag is written later by loadM2MDashboard
                        // as the combined total; otherwise 1 means both the membership and total
                        // labels read something other than 0, and 0 means one of them reads 0.
                        if(!preferences.getM2MClientCode().isEmpty()&& !preferences.getM2MClientCode().equalsIgnoreCase(""))
                            loadM2MDashboard();
                        else if(!txtMembership.getText().equals("0") && txtMembership.getText() != null && !txtMyInvestment.getText().equals("0"))
                            preferences.setInvestmentValue("1");
                        else
                            preferences.setInvestmentValue("0");
                    }

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the M2M book list for the stored client code and merges it into dashboardResponse:
     * MF and equity amounts are added to the total, the Stock product is replaced by one holding
     * the equity amount, and the labels and chart are redrawn. It relies on loadUserDashboard
     * having stored a body first; dashboardResponse is read without a null check, and any
     * exception is caught and printed.
     */
    private  void loadM2MDashboard(){
        m2mDashboardCall = M2MApiClient.getService().GetM2MDashboard("u2", preferences.getM2MClientCode());
        m2mDashboardCall.enqueue(new Callback<ArrayList<M2MDashboard>>() {

            @Override
            public void onFailure(Call<ArrayList<M2MDashboard>> call, Throwable t) {
                // Failure only stops the spinner; the labels keep the values set from the user
                // dashboard.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<ArrayList<M2MDashboard>> call, Response<ArrayList<M2MDashboard>> response) {
                swipeRefreshLayout.setRefreshing(false);
                try {
                    m2mDashboardList = response.body();
                    // Defaults of "0" mean a missing Mutual Fund or Equity book adds nothing to
                    // the total instead of failing to parse.
                    String mfValue = "0", equityValue = "0";
                    // If a book name appears more than once, the amount of the last matching entry
                    // wins.
                    if (m2mDashboardList!=null && m2mDashboardList.size()>0) {
                        for (int i = 0; i < m2mDashboardList.size(); i++) {
                            if (m2mDashboardList.get(i).getBook().equalsIgnoreCase("Mutual Fund")) {
                                mfValue = m2mDashboardList.get(i).getInvAmount();
                            }
                            else if (m2mDashboardList.get(i).getBook().equalsIgnoreCase("Equity")){
                                equityValue = m2mDashboardList.get(i).getInvAmount();
                            }
                        }
                    }
                    // Worked example: a dashboard total of 10000 with MF "2500" and equity "1500"
                    // gives 14000.0.
                    Double totalValue = dashboardResponse.getTotalInvestment() + Double.parseDouble(mfValue)
                            + Double.parseDouble(equityValue);
                    // Stored as String.valueOf of the Double, so 14000 is saved as "14000.0"; a
                    // zero or negative sum stores "0".
                    if(totalValue>0) {
                        preferences.setInvestmentValue(String.valueOf(totalValue));
                    }
                    else
                        preferences.setInvestmentValue("0");
                    // Written back into dashboardResponse so setChartData and the label code below
                    // read the merged values.
                    dashboardResponse.setMFTotal(mfValue);
                    dashboardResponse.setStockTotal(equityValue);
                    dashboardResponse.setTotalInvestment(totalValue);
                    txtMyInvestment.setText(AppUtils.formatAmount(totalValue));
                    txtNriCarnivalCash.setText(dashboardResponse.getNriCarnivalCash());
                    // The list is rebuilt from the server's products, then every Stock entry is
                    // removed through the iterator, which avoids a ConcurrentModificationException
                    // when deleting during the walk.
                    products.clear();
                    products.addAll(dashboardResponse.getProductList());
                    for (Iterator<UserDashboard.ProductList> it = products.iterator(); it.hasNext(); ) {
                        if (it.next().getName().equalsIgnoreCase("Stock")) it.remove();
                    }
                    // A new Stock product carrying the equity amount is appended; ProductList is
                    // an inner class, so creating it needs a UserDashboard instance.
                    UserDashboard userDashboard=new UserDashboard();
                    UserDashboard.ProductList productList=userDashboard.new ProductList();
                    productList.setAmount(dashboardResponse.getStockTotal());
                    productList.setName("Stock");
                    products.add(productList);
                    // Here the Stock and Mutual Fund labels come from the merged totals rather
                    // than the list entries, and both are set once more after the loop.
                    if (products.size() > 0) {
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).getName()
                                    .equalsIgnoreCase("M - Gain")) {
                                txtMGain.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())));
                            } else if (products.get(i).getName()
                                    .equalsIgnoreCase("Realty")) {
                                txtReality.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                            } else if (products.get(i).getName()
                                    .equalsIgnoreCase("Stock")) {
                                txtStock.setText(
                                        AppUtils.formatAmount(Double.parseDouble(dashboardResponse.getStockTotal())) + " ₹");
                            } else if (products.get(i).getName()
                                    .equalsIgnoreCase("Mutual Fund")) {
                                txtMutualfund.setText(AppUtils.formatAmount(Double.parseDouble(dashboardResponse.getMFTotal())) + " ₹");
                            } else if (products.get(i).getName()
                                    .equalsIgnoreCase("MGain Plus")) {
                                txtPlpHoliday.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                            } else if (products.get(i).getName()
                                    .equalsIgnoreCase("MemberShip")) {
                                txtMembership.setText(AppUtils.formatAmount(Double.parseDouble(products.get(i).getAmount())) + " ₹");
                            }
                        }
                    }
                    txtMutualfund.setText(AppUtils.formatAmount(Double.parseDouble(dashboardResponse.getMFTotal())) + " ₹");
                    txtStock.setText(AppUtils.formatAmount(Double.parseDouble(dashboardResponse.getStockTotal())) + " ₹");
                    // The chart now gets the list with the equity-based Stock entry in place of
                    // the server's own.
                    setChartData(products.size());
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills paymentParams for one purchase and then asks the server for the matching hashes; the
     * payment screen opens only from that request's success callback. Example: the amount "4248.0"
     * from confirmCheckout is passed through unchanged as a string.
     */
    private void startPayment(String name, String email, String amount, String description, String phone) {
        // The same key is the first half of the user credentials, which take the form key:email.
        merchantKey = ApiConfig.secretToken;
        userCredentials = merchantKey + ":" + email;
        paymentParams = new PaymentParams();
        paymentParams.setKey(merchantKey);
        paymentParams.setAmount(amount);
        paymentParams.setProductInfo(description);
        paymentParams.setFirstName(name);
        paymentParams.setEmail(email);
        paymentParams.setPhone(phone);
        // The transaction id is the current time in milliseconds as a string, so purchases started
        // in different milliseconds get different ids.
        paymentParams.setTxnId(System.currentTimeMillis() + "");
        // Success and failure return URLs are both built from the API base URL.
        paymentParams.setSurl(ApiConfig.apiBaseUrl + "WebApi/ThankYou");
        paymentParams.setFurl(ApiConfig.apiBaseUrl + "WebApi/FailPage");
        // All five user-defined fields are empty strings rather than null, so
        // generateHashFromServer sends them as empty values.
        paymentParams.setUdf1("");
        paymentParams.setUdf2("");
        paymentParams.setUdf3("");
        paymentParams.setUdf4("");
        paymentParams.setUdf5("");
        paymentParams.setUserCredentials(userCredentials);

        payuConfig = new PayuConfig();
        // The environment value reaches the payment screen through launchPayUPayment together with
        // the params.
        payuConfig.setEnvironment(0);

        generateHashFromServer(paymentParams);
    }

    /**
     * Builds one pie slice per product for the first total entries, labelling MemberShip as WBC
     * FastTrack, then appends one more slice from the response's MF total. Example: three products
     * give four slices. Amounts are parsed as floats, so a non-numeric amount throws and the
     * caller's catch leaves the old chart in place.
     */
    private void setChartData(int total) {
        List<DataEntry> data = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            if (products.get(i).getName().equalsIgnoreCase("MemberShip"))
                data.add(new ValueDataEntry("WBC FastTrack", Float.parseFloat(products.get(i).getAmount())));
            else
                data.add(new ValueDataEntry(products.get(i).getName(), Float.parseFloat(products.get(i).getAmount())));
        }
        // This extra slice is read from dashboardResponse, which must be non-null here, and is
        // added on top of any Mutual Fund entry the list already produced.
        data.add(new ValueDataEntry("Mutual fund", Float.parseFloat(dashboardResponse.getMFTotal())));
        pie.data(data);
        // Object.notify must be called while holding the object's monitor, which is why it sits
        // inside synchronized; otherwise the call throws IllegalMonitorStateException.
        synchronized (pie) {
            pie.notify();
        }
    }

    /**
     * Builds a Branch content object for the holiday membership offer, tagged with the user id as
     * referral_id and type PLPHoliday, and opens Branch's share sheet. The three share methods
     * differ only in description text and metadata, so a change to the sheet style has to be
     * repeated in each.
     */
    private void shareHolidayMembership() {
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
        // The canonical identifier is the user id, so every share from the same user refers to the
        // same content object.
        branchUniversalObject.setCanonicalIdentifier(databaseHelper.getUserProfile().getUserId());
        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        branchUniversalObject.setTitle("KA Client Desk");
        branchUniversalObject.setContentDescription("4N/5D Holidays for 5 years (64 national and 12 international destinations)");
        branchUniversalObject.setContentImageUrl("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");
        ContentMetadata branchContent = new ContentMetadata();
        branchContent.addCustomMetadata("referral_id", databaseHelper.getUserProfile().getUserId());
        branchContent.addCustomMetadata("type", "PLPHoliday");
        branchUniversalObject.setContentMetadata(branchContent);

        // The link's channel and feature are fixed values, whichever app the user picks in the
        // sheet.
        LinkProperties shareOptions = new LinkProperties();
        shareOptions.setChannel("facebook");
        shareOptions.setFeature("sharing");


        // Branch provides default share sheet configuration options
        ShareSheetStyle ssOptions = new ShareSheetStyle(getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        // The copy entry and the more-options entry use built-in platform icons.
        ssOptions.setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        ssOptions.setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        // Nine preferred targets are registered for the sheet.
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.GMAIL);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.INSTAGRAM);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.WECHAT);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP);
        ssOptions.setAsFullWidthStyle(true);
        ssOptions.setSharingTitle("Share With");

        // All four listener callbacks are empty, so the outcome of a share is neither logged nor
        // acted on.
        branchUniversalObject.showShareSheet(this, shareOptions, ssOptions, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onShareLinkDialogDismissed() {

            }

            @Override
            public void onLinkShareResponse(String sharedTo, String sharedLink, BranchError error) {

            }

            @Override
            public void onChannelSelected(String sharedTo) {

            }
        });
    }

    /**
     * Same flow as shareHolidayMembership, but the metadata has type PortfolioDoctor and the
     * description advertises the portfolio review.
     */
    private void sharePortfolioDoctor() {
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
        branchUniversalObject.setCanonicalIdentifier(databaseHelper.getUserProfile().getUserId());
        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        branchUniversalObject.setTitle("KA Client Desk");
        branchUniversalObject.setContentDescription("Review Stock/MF Investments & Get your personalized portfolio review report from industry experts.");
        branchUniversalObject.setContentImageUrl("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");
        ContentMetadata branchContent = new ContentMetadata();
        // The key here is userId, while the holiday share stores the same value under referral_id.
        branchContent.addCustomMetadata("userId", databaseHelper.getUserProfile().getUserId());
        branchContent.addCustomMetadata("type", "PortfolioDoctor");
        branchUniversalObject.setContentMetadata(branchContent);

        LinkProperties shareOptions = new LinkProperties();
        shareOptions.setChannel("facebook");
        shareOptions.setFeature("sharing");


        // Branch provides default share sheet configuration options
        ShareSheetStyle ssOptions = new ShareSheetStyle(getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        ssOptions.setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        ssOptions.setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.GMAIL);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.INSTAGRAM);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.WECHAT);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP);
        ssOptions.setAsFullWidthStyle(true);
        ssOptions.setSharingTitle("Share With");

        branchUniversalObject.showShareSheet(this, shareOptions, ssOptions, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onShareLinkDialogDismissed() {

            }

            @Override
            public void onLinkShareResponse(String sharedTo, String sharedLink, BranchError error) {

            }

            @Override
            public void onChannelSelected(String sharedTo) {

            }
        });
    }

    /**
     * Same flow again, with metadata type WBC, the user id under userId and the campaign
     * description.
     */
    private void shareWealthBuildingCampaign() {
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
        branchUniversalObject.setCanonicalIdentifier(databaseHelper.getUserProfile().getUserId());
        branchUniversalObject.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        branchUniversalObject.setTitle("KA Client Desk");
        branchUniversalObject.setContentDescription("Wealth Building Compaign Help your Family, Relatives and Friends to create Wealth");
        branchUniversalObject.setContentImageUrl("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");
        ContentMetadata branchContent = new ContentMetadata();
        branchContent.addCustomMetadata("userId", databaseHelper.getUserProfile().getUserId());
        branchContent.addCustomMetadata("type", "WBC");
        branchUniversalObject.setContentMetadata(branchContent);

        LinkProperties shareOptions = new LinkProperties();
        shareOptions.setChannel("facebook");
        shareOptions.setFeature("sharing");


        // Branch provides default share sheet configuration options
        ShareSheetStyle ssOptions = new ShareSheetStyle(getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        ssOptions.setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        ssOptions.setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.GMAIL);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.INSTAGRAM);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.WECHAT);
        ssOptions.addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP);
        ssOptions.setAsFullWidthStyle(true);
        ssOptions.setSharingTitle("Share With");

        branchUniversalObject.showShareSheet(this, shareOptions, ssOptions, new Branch.BranchLinkShareListener() {
            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onShareLinkDialogDismissed() {

            }

            @Override
            public void onLinkShareResponse(String sharedTo, String sharedLink, BranchError error) {

            }

            @Override
            public void onChannelSelected(String sharedTo) {

            }
        });
    }

    /**
     * Shows the fast-track dialog in one of two forms chosen by strStatus. Yes hides the feature
     * list, shows the fast-track text and an OK button that opens the WBC dashboard; any other
     * value shows the features and a Buy button that leads to confirmCheckout. A null status
     * throws at the first comparison, and checkFastTrackStatus's catch absorbs it.
     */
    private void showFastTrackDialog(String strStatus){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fasttrack_dialog, null);
        // The dialog is created before its view is set; setView on the created AlertDialog still
        // applies because show is called only at the end.
        fastTrackDialog = builder.create();
        // Window attributes are edited directly for the animation style, and the decor background
        // is made transparent so only the inflated layout draws a background.
        fastTrackDialog.getWindow()
                .getAttributes().windowAnimations =
                R.style.dialog_animation;
        fastTrackDialog.getWindow()
                .getDecorView()
                .setBackgroundColor(Color.TRANSPARENT);
        fastTrackDialog.setView(dialogView);
        LinearLayout llFeature;
        llFeature = dialogView.findViewById(R.id.llFeature);
        AppCompatTextView txtFastTrack = dialogView.findViewById(R.id.txtFastTrack);
        AppCompatTextView txtBuyNow = dialogView.findViewById(R.id.txtBuyNow);
        AppCompatImageView imgClose = dialogView.findViewById(R.id.imgClose);

        // Compared case-insensitively, so yes or YES also count as already having fast track.
        if(strStatus.equalsIgnoreCase("Yes")){
            txtBuyNow.setText("OK");
            txtFastTrack.setVisibility(View.VISIBLE);
            llFeature.setVisibility(View.GONE);
        }else{
            txtBuyNow.setText("Buy");
            txtFastTrack.setVisibility(View.GONE);
            llFeature.setVisibility(View.VISIBLE);
        }
        AppUtils.applyClickEffect(txtBuyNow);
        AppUtils.applyClickEffect(imgClose);
        txtBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before acting, so the confirmation dialog or the next screen does not
                // appear on top of it.
                fastTrackDialog.dismiss();
                if(strStatus.equalsIgnoreCase("Yes")){
                    startActivity(new Intent(getApplicationContext(),WBCDashboardActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }else{
                    confirmCheckout();
                }

            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fastTrackDialog.dismiss();
            }
        });
        // Attributes are copied first so the animation style set above is kept; then width
        // stretches across the screen, height fits the content and the dialog is centered.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(fastTrackDialog.getWindow()
                .getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        fastTrackDialog.getWindow()
                .setGravity(Gravity.CENTER);
        fastTrackDialog.getWindow()
                .setAttributes(lp);
        fastTrackDialog.show();
    }

    /**
     * Sends the fast-track order after a successful payment. A Checkout holding the user id,
     * device id, a fixed product id and the payment response is serialized with Gson and posted as
     * one JSON string. Success shows the order id, a body with another status shows its message,
     * and a transport failure offers a retry that calls this method again.
     */
    private void submitFastTrackMembership() {
        progressDialog.show();
        Checkout checkout = new Checkout();
        MembershipInfo info = new MembershipInfo();
        info.userid = databaseHelper.getUserProfile().getUserId();
        info.DeviceId=AppUtils.getDeviceId();
        info.productid = 3075L;
        checkout.membershipinfo = info;
        // When no payment response is stored, the checkout is sent without one.
        if (payUResponse != null)
            checkout.payUResponse = payUResponse;
        // The explicit TypeToken gives Gson the Checkout type; the resulting JSON string itself is
        // the request argument.
        String jsonstring = new Gson().toJson(checkout,
                new TypeToken<Checkout>() {
                }.getType());
        Logger.log("DashboardActivity", "jsonstring:" + jsonstring);
        Call<CallbackOrder> call = ConfiguredApiClientFactory.createApi().SaleFastTrackMembership(jsonstring);
        call.enqueue(new Callback<CallbackOrder>() {
            @Override
            public void onResponse(final Call<CallbackOrder> call,
                                   final Response<CallbackOrder> response) {
                // hide keeps the dialog object for reuse; the success and failure dialogs later
                // call dismiss on it.
                progressDialog.hide();
                Logger.log("DashboardActivity", "response:" + response.body());
                final CallbackOrder result = response.body();
                if (result != null && result.status.equalsIgnoreCase("Success")) {
                    showCheckoutSuccessDialog(result.Orderid);
                } else {
                    // A null body shows nothing at all; only a non-null failure body shows its
                    // message.
                    if (result != null)
                        Toast.makeText(getApplicationContext(), "" + result.msg,
                                Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(final Call<CallbackOrder> call, final Throwable t) {
                Logger.log("onFailure", t.getMessage());
                progressDialog.hide();
                // A cancelled call gives only the log line and no retry dialog.
                if (!call.isCanceled())
                    showCheckoutFailedDialog();
            }
        });
    }

    /**
     * Refreshes the drawer header greeting and the notification dot. When logged in, the name
     * comes from the stored profile; otherwise the header greets Guest.
     */
    private void updateNavigationHeader() {
         if (preferences.isLoggedIn()) {
             TextView navUserName = (TextView) navigationView.getHeaderView(0)
                 .findViewById(R.id.txtUserName);
             navUserName.setText("Welcome " + databaseHelper.getUserProfile().getName());
         } else{
             TextView navUserName = (TextView) navigationView.getHeaderView(0)
                 .findViewById(R.id.txtUserName);
             navUserName.setText("Welcome " + "Guest");
         }
        Menu menu = navigationView.getMenu();
        // Any count above 0 shows the dot; 0 or a negative count hides it.
        int notispageno = databaseHelper.getNotificationCount();
        // The dot is inside the notification item's action view, so that menu item must define an
        // action view with a dot child for this lookup to work.
        View actionView = menu.findItem(R.id.nav_notif)
                .getActionView();
        View dot = actionView.findViewById(R.id.dot);

        if (notispageno > 0) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action; every other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches each drawer item by id. Most start an activity; share sends a plain-text intent,
     * logout asks for confirmation, and a few items only show a toast. Ids not listed fall
     * through.
     */
    @Override public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_profile) {
            startActivity(new Intent(getApplicationContext(), ActivityProfile.class));
        } else if (id == R.id.nav_user_ledger) {
            startActivity(new Intent(getApplicationContext(), ActivityUserLedger.class));
        } else if (id == R.id.nav_share) {
            // Handle share option
            Intent sendIntent = new Intent();
            // ACTION_SEND with a text/plain type lets the system offer any app that accepts text.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hey, download this app at: https://play.google.com/store/apps/details?id=com.garmedor");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } else if (id == R.id.nav_logout) {
            confirmLogout();
        } else if (id == R.id.nav_nri_carnival) {
            startActivity(new Intent(getApplicationContext(), NRICarnivalActivity.class));
        }
        else if (id == R.id.nav_our_services) {
            startActivity(new Intent(getApplicationContext(), OurServicesActivity.class));
        }
        else if (id == R.id.nav_gold_referal_scheme) {
            startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class));
        }
        else if (id == R.id.nav_portfolio_doctor) {
            startActivity(new Intent(getApplicationContext(), PortfolioDoctorDashboardActivity.class));
        } else if (id == R.id.nav_magin_statement) {
            startActivity(new Intent(getApplicationContext(), MGainLedgerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_magin_interest_statement) {
            startActivity(new Intent(getApplicationContext(), MGainInterestLedgerNewActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_realty_statement) {
            startActivity(new Intent(getApplicationContext(), RealtyLedgerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_my_ledger) {
            startActivity(new Intent(getApplicationContext(), MyLedgerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if(id == R.id.nav_mutual_fund_statement) {
            startActivity(new Intent(getApplicationContext(), M2MMutualfundLedgerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_notif) {
            startActivity(new Intent(getApplicationContext(), ActivityNotification.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_contactus) {
            startActivity(new Intent(getApplicationContext(), ActivityContactUs.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_general_insurance) {
            startActivity(new Intent(getApplicationContext(), GeneralInsuranceActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_life_insurance) {
            // Life insurance, and further down the TDS and interest certificates, only show a
            // toast.
            Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.nav_insurance_history) {
            startActivity(new Intent(getApplicationContext(), InsuranceRequestHistoryActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_insurance_calculator) {
            startActivity(new Intent(getApplicationContext(), InsuranceCalculatorActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_portfolio_doctor_request_statement) {
            startActivity(new Intent(getApplicationContext(), PortfolioRequestListActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_pd_request_team) {
            startActivity(new Intent(getApplicationContext(), ActivityRequestPdTeamList.class));
        }
        else if (id == R.id.nav_mf_schemelist) {
            startActivity(new Intent(getApplicationContext(), ActivityMfRecommendedSchemeList.class));
        }
        else if (id == R.id.nav_ins_recomlist) {
            startActivity(new Intent(getApplicationContext(), ActivityInsuranceRecomList.class));
        }
        else if (id == R.id.nav_stock_recomlist) {
            startActivity(new Intent(getApplicationContext(), ActivityStockRecomList.class));
        }
        else if (id == R.id.nav_gold_points_statement) {
            startActivity(new Intent(getApplicationContext(), GoldPointsLedgerActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_plpholiday) {
            startActivity(new Intent(getApplicationContext(), ActivityPLPHoliday.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_membership) {
            startActivity(new Intent(getApplicationContext(), PLPHolidayMembershipDashboardActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
        else if (id == R.id.nav_magin_tds_certificate) {
            Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.nav_magin_interest_certificate) {
            Toast.makeText(getApplicationContext(), "Coming Soon..", Toast.LENGTH_SHORT).show();        }
        else if (id == R.id.nav_magin_investment) {
            startActivity(new Intent(getApplicationContext(), MGainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));        }
        else if (id == R.id.nav_gp_order) {
            startActivity(new Intent(getApplicationContext(), ActivityOrderHistory.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }

        // Closes the drawer after any item, unknown ids included, and returns true so the item is
        // shown as selected.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(8388611);
        return true;
    }

    /**
     * Asks for confirmation, then reads name, email and phone from the stored profile and starts
     * the payment with a fixed amount and the product description Fast Track. The No button has a
     * null listener, so it just closes the dialog.
     */
    public void confirmCheckout() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(getString(R.string.confirm_checkout));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                String name = databaseHelper.getUserProfile().getName();
                String email = databaseHelper.getUserProfile().getEmail();
                // Double.toString turns 4248.0 into "4248.0", the exact amount string sent in the
                // hash request and the payment params.
                Double amount = 4248.0;
                String phone = databaseHelper.getUserProfile().getPhone();
                startPayment(name, email, amount.toString(), "Fast Track", phone);
            }
        });
        builder.setNegativeButton(R.string.NO, null);
        builder.show();
    }

    /**
     * Asks before logging out; Yes clears login state and moves to the login screen, and No only
     * closes the dialog.
     */
    public void confirmLogout() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirmation);
        builder.setMessage("Are you sure you want to logout?");
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // Preferences are cleared before the login screen starts, and finish removes this
                // dashboard so back does not return to it.
                preferences.setLoggedIn(false);
                preferences.clearAll();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
        builder.setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Dismisses the submission dialog and offers one action, Try again, which resends the checkout
     * with the same stored payment response.
     */
    public void showCheckoutFailedDialog() {
        progressDialog.dismiss();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.failed);
        builder.setMessage(getString(R.string.failed_checkout));
        builder.setPositiveButton(R.string.TRY_AGAIN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                submitFastTrackMembership();
            }
        });
        builder.show();
    }

    /**
     * Formats the order id into the success message and shows it with an image; only the positive
     * button does anything, closing the dialog. A null order id appears as the text null.
     */
    public void showCheckoutSuccessDialog(Long Orderid) {
        progressDialog.dismiss();
        final DialogFactory dialog = new DialogFactory(this);
        Dialog dialogSuccess = dialog.createInfoDialog(getString(R.string.success_checkout),
                String.format(getString(R.string.msg_success_checkout_fast_track_membership),
                        String.valueOf(Orderid)), getString(R.string.OK),
                R.drawable.img_checkout_success, new DialogActionListener() {
                    @Override
                    public void onPositiveClick(final Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {

                    }
                });
        dialogSuccess.show();
    }

    /**
     * Double press to exit: a press more than 2000 ms after the last toast shows the toast and
     * restarts the window. Example: after a toast at 10000 ms, a press at 11500 ms is 1500 ms
     * later and finishes; a press at 12500 ms is 2500 ms later and only shows the toast again.
     */
    public void handleExit() {
        if (System.currentTimeMillis() - backPressedTime > 2000) {
            Toast.makeText(this, R.string.press_again_exit_app, Toast.LENGTH_SHORT).show();
            backPressedTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * This builds one "key=value&" segment. Values are URL-encoded as UTF-8, so a name or email
     * containing '&', '=' or spaces reaches the hash URL escaped.
     */
    protected String concatParams(String key, String value) {
        try {
            return key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the Java platform, so this unencoded fallback is not
            // reached in practice.
            return key + "=" + value + "&";
        }
    }

    /**
     * Builds a query string from the payment params, sends it by GET to the hash URL, and on
     * success copies each known hash from the JSON reply into a PayuHashes before launching the
     * payment screen. Parameters go in a fixed order: key, txnid, amount, productinfo, phone,
     * firstname, email, udf1 to udf5, user_credentials and the optional offer_key.
     */
    public void generateHashFromServer(final PaymentParams mPaymentParams) {
        StringBuffer postParamsBuffer = new StringBuffer();
        postParamsBuffer.append(concatParams("key", mPaymentParams.getKey()));
        postParamsBuffer.append(concatParams("txnid", mPaymentParams.getTxnId()));
        postParamsBuffer.append(concatParams("amount", mPaymentParams.getAmount()));
        postParamsBuffer.append(concatParams("productinfo", mPaymentParams.getProductInfo()));
        // Phone has no null guard, so a null phone is sent as the text null.
        postParamsBuffer.append(concatParams("phone", mPaymentParams.getPhone()));
        // Name, email and the udf values fall back to empty strings when null.
        postParamsBuffer.append(
                concatParams("firstname", mPaymentParams.getFirstName() == null ? "" : mPaymentParams.getFirstName()));
        postParamsBuffer.append(
                concatParams("email", mPaymentParams.getEmail() == null ? "" : mPaymentParams.getEmail()));
        postParamsBuffer.append(
                concatParams("udf1", mPaymentParams.getUdf1() == null ? "" : mPaymentParams.getUdf1()));
        postParamsBuffer.append(
                concatParams("udf2", mPaymentParams.getUdf2() == null ? "" : mPaymentParams.getUdf2()));
        postParamsBuffer.append(
                concatParams("udf3", mPaymentParams.getUdf3() == null ? "" : mPaymentParams.getUdf3()));
        postParamsBuffer.append(
                concatParams("udf4", mPaymentParams.getUdf4() == null ? "" : mPaymentParams.getUdf4()));
        postParamsBuffer.append(concatParams("udf5", mPaymentParams.getUdf5() == null ? "" : mPaymentParams.getUdf5()));
        // Missing credentials are sent as default; startPayment always sets them to key:email.
        postParamsBuffer.append(
                concatParams("user_credentials", mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials()));

        // for offer_key
        if (null != mPaymentParams.getOfferKey())
            postParamsBuffer.append(concatParams("offer_key", mPaymentParams.getOfferKey()));

        // Strips the final ampersand that concatParams leaves: key=k&txnid=1& becomes
        // key=k&txnid=1. The buffer is never empty, because key is always appended.
        String postParams = postParamsBuffer.charAt(postParamsBuffer.length() - 1) == '&' ? postParamsBuffer.substring(0,
                postParamsBuffer.length() - 1).toString() : postParamsBuffer.toString();

        // lets make an api call
        final String url = ApiConfig.payuHashKeyUrl + "?" + postParams;

        // This local dialog shadows the field of the same name, so the callbacks below show and
        // dismiss only this one.
        final ProgressDialog progressDialog = new ProgressDialog(DashboardActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        AsyncHttpClient client = new AsyncHttpClient();
        // concatParams has encoded the values; loopj's own URL encoding would decode them again
        // first, so it is off.
        client.setURLEncodingEnabled(false);
        client.get(DashboardActivity.this, url, new AsyncHttpResponseHandler() {
            // A failed hash request prints the stack trace and tells the user. The payment screen
            // is not opened.
            @Override public void onFailure(final int statusCode, final Header[] headers,
                                    final byte[] responseBody, final Throwable error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to start payment. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }

            // onStart shows the dialog and onFinish dismisses it, whichever of success or failure
            // ran in between.
            @Override public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(final int i, final Header[] headers, final byte[] responseBody) {
                // Starts empty; any hash the reply lacks stays unset.
                PayuHashes hashes = new PayuHashes();
                try {
                    Log.e("onSuccess", "onSuccess:" + new String(responseBody, "UTF-8"));
                    JSONObject response = new JSONObject(new String(responseBody, "UTF-8"));
                    Logger.log("", "response:" + response);
                    // Every key in the reply is visited, and keys other than the eight hash names
                    // are ignored.
                    Iterator<String> keys = response.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        switch (key) {
                            case "payment_hash":
                                hashes.setPaymentHash(response.getString(key));
                                break;
                            case "vas_for_mobile_sdk_hash":
                                hashes.setVasForMobileSdkHash(response.getString(key));
                                break;
                            case "payment_related_details_for_mobile_sdk_hash":
                                hashes.setPaymentRelatedDetailsForMobileSdkHash(response.getString(key));
                                break;
                            case "delete_user_card_hash":
                                hashes.setDeleteCardHash(response.getString(key));
                                break;
                            case "get_user_cards_hash":
                                hashes.setStoredCardsHash(response.getString(key));
                                break;
                            case "edit_user_card_hash":
                                hashes.setEditCardHash(response.getString(key));
                                break;
                            case "save_user_card_hash":
                                hashes.setSaveCardHash(response.getString(key));
                                break;
                            case "check_offer_status_hash":
                                hashes.setCheckOfferStatusHash(response.getString(key));
                                break;
                        }
                    }
                } catch (IOException e) {
                    // UnsupportedEncodingException from new String is an IOException, which is why
                    // it is caught here.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the payment screen can open with only the
                // hashes set before the error.
                launchPayUPayment(hashes);
            }
        });
    }

    /**
     * Passes the config and params built in startPayment, plus the hashes, to the payment
     * activity; request code 100 is matched in onActivityResult.
     */
    public void launchPayUPayment(PayuHashes hashes) {
        Intent intent = new Intent(this, PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", paymentParams);
        intent.putExtra("payu_hashes", hashes);
        startActivityForResult(intent, 100);
    }

    /**
     * Handles only request code 100. The payment screen's JSON result is parsed into payUResponse;
     * status success submits the membership order, and anything else shows the returned error
     * message. No data at all shows a could-not-receive message; a parse failure is printed and
     * nothing else happens.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 100) {
            if (data != null) {
                Logger.log("DashboardActivity",
                        "payu_response:" + data.getStringExtra("payu_response"));
                Logger.log("DashboardActivity", "result:" + data.getStringExtra("result"));
                try {
                    payUResponse = new Gson().fromJson(data.getStringExtra("payu_response"), PayUResponse.class);
                    // Unlike the other status checks in this class this uses equals, so only
                    // lowercase success matches.
                    if (payUResponse.getStatus().equals("success")) {
                        submitFastTrackMembership();
                    } else {
                        Toast.makeText(this, payUResponse.getError_Message(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.could_not_receive_data), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * An open drawer is closed first; only when the drawer is closed does back go to the
     * double-press exit.
     */
    @Override public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
        } else {
            handleExit();
        }
    }

    /**
     * Cancels the dashboard request once it has been executed, so its onResponse does not update
     * the views of a destroyed screen; a call never created is skipped.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (userDashboardCall != null && userDashboardCall.isExecuted()) {
            userDashboardCall.cancel();
        }
    }

    /**
     * Runs each time this screen returns to the foreground, so the greeting and the notification
     * dot pick up changes made in other screens.
     */
    @Override protected void onResume() {
        super.onResume();
        updateNavigationHeader();
    }
}
