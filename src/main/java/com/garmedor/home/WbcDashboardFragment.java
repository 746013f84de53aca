/*
 * Shows a member's gold-point and referral dashboard. It inflates one layout, binds many labels
 * and wires taps on them to list screens, which receive filter strings as intent extras. Data
 * arrives through Retrofit callbacks. onResume requests the fast-track status and the main
 * dashboard; a successful dashboard answer fills most labels, caches the response in
 * dashboardResponse, and starts the gold-point, bar-chart and referral-count requests, which
 * finish in any order and update their own views. The period spinner, the direct/indirect tabs and
 * the this-month/total labels each re-request or redraw part of this data, and the redeem dialog
 * reads the cached dashboard, so it assumes a load has already succeeded.
 */
package com.garmedor.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.anychart.AnyChartView;
import com.github.mikephil.charting.charts.PieChart;
import com.garmedor.R;
import com.garmedor.activities.ActivityBusinessCreditNonredeemableGpList;
import com.garmedor.activities.ActivityIndirectRefByMotnth;
import com.garmedor.activities.ActivityMonthwiseGpSummary;
import com.garmedor.activities.ActivityNameEnteredList;
import com.garmedor.activities.ActivityNoReferralAdded;
import com.garmedor.activities.ActivityReferrlListByMonth;
import com.garmedor.activities.ActivityWbcClientFasttrackList;
import com.garmedor.activities.ExistingClientsListActivity;
import com.garmedor.activities.FamilyWBCActivity;
import com.garmedor.activities.GPProductListActivity;
import com.garmedor.activities.GPRedeemListActivity;
import com.garmedor.activities.GoldIndirectReferalListActivity;
import com.garmedor.activities.GoldPointsLedgerActivity;
import com.garmedor.activities.HowEarnGoldActivity;
import com.garmedor.activities.InvestmentGoldPointsLedgerActivity;
import com.garmedor.activities.LoginActivity;
import com.garmedor.activities.PDReviewActivity;
import com.garmedor.activities.PortfolioDoctorRequestActivity;
import com.garmedor.activities.PortfolioRequestListActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.BarChartResponse;
import com.garmedor.model.FastTrackStatusResponse;
import com.garmedor.model.GoldPointResponse;
import com.garmedor.model.HolidayBookingListResponse;
import com.garmedor.model.ReferrelCountReportResponse;
import com.garmedor.model.WBCDashboardResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WbcDashboardFragment extends Fragment {

    /**
     * Request code passed to startActivityForResult when the system contact picker is opened by
     * pickContact.
     */
    private static final int CONTACT_PICKER_RESULT = 1001;
    DecimalFormat format=new DecimalFormat("##");
    /**
     * Amount currently proposed in the redeem dialog. loadDashboard resets it to
     * getTotalRedeempoints(), the +/- buttons move it by gpStep, and Save overwrites it with the
     * parsed field text.
     */
    long selectedGp = 0;
    /**
     * Increment for the redeem dialog's +/- buttons. loadDashboard sets it to the same
     * getTotalRedeempoints() value as selectedGp, so the starting amount is exactly one step.
     */
    long gpStep = 0;
    /**
     * Period code sent with the gold-point request and passed as the "filter" extra by several
     * list screens. It is the spinner position plus one, so it ranges from 1 (Today) to 5 (All
     * Time); 5 matches the spinner's initial selection.
     */
    int periodFilter = 5;
    /**
     * Labels for the period spinner; their order fixes the mapping to periodFilter codes, so
     * inserting or reordering entries changes the codes sent to the server.
     */
    private ArrayList<String> periodOptions = new ArrayList<>();
    private ArrayAdapter<String> periodAdapter;
    private CardView fastTrackCard;
    private AppCompatTextView userNameLabel;
    private AppCompatTextView pendingRefLabel;
    private AppCompatTextView addedRefLabel;
    private AppCompatTextView totalRefLabel;
    private AppCompatTextView refCountLabel;
    private AppCompatTextView mfRefCountLabel;
    private AppCompatTextView mGainRefCountLabel;
    private AppCompatTextView ccRefCountLabel;
    private AppCompatTextView generalInsRefCountLabel;
    private AppCompatTextView lifeInsuranceRefCountLabel;
    /**
     * Latest referral-count request and answer. The answer is replaced only when the server
     * reports "Success".
     */
    private Call<ReferrelCountReportResponse> referralCountCall;
    private ReferrelCountReportResponse referralCountResponse;
    private AppCompatTextView oneMonthRefCountLabel;
    private AppCompatTextView twoMonthRefCountLabel;
    private AppCompatTextView threeMonthRefCountLabel;
    private CardView inactive3ClientCard;
    private CardView inactive2ClientCard;
    private CardView inactive1ClientCard;
    private AppCompatTextView stockPdRequestCountLabel;
    private AppCompatTextView mfPdRequestCountLabel;
    private AppCompatTextView healthPdRequestCountLabel;
    private AppCompatTextView vehiclePdRequestCountLabel;
    private AppCompatTextView rePdRequestCountLabel;
    private AppCompatTextView homeLoanPdRequestCountLabel;
    private AppCompatTextView lifePdRequestCountLabel;
    private ImageView fastTrackImage;
    private AppCompatTextView standardLabel;
    private AppCompatTextView standardLevelLabel;
    /**
     * Latest dashboard request and the last successful answer. dashboardResponse stays null until
     * a load reports "Success", and updateTabValues, the redeem dialog and sendRedeemRequest all
     * read it.
     */
    private Call<WBCDashboardResponse> dashboardCall;
    private WBCDashboardResponse dashboardResponse;
    private AppCompatTextView earnedPointsLabel;
    private AppCompatTextView goldsLabel;
    private AppCompatTextView referralLabel;
    private AppCompatTextView creditGpLabel;
    private AppCompatTextView nonRedeemableGpLabel;
    private AppCompatTextView businessGpLabel;
    private AppCompatTextView totalGpLabel;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView contentScroll;
    private Call<HolidayBookingListResponse> redeemCall;
    private AppPreferences sessionManager;
    private DatabaseHelper userStore;
    private AppCompatTextView fastTrackCountLabel;
    private AppCompatTextView standardCountLabel;
    private PieChart investmentPieChart;
    private AppCompatTextView totalReferralGpLabel;
    private AppCompatTextView totalPdGpLabel;
    private AppCompatTextView familyCountLabel;
    private AppCompatTextView familyLabel;
    private AppCompatTextView friendCountLabel;
    private AppCompatTextView friendLabel;
    private AppCompatTextView neighbourCountLabel;
    private AppCompatTextView neighbourLabel;
    private AppCompatTextView otherCountLabel;
    private AppCompatTextView otherLabel;
    /**
     * Chooses between the direct and indirect figures in updateTabValues and between the direct
     * and indirect list screens on the family, friend, neighbour and other rows. It starts as
     * true.
     */
    private boolean isDirectMode = true;

    private AppCompatTextView stockGpLabel;
    private AppCompatTextView mfGpLabel;
    private AppCompatTextView healthGpLabel;
    private AppCompatTextView vehicleGpLabel;
    private AppCompatTextView directBusinessLabel;
    private AppCompatTextView indirectBusinessLabel;
    private AppCompatTextView directReviewLabel;
    private AppCompatTextView indirectReviewLabel;
    private AppCompatTextView directReferenceLabel;
    private AppCompatTextView indirectReferenceLabel;
    private AppCompatTextView goldPointLabel;
    private AppCompatTextView clientConvertedLabel;
    private AppCompatTextView nameEnteredLabel;
    /**
     * Answer of the last gold-point request; populatePieChart reads it, so the pie chart is only
     * drawn after a gold-point response has been stored.
     */
    private GoldPointResponse goldPointResponse;
    private Call<GoldPointResponse> goldPointCall;
    private Call<ArrayList<BarChartResponse>> barChartCall;
    private AppCompatTextView totalRefCountLabel;
    private AppCompatTextView thisMonthRefCountLabel;
    /**
     * False while the referral counts show this month, true while they show the total. CCReferral
     * uses it to pick the filter it sends.
     */
    private boolean showTotalMode = false;
    AnyChartView barChartView;
    com.anychart.charts.Cartesian barChart;
    /**
     * Per-month rows from the last bar-chart response; updateBarChart turns them into two column
     * series.
     */
    private ArrayList<BarChartResponse> barChartData;
    private LinearLayout goldPointsLedgerLayout;
    private LinearLayout existingUserLayout;
    private LinearLayout indirectReferralLayout;
    private LinearLayout topLayout;
    private AppCompatSpinner periodSpinner;
    private AppCompatEditText filterInput;
    private AppCompatTextView mfTotalGpLabel;
    private AppCompatTextView insuranceTotalGpLabel;
    private AppCompatTextView mGainTotalGpLabel;
    private AppCompatTextView stockTotalGpLabel;
    private AppCompatTextView reTotalGpLabel;
    private AppCompatTextView currentStockTotalGpLabel;
    private AppCompatTextView reGpLabel;
    private CardView redeemCard;
    private AppCompatTextView homeLoanGpLabel;
    private AppCompatTextView lifeInsuranceGpLabel;
    private AppCompatTextView totalStockGpTransLabel;
    private AppCompatTextView currentStockLabel;
    private AppCompatTextView currentStockCountLabel;
    private AppCompatTextView ownBusinessLabel;
    private AppCompatTextView stockLabel;
    private AppCompatTextView stockCountLabel;
    private AppCompatTextView mfCountLabel;
    private AppCompatTextView mfTotalLabel;
    private AppCompatTextView insuranceCountLabel;
    private AppCompatTextView insuranceTotalLabel;
    private AppCompatTextView mGainCountLabel;
    private AppCompatTextView mGainLabel;
    private AppCompatTextView reLabel;
    private CardView howEarnCard;
    private AppCompatTextView pdReviewLabel;
    private AppCompatTextView directReferralLabel;
    private AppCompatTextView indirectReferralLabel;
    private AppCompatTextView existingClientLabel;
    private AppCompatTextView redemptionLabel;
    private AppCompatTextView redemptionListLabel;
    private LinearLayout stockLayout;
    private LinearLayout mfLayout;
    private LinearLayout healthLayout;
    private LinearLayout vehicleLayout;
    private LinearLayout reLayout;
    private LinearLayout homeLoanLayout;
    private LinearLayout lifeInsuranceLayout;
    private LinearLayout familyLayout;
    private LinearLayout friendLayout;
    private LinearLayout otherLayout;
    private LinearLayout neighbourLayout;
    private AppCompatTextView addReferralLabel;
    private AppCompatTextView indirectTab;
    private AppCompatTextView directTab;
    /**
     * The dialog shown by showRedeemDialog, showReferralTypeDialog or showAddReferralsDialog. Each
     * of them dismisses whatever this holds before creating a new one, so at most one of these
     * dialogs is visible and referenced at a time.
     */
    private Dialog currentDialog;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        View view = inflater.inflate(R.layout.fragment_tab_wbc, container, false);

        setupDefaults();
        // Both helpers must exist before any loader or click handler runs, since every request
        // reads the user id from userStore.getUserProfile().
        sessionManager = new AppPreferences(getContext());
        userStore = new DatabaseHelper(getContext());
        investmentPieChart = (PieChart) view.findViewById(R.id.chartInvestment);
        userNameLabel = view.findViewById(R.id.txtUserName);
        standardLabel = view.findViewById(R.id.txtStandard);
        standardLevelLabel = view.findViewById(R.id.txtStandardLevel);
        fastTrackImage = (ImageView) view.findViewById(R.id.imgFastTrack);
        fastTrackCard = (CardView) view.findViewById(R.id.cardFastTrack);
        // The profile name must be non-null here, since toTitleCase splits it directly.
        userNameLabel.setText(toTitleCase(userStore.getUserProfile().getName()));

        pendingRefLabel = view.findViewById(R.id.txt_toalRefPending);
        addedRefLabel = view.findViewById(R.id.txt_toalRefAdded);
        totalRefLabel = view.findViewById(R.id.txt_toalRef);
        refCountLabel = view.findViewById(R.id.txt_Ref_Rcount);
        mfRefCountLabel = view.findViewById(R.id.txt_MF_Rcount);
        mGainRefCountLabel = view.findViewById(R.id.txt_mgain_Rcount);
        ccRefCountLabel = view.findViewById(R.id.txt_CC_Rcount);
        generalInsRefCountLabel = view.findViewById(R.id.txt_gi_Rcount);
        lifeInsuranceRefCountLabel = view.findViewById(R.id.txt_li_Rcount);
        // Either referral mode opens the name-entered list with WBCMemberType "AllNameEntered" and
        // an empty filter, so the list is not narrowed to a period.
        addedRefLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showTotalMode) {
                    Bundle bundle=new Bundle();
                    bundle.putString("WBCMemberType", "AllNameEntered");
                    bundle.putString("filter","");
                    Intent intent=new Intent(getContext(), ActivityNameEnteredList.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle=new Bundle();
                    bundle.putString("WBCMemberType", "AllNameEntered");
                    bundle.putString("filter","");
                    Intent intent=new Intent(getContext(), ActivityNameEnteredList.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        topLayout = (LinearLayout) view.findViewById(R.id.llTop);
        goldPointsLedgerLayout = (LinearLayout) view.findViewById(R.id.llGoldPointsLedger);
        existingUserLayout = (LinearLayout) view.findViewById(R.id.llExistingUser);
        // The top block stays hidden until a dashboard load reports more than zero total points.
        topLayout.setVisibility(View.GONE);
        earnedPointsLabel = view.findViewById(R.id.txtEarnedPoints);
        AppCompatTextView earnedPoints = (AppCompatTextView) view.findViewById(R.id.txtGold);
        goldsLabel = view.findViewById(R.id.txtGolds);
        referralLabel = view.findViewById(R.id.txtReferral);
        AppCompatTextView textNote = (AppCompatTextView) view.findViewById(R.id.txtNote);
        creditGpLabel = view.findViewById(R.id.txt_Credit_GP);
        nonRedeemableGpLabel = view.findViewById(R.id.txt_total_NonRedeemable_GP);
        businessGpLabel = view.findViewById(R.id.txt_business_GP);
        totalGpLabel = view.findViewById(R.id.txt_Total_GP);
        // Business GP opens the product list only when the label does not read exactly "0", so an
        // empty balance leads nowhere.
        businessGpLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!businessGpLabel.getText().toString().equalsIgnoreCase("0")) {
                    Intent intent = new Intent(getContext(), GPProductListActivity.class);
                    startActivity(intent);
                }
            }
        });
        // A non-zero credit GP opens the add-referrals dialog, whose message quotes this label's
        // current text.
        creditGpLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!creditGpLabel.getText().toString().equalsIgnoreCase("0")) {
                    showAddReferralsDialog();
                }
            }
        });
        // Opens the GP list with filter "NonRedeemable" unless the label reads "0".
        nonRedeemableGpLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nonRedeemableGpLabel.getText().toString().equalsIgnoreCase("0")) {
                    Bundle bundle=new Bundle();
                    bundle.putString("filter","NonRedeemable");
                    Intent intent=new Intent(getContext(), ActivityBusinessCreditNonredeemableGpList.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        stockPdRequestCountLabel = view.findViewById(R.id.txtStockPDReqCount);
        mfPdRequestCountLabel = view.findViewById(R.id.txtMFPDReqCount);
        healthPdRequestCountLabel = view.findViewById(R.id.txtHIPDReqCount);
        vehiclePdRequestCountLabel = view.findViewById(R.id.txtvehiclePDReqCount);
        rePdRequestCountLabel = view.findViewById(R.id.txtREPDReqCount);
        homeLoanPdRequestCountLabel = view.findViewById(R.id.txtHLPDReqCount);
        lifePdRequestCountLabel = view.findViewById(R.id.txtLIPDReqCount);
        // OR-ing UNDERLINE_TEXT_FLAG into the existing flags keeps any other paint flags already
        // set, so the counts are drawn as links without losing, for example, anti-aliasing.
        stockPdRequestCountLabel.setPaintFlags(stockPdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mfPdRequestCountLabel.setPaintFlags(mfPdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        healthPdRequestCountLabel.setPaintFlags(healthPdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        vehiclePdRequestCountLabel.setPaintFlags(vehiclePdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rePdRequestCountLabel.setPaintFlags(rePdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        homeLoanPdRequestCountLabel.setPaintFlags(homeLoanPdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lifePdRequestCountLabel.setPaintFlags(lifePdRequestCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        existingClientLabel = view.findViewById(R.id.txtExistingClient);
        directReferralLabel = view.findViewById(R.id.txtDirectReferral);
        indirectReferralLabel = view.findViewById(R.id.txtIndirectReferral);

        indirectReferralLayout = (LinearLayout) view.findViewById(R.id.llIndirectReferral);
        oneMonthRefCountLabel = view.findViewById(R.id.txtOneMonthRefCount);
        twoMonthRefCountLabel = view.findViewById(R.id.txtTwoMonthRefCount);
        threeMonthRefCountLabel = view.findViewById(R.id.txtThreeMonthRefCount);
        inactive3ClientCard = view.findViewById(R.id.card_inactive_3client);
        inactive2ClientCard = view.findViewById(R.id.card_inactive_2client);
        inactive1ClientCard = view.findViewById(R.id.card_inactive_1client);
       // The three inactive-client cards open the same no-referral list and differ only in the
       // filter extra: "Current" for this card and "LastTwo" for the next.
       inactive1ClientCard.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Bundle bundle=new Bundle();
               bundle.putString("filter","Current");
               Intent intent=new Intent(getContext(), ActivityNoReferralAdded.class);
               intent.putExtras(bundle);
               startActivity(intent);
           }
       });
        inactive2ClientCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("filter","LastTwo");
                Intent intent=new Intent(getContext(), ActivityNoReferralAdded.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The third card lists the clients inactive in the last three months.
        inactive3ClientCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("filter","LastThree");
                Intent intent=new Intent(getContext(), ActivityNoReferralAdded.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        periodSpinner = (AppCompatSpinner) view.findViewById(R.id.sServiceProvider);

        goldPointLabel = view.findViewById(R.id.txtGoldPoint);
        clientConvertedLabel = view.findViewById(R.id.txtClientConverted);
        nameEnteredLabel = view.findViewById(R.id.txtNameEntered);
        directReviewLabel = view.findViewById(R.id.txtDReview);
        indirectReviewLabel = view.findViewById(R.id.txtIDReview);
        directReferenceLabel = view.findViewById(R.id.txtDReference);
        indirectReferenceLabel = view.findViewById(R.id.txtIDReference);
        directBusinessLabel = view.findViewById(R.id.txtDBussiness);
        indirectBusinessLabel = view.findViewById(R.id.txtIDBussiness);
        filterInput = (AppCompatEditText) view.findViewById(R.id.input_filter);

        mfTotalGpLabel = view.findViewById(R.id.txtMFTotalGP);
        insuranceTotalGpLabel = view.findViewById(R.id.txtinsTotalGP);
        mGainTotalGpLabel = view.findViewById(R.id.txtMGainTotalGP);
        stockTotalGpLabel = view.findViewById(R.id.txtStockTotalGP);
        reTotalGpLabel = view.findViewById(R.id.txtRETotalGP);
        reLabel = view.findViewById(R.id.txtRE);
        currentStockTotalGpLabel = view.findViewById(R.id.txtCurrentStockTotalGP);

        barChartView = (AnyChartView) view.findViewById(R.id.any_chart_bar);
        // Builds the column chart once per view; updateBarChart later replaces only its series, so
        // this styling survives every reload.
        barChart = com.anychart.AnyChart.column();
        barChart.labels("{position:'center', fontColor:'#000'}");
        // The AnyChart token format prints the value with a space as the digit-group separator, so
        // 12000 reads as "12 000"; the column labels below use the same format.
        barChart.yAxis(0).labels().format("{%Value}{groupsSeparator: }");
        barChart.xAxis(0).title("");

        com.anychart.core.ui.LabelsFactory annotation = barChart.labels();
        annotation.enabled(true);
        // Positioning at center-top with a center-bottom anchor puts each column label just above
        // the top of its column.
        annotation.position("center-top");
        annotation.anchor("center-bottom");
        annotation.format("{%Value}{groupsSeparator: }");

        barChart.credits().enabled(false);

        com.anychart.core.ui.Legend legend = barChart.legend();
        legend.enabled(true);
        legend.fontSize(13);
        legend.padding(0, 0, 20, 0);

        barChart.interactivity().hoverMode("single");

        com.anychart.core.ui.Tooltip tooltip = barChart.tooltip();
        // Point mode with the same center-top/center-bottom pair and a 5-pixel vertical offset
        // floats the tooltip just above the hovered column.
        tooltip.positionMode("point");
        tooltip.position("center-top");
        tooltip.anchor("center-bottom");
        tooltip.offsetX(0);
        tooltip.offsetY(5);

        barChartView.setChart(barChart);

        // The pie chart is styled here but only gets data in populatePieChart after a gold-point
        // response arrives.
        setupPieChart();

        periodOptions.add("Today");
        periodOptions.add("This Week");
        periodOptions.add("This Month");
        periodOptions.add("This Year");
        periodOptions.add("All Time");

        periodAdapter = new ArrayAdapter<>(getContext(),
                R.layout.layout_spinner_item_white, periodOptions);
        periodAdapter.setDropDownViewResource(R.layout.layout_spinner_item);
        periodSpinner.setAdapter(periodAdapter);
        periodSpinner.setPrompt("Select Filter");
        // Index 4 is "All Time", which gives the periodFilter code 5 when the listener reads it.
        periodSpinner.setSelection(4);
        // Tapping the read-only looking text field opens the spinner's dropdown; the field then
        // mirrors the chosen option.
        filterInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                periodSpinner.performClick();
            }
        });
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.log("WBCDashboardActivity", "Filter:" + periodOptions.get(position));
                filterInput.setText("" + periodOptions.get(position));
                // Position to code: Today 0 gives 1, This Week gives 2, This Month gives 3, This
                // Year gives 4, All Time 4 gives 5. Each selection immediately re-requests gold
                // points for that period.
                periodFilter = position + 1;
                loadGoldPoints();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        redeemCard = (CardView) view.findViewById(R.id.cardViewRedeem);
        // The redeem card is shown later by loadDashboard only when the total points are above
        // zero.
        redeemCard.setVisibility(View.GONE);
        redemptionLabel = (AppCompatTextView) view.findViewById(R.id.txtRedemption);
        AppUtils.applyClickEffect(redemptionLabel);
        redemptionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRedeemDialog();
            }
        });

        redemptionListLabel = (AppCompatTextView) view.findViewById(R.id.txtRedemptionList);
        AppUtils.applyClickEffect(redemptionListLabel);
        redemptionListLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the redemption list needs a logged-in session; otherwise the login
                // prompt is shown instead.
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), GPRedeemListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);

                } else {
                    showLoginPrompt();
                }
            }
        });

        AppUtils.applyClickEffect(goldPointsLedgerLayout);
        goldPointsLedgerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GoldPointsLedgerActivity.class);
                startActivity(intent);
            }
        });

        AppUtils.applyClickEffect(existingUserLayout);
        existingUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ExistingClientsListActivity.class);
                startActivity(intent);
            }
        });

        AppUtils.applyClickEffect(indirectReferralLayout);
        indirectReferralLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), GoldIndirectReferalListActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        contentScroll = (NestedScrollView) view.findViewById(R.id.nested_content);
        // The scroll content stays hidden until either the gold-point or the bar-chart response
        // arrives and makes it visible.
        contentScroll.setVisibility(View.GONE);

        totalReferralGpLabel = view.findViewById(R.id.txtTotalGPReferral);
        totalPdGpLabel = view.findViewById(R.id.txtTotalGPPD);
        familyCountLabel = view.findViewById(R.id.txtFamilyCount);
        familyLabel = view.findViewById(R.id.txtFamily);
        friendCountLabel = view.findViewById(R.id.txtFriendCount);
        friendLabel = view.findViewById(R.id.txtFriend);
        neighbourCountLabel = view.findViewById(R.id.txtNeighbourCount);
        neighbourLabel = view.findViewById(R.id.txtNeighbour);
        otherCountLabel = view.findViewById(R.id.txtOtherCount);
        otherLabel = view.findViewById(R.id.txtOther);

        stockGpLabel = view.findViewById(R.id.txtStockGP);
        mfGpLabel = view.findViewById(R.id.txtMFGP);
        healthGpLabel = view.findViewById(R.id.txtHIGP);
        vehicleGpLabel = view.findViewById(R.id.txtCIGP);
        reGpLabel = view.findViewById(R.id.txtREGP);
        homeLoanGpLabel = view.findViewById(R.id.txtHLGP);
        lifeInsuranceGpLabel = view.findViewById(R.id.txtLIGP);

        totalStockGpTransLabel = view.findViewById(R.id.txtTotalStockGPTrans);
        currentStockLabel = view.findViewById(R.id.txtCurrentStock);
        currentStockCountLabel = view.findViewById(R.id.txtCurrentStockCount);
        ownBusinessLabel = view.findViewById(R.id.txtMyOwnBusiness);
        stockLabel = view.findViewById(R.id.txtStock);
        stockCountLabel = view.findViewById(R.id.txtStockCount);
        mfCountLabel = view.findViewById(R.id.txtMFCount);
        mfTotalLabel = view.findViewById(R.id.txtMFTotal);
        insuranceCountLabel = view.findViewById(R.id.txtinsCount);
        insuranceTotalLabel = view.findViewById(R.id.txtinsTotal);
        insuranceTotalGpLabel = view.findViewById(R.id.txtinsTotalGP);
        mGainCountLabel = view.findViewById(R.id.txtMGainCount);
        mGainLabel = view.findViewById(R.id.txtMGain);
        howEarnCard = (CardView) view.findViewById(R.id.cvHowEarn);
        howEarnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), HowEarnGoldActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

            }
        });
        CardView cardPDReview = (CardView) view.findViewById(R.id.cvPDReview);
        stockLayout = (LinearLayout) view.findViewById(R.id.llStock);
        mfLayout = (LinearLayout) view.findViewById(R.id.llMF);
        healthLayout = (LinearLayout) view.findViewById(R.id.llHI);
        vehicleLayout = (LinearLayout) view.findViewById(R.id.llCI);
        reLayout = (LinearLayout) view.findViewById(R.id.llRE);
        homeLoanLayout = (LinearLayout) view.findViewById(R.id.llHL);
        lifeInsuranceLayout = (LinearLayout) view.findViewById(R.id.LI);

        stockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The portfolio-request rows pass segment, category and type extras; an empty
                // string means no restriction for that field. Vehicle and health both use segment
                // "Insurance" with type "General Insurance" and differ by category.
                Intent intent = new Intent(getContext(), PortfolioRequestListActivity.class)
                        .putExtra("segment","Stock")
                        .putExtra("category","")
                        .putExtra("type","");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

            }
        });
        lifeInsuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), PortfolioRequestListActivity.class)
                        .putExtra("segment","Insurance")
                        .putExtra("category","")
                        .putExtra("type","Life Insurance");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        homeLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the other rows, the home-loan row opens PDReviewActivity with segment
                // "Loan".
                Intent intent = new Intent(getContext(), PDReviewActivity.class)
                        .putExtra("segment","Loan")
                        .putExtra("category","")
                        .putExtra("type","");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        reLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), PortfolioRequestListActivity.class)
                        .putExtra("segment","RealEState")
                        .putExtra("category","")
                        .putExtra("type","");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        vehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), PortfolioRequestListActivity.class)
                        .putExtra("segment","Insurance")
                        .putExtra("category","Vehicle")
                        .putExtra("type","General Insurance");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        mfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), PortfolioRequestListActivity.class)
                        .putExtra("segment","M/F")
                        .putExtra("category","")
                        .putExtra("type","");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        healthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), PortfolioRequestListActivity.class)
                        .putExtra("segment","Insurance")
                        .putExtra("category","Health")
                        .putExtra("type","General Insurance");
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        familyLayout = (LinearLayout) view.findViewById(R.id.llFamily);
        AppUtils.applyClickEffect(familyLayout);
        familyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In direct mode the family row opens the family screen; in indirect mode it opens
                // the indirect referral list without any referral-type extra.
                if (isDirectMode) {
                    Intent intent = new Intent(getContext(), FamilyWBCActivity.class);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

                } else {
                    Intent intent = new Intent(getContext(), GoldIndirectReferalListActivity.class);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

                }
            }
        });
        friendLayout = (LinearLayout) view.findViewById(R.id.llFriend);
        AppUtils.applyClickEffect(friendLayout);
        friendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Friend, neighbour and other rows pass ReferralType "Friend", "Neighbour" or an
                // empty string, and choose the direct or indirect month-wise list by isDirectMode.
                if (isDirectMode) {
                    Bundle bundle=new Bundle();
                    bundle.putString("ReferralType","Friend");
                    Intent intent=new Intent(getContext(), ActivityReferrlListByMonth.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle=new Bundle();
                    bundle.putString("ReferralType","Friend");
                    Intent intent=new Intent(getContext(), ActivityIndirectRefByMotnth.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        otherLayout = (LinearLayout) view.findViewById(R.id.llOther);
        AppUtils.applyClickEffect(otherLayout);
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDirectMode) {
                    Bundle bundle=new Bundle();
                    bundle.putString("ReferralType","");
                    Intent intent=new Intent(getContext(), ActivityReferrlListByMonth.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                   Bundle bundle=new Bundle();
                    bundle.putString("ReferralType","");
                    Intent intent=new Intent(getContext(), ActivityIndirectRefByMotnth.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        neighbourLayout = (LinearLayout) view.findViewById(R.id.llNeighbour);
        AppUtils.applyClickEffect(neighbourLayout);
        neighbourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDirectMode) {
                    Bundle bundle=new Bundle();
                    bundle.putString("ReferralType","Neighbour");
                    Intent intent=new Intent(getContext(), ActivityReferrlListByMonth.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Bundle bundle=new Bundle();
                    bundle.putString("ReferralType","Neighbour");
                    Intent intent=new Intent(getContext(), ActivityIndirectRefByMotnth.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });


        AppUtils.applyClickEffect(pdReviewLabel = (AppCompatTextView) view.findViewById(R.id.txtPDReview));
        pdReviewLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PortfolioDoctorRequestActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });

        // Add Referral opens the dialog that asks which kind of referral to add.
        AppUtils.applyClickEffect(addReferralLabel = (AppCompatTextView) view.findViewById(R.id.txtAddReferral));
        addReferralLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReferralTypeDialog();

            }
        });

        fastTrackCountLabel = view.findViewById(R.id.txtFastTrackCount);
        standardCountLabel = view.findViewById(R.id.txtStandardCount);
        indirectTab = view.findViewById(R.id.txtIndirect);
        directTab =  view.findViewById(R.id.txtDirect);

        AppUtils.applyClickEffect(indirectTab);
        AppUtils.applyClickEffect(directTab);
        // The inactive tab is drawn underlined; with isDirectMode starting true, the indirect tab
        // starts underlined.
        indirectTab.setPaintFlags(indirectTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        directTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs redraws the shared labels from the cached dashboard, then moves
                // the underline to the tab that is now inactive, so the selected tab is the plain
                // one.
                isDirectMode = true;
                updateTabValues();

                indirectTab.setPaintFlags(indirectTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                directTab.setPaintFlags(directTab.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }
        });

        indirectTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDirectMode = false;
                updateTabValues();

                directTab.setPaintFlags(directTab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                indirectTab.setPaintFlags(indirectTab.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }
        });

        totalRefCountLabel = view.findViewById(R.id.txt_TotalRcount);
        thisMonthRefCountLabel = view.findViewById(R.id.txt_ThisMonthRcount);

        AppUtils.applyClickEffect(totalRefCountLabel);
        AppUtils.applyClickEffect(thisMonthRefCountLabel);

        thisMonthRefCountLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning to the monthly view re-requests counts with type "1", the same type
                // loadDashboard uses after a successful load.
                showTotalMode = false;
                updateTabValues();

                thisMonthRefCountLabel.setTextColor(getResources().getColor(R.color.green_dark));
                totalRefCountLabel.setTextColor(getResources().getColor(R.color.black));
                thisMonthRefCountLabel.setPaintFlags(thisMonthRefCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                thisMonthRefCountLabel.setPaintFlags(thisMonthRefCountLabel.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                loadReferralCounts("1");

            }
        });

        totalRefCountLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total view re-requests counts with an empty type and makes CCReferral send
                // an empty filter instead of "3".
                showTotalMode = true;
                updateTabValues();

                totalRefCountLabel.setTextColor(getResources().getColor(R.color.green_dark));
                thisMonthRefCountLabel.setTextColor(getResources().getColor(R.color.black));
                totalRefCountLabel.setPaintFlags(totalRefCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                totalRefCountLabel.setPaintFlags(totalRefCountLabel.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                loadReferralCounts("");
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccentDark, R.color.lightblue);
        // Pull-to-refresh reloads only the dashboard; the gold-point, bar-chart and referral-count
        // requests follow from its successful answer, and the fast-track status from
        // updateTabValues.
        refreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadDashboard();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts both requests in parallel; because a successful dashboard answer
        // calls updateTabValues, the fast-track status is usually requested a second time shortly
        // after.
        loadFastTrackStatus();
        loadDashboard();

    }

    /**
     * Requests gold-point totals for the current periodFilter and fills the seven gold-point
     * labels and the pie chart. A null body makes the first getter throw; the exception is caught
     * and printed, leaving the previous labels and chart in place.
     */
    private void loadGoldPoints() {
        // The indicator is cleared when this request starts, while loadReferralCounts sets it when
        // it starts, so the indicator's final state depends on which of the parallel requests
        // finishes last.
        refreshLayout.setRefreshing(false);
        goldPointCall = ConfiguredApiClientFactory.createApi().getGoldPointDetails(
                userStore.getUserProfile().getUserId(), periodFilter);
        goldPointCall.enqueue(new Callback<GoldPointResponse>() {
            @Override
            public void onFailure(Call<GoldPointResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
            }

            @Override
            public void onResponse(Call<GoldPointResponse> call, Response<GoldPointResponse> response) {

                try {
                    goldPointResponse = response.body();
                    // The content becomes visible before the labels are filled, so a body that
                    // fails part-way still leaves the scroll view shown.
                    contentScroll.setVisibility(View.VISIBLE);

                    nameEnteredLabel.setText("" + goldPointResponse.getNameEntered());
                    nameEnteredLabel.setPaintFlags(nameEnteredLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    clientConvertedLabel.setText("" + goldPointResponse.getClientConverted());
                    clientConvertedLabel.setPaintFlags(clientConvertedLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    // %.0f rounds to a whole number with half-up rounding, so 12.5 points show as
                    // "13" and 12.4 as "12".
                    goldPointLabel.setText("" +  String.format("%.0f", goldPointResponse.getGoldPoints()));
                    goldPointLabel.setPaintFlags(goldPointLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    directReviewLabel.setText("" + goldPointResponse.getReivewDirect());
                    indirectReviewLabel.setText("" + goldPointResponse.getReivewInDirect());

                    directReferenceLabel.setText("" + goldPointResponse.getReferenceDirect());
                    indirectReferenceLabel.setText("" + goldPointResponse.getReferenceIndirect());

                    directBusinessLabel.setText("" + goldPointResponse.getBusinessDirect());
                    indirectBusinessLabel.setText("" + goldPointResponse.getBusinessIndirect());


                   populatePieChart(3);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the per-month referral bars for the user and hands the list to updateBarChart. A
     * null body makes updateBarChart throw inside the try, so the chart keeps its previous series.
     */
    private void loadBarChart() {

        barChartCall = ConfiguredApiClientFactory.createApi().getBarChartValue(
               userStore.getUserProfile().getUserId());
        barChartCall.enqueue(new Callback<ArrayList<BarChartResponse>>() {
            @Override
            public void onFailure(Call<ArrayList<BarChartResponse>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<BarChartResponse>> call, Response<ArrayList<BarChartResponse>> response) {
                refreshLayout.setRefreshing(false);

                try {
                    barChartData = response.body();
                    contentScroll.setVisibility(View.VISIBLE);

                    updateBarChart();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    // Bar chart entry carrying a second value ("value1") for the converted-client series
    class ReferralBarEntry extends com.anychart.chart.common.dataentry.ValueDataEntry {
        /**
         * Stores converted under the key "value1" that the second series mapping reads.
         */
        public ReferralBarEntry(String x, Number value, Number converted) {
            // The first value is stored under the standard "value" key, which the "Total
            // Referrals" series maps.
            super(x, value);
            setValue("value1", converted);
        }
    }
    /**
     * Rebuilds the chart data from barChartData; an empty list produces columns with no points,
     * while a null list throws in the loop and is caught by the caller.
     */
    private void updateBarChart() {
        List<com.anychart.chart.common.dataentry.DataEntry> data = new ArrayList<>();
        for (int i = 0; i < barChartData.size(); i++) {
            // Each entry is the x label getMonthName() with getTotalReferrals() as the first bar value and
            // getClientConverted() as "value1" for the second series.
            data.add(new ReferralBarEntry(barChartData.get(i).getMonthName(), barChartData.get(i).getTotalReferrals(), barChartData.get(i).getClientConverted()));
        }
        com.anychart.data.Set set = com.anychart.data.Set.instantiate();
        set.data(data);

        // Removing the old series first makes each reload replace the two series instead of adding
        // two more every time.
        barChart.removeAllSeries();
        // Both series share one data set; mapAs picks which key becomes each column's value, so a
        // row with 8 referrals and 3 conversions draws bars of 8 and 3 for that month.
        barChart.column(set.mapAs("{'value': 'value'}"))
                .name("Total Referrals");
        barChart.column(set.mapAs("{'value': 'value1'}"))
                .name("Client Converted");

        synchronized (barChart) {
            barChart.notify();
        }
    }

    /**
     * Asks the server whether the user is on the fast-track plan and switches the header between
     * "WBC FastTrack" and "WBC Standard". The call is not stored in a field, so it cannot be
     * cancelled from here.
     */
    private void loadFastTrackStatus() {
        ConfiguredApiClientFactory.createApi().FastTrackStatus(
                userStore.getUserProfile().getUserId(), AppUtils.getDeviceId())
                .enqueue(new Callback<FastTrackStatusResponse>() {
            @Override
            public void onFailure(Call<FastTrackStatusResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                // The shared progress dialog is hidden on failure here and in the finally block on
                // success, so it never stays up because of this request.
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<FastTrackStatusResponse> call, Response<FastTrackStatusResponse> response) {
                try {
                    FastTrackStatusResponse statusResponse = response.body();
                    if (statusResponse != null) {
                        // Only a "success" status (any case) changes the header; any other status
                        // leaves the card as it was. An empty status list throws on get(0) and is
                        // caught, with the same result.
                        if (statusResponse.getStatus().equalsIgnoreCase("success")) {
                            // Both branches show the card and the level; only the fast-track image
                            // and the title text differ.
                            if (statusResponse.getFastTrackStatus().get(0).getFastTrackStatus().equalsIgnoreCase("Yes")) {
                                fastTrackCard.setVisibility(View.VISIBLE);
                                fastTrackImage.setVisibility(View.VISIBLE);
                                standardLabel.setText("WBC FastTrack");
                                standardLevelLabel.setText("Level : " + statusResponse.getFLevel());
                            } else {
                                fastTrackImage.setVisibility(View.GONE);
                                standardLabel.setText("WBC Standard");
                                standardLevelLabel.setText("Level : " + statusResponse.getFLevel());
                                fastTrackCard.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Requests referral counts for the given type ("1" for this month, "" for the total) and fills
     * the referral labels. The refresh indicator is shown while it runs and cleared in both
     * callbacks.
     */
    private void loadReferralCounts(String type) {
        refreshLayout.setRefreshing(true);
        referralCountCall = ConfiguredApiClientFactory.createApi().ReferrelCountReport(
                userStore.getUserProfile().getUserId(), AppUtils.getDeviceId(), type);
        referralCountCall.enqueue(new Callback<ReferrelCountReportResponse>() {
            @Override
            public void onFailure(Call<ReferrelCountReportResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
            }

            @Override
            public void onResponse(Call<ReferrelCountReportResponse> call, Response<ReferrelCountReportResponse> response) {
                refreshLayout.setRefreshing(false);

                try {
                    referralCountResponse = response.body();

                    // Labels change only when the status is "Success" in any case; a null body,
                    // null status or other status keeps the previous counts.
                    if (referralCountResponse != null && referralCountResponse.getStatus() != null &&
                            referralCountResponse.getStatus().equalsIgnoreCase("Success")) {

                        totalRefLabel.setText("" + referralCountResponse.getTotalReferrel());
                        addedRefLabel.setText("" + referralCountResponse.getTotalAddReferrel());
                        pendingRefLabel.setText("" + referralCountResponse.getAvailableRef());
                        refCountLabel.setText("" + referralCountResponse.getMonthlyRef());
                        mfRefCountLabel.setText("" + referralCountResponse.getMFRef());
                        mGainRefCountLabel.setText("" + referralCountResponse.getMGainRef());
                        ccRefCountLabel.setText("" + referralCountResponse.getClientConvertedRef());
                        generalInsRefCountLabel.setText("" + referralCountResponse.getGeninsRef());
                        lifeInsuranceRefCountLabel.setText("" + referralCountResponse.getLifeinsRef());
                        pendingRefLabel.setPaintFlags(pendingRefLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        addedRefLabel.setPaintFlags(addedRefLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        ccRefCountLabel.setPaintFlags(ccRefCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Opens the fast-track client list for all members. The filter is "" in total mode and "3"
     * otherwise, and a count label reading "0" opens nothing in either mode.
     */
    public void CCReferral(View view) {
        if (showTotalMode) {
           if (!ccRefCountLabel.getText().toString().equalsIgnoreCase("0")) {
               Bundle bundle=new Bundle();
               bundle.putString("WBCMemberType", "All");
               bundle.putString("filter","");
               Intent intent=new Intent(getContext(), ActivityWbcClientFasttrackList.class);
               intent.putExtras(bundle);
               startActivity(intent);
           }
        } else {
            if (!ccRefCountLabel.getText().toString().equalsIgnoreCase("0")) {
                Bundle bundle=new Bundle();
                bundle.putString("WBCMemberType", "All");
                bundle.putString("filter","3");
                Intent intent=new Intent(getContext(), ActivityWbcClientFasttrackList.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Loads the main dashboard and, on a "Success" status, fills the GP, referral and portfolio
     * labels, decides whether the redeem card shows, and then starts three follow-up requests.
     * Those follow-ups only run on success, so a failed load leaves every dependent section
     * unchanged.
     */
    private void loadDashboard() {
        refreshLayout.setRefreshing(true);
        dashboardCall = ConfiguredApiClientFactory.createApi().WBCDashboard(userStore.getUserProfile().getUserId(),
                AppUtils.getDeviceId());
        dashboardCall.enqueue(new Callback<WBCDashboardResponse>() {
            @Override
            public void onFailure(Call<WBCDashboardResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                Logger.log("onFailure", t.getMessage());
            }

            @Override
            public void onResponse(Call<WBCDashboardResponse> call, Response<WBCDashboardResponse> response) {
                refreshLayout.setRefreshing(false);

                try {
                    WBCDashboardResponse body = response.body();

                    // A failed or empty answer keeps the figures of the last successful load.
                    if (body != null && body.getStatus() != null &&
                            body.getStatus().equalsIgnoreCase("Success")) {
                        // Cached before any label is filled, so updateTabValues and the redeem
                        // dialog see the new answer even if a later step throws.
                        dashboardResponse = body;

                        updateTabValues();

                        // Gold quantity is shown with a " gm" suffix, for example "1.5 gm".
                        goldsLabel.setText(dashboardResponse.getGoldIngm() + " gm");
                        fastTrackCountLabel.setText("" + dashboardResponse.getFastTrack());
                        standardCountLabel.setText("" + dashboardResponse.getStandard());

                        fastTrackCountLabel.setPaintFlags(fastTrackCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        standardCountLabel.setPaintFlags(standardCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        oneMonthRefCountLabel.setText("" + dashboardResponse.getCurrentMonthRCount());
                        twoMonthRefCountLabel.setText("" + dashboardResponse.getLast2MonthRCount());
                        threeMonthRefCountLabel.setText("" + dashboardResponse.getLast3MonthRCount());

                        oneMonthRefCountLabel.setPaintFlags(oneMonthRefCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        twoMonthRefCountLabel.setPaintFlags(standardCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        threeMonthRefCountLabel.setPaintFlags(threeMonthRefCountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        totalPdGpLabel.setText(""+dashboardResponse.getTotalPDReviewGP());
                        stockGpLabel.setText("" + dashboardResponse.getStockPortfolioGP());
                        mfGpLabel.setText("" + dashboardResponse.getMFPortfolioGP());
                        healthGpLabel.setText("" + dashboardResponse.getHealthInsuranceGP());
                        homeLoanGpLabel.setText("" + dashboardResponse.getHousingLoanGP());
                        vehicleGpLabel.setText("" + dashboardResponse.getCarInsuranceGP());
                        lifeInsuranceGpLabel.setText("" + dashboardResponse.getLifeInsuranceGP());
                        reGpLabel.setText("" + dashboardResponse.getRealEStateGP());
                        // Own-business GP is the sum of two string fields, for example "1200" and
                        // "300" give 1500. If either is not a whole number, parseLong throws and
                        // the catch below skips every later line, including the three follow-up
                        // loads.
                        long ownBsInsAddGP = Long.parseLong(dashboardResponse.getTotalGoldPoints()) + Long.parseLong(dashboardResponse.getStockTransactionTotalGP());
                        ownBusinessLabel.setText(""+ownBsInsAddGP);

                        stockCountLabel.setText("" + dashboardResponse.getStockOwnbizCount());
                        stockLabel.setText(dashboardResponse.getStockOwnbizAmt()+" \u20b9");
                        mfCountLabel.setText(""+dashboardResponse.getTotalOwnBusinessCount());
                        mfTotalLabel.setText(dashboardResponse.getTotalOwnBusiness()+" \u20b9");
                        insuranceCountLabel.setText(""+dashboardResponse.getInsOwnbizCount());
                        insuranceTotalLabel.setText(dashboardResponse.getInsOwnbizAmt()+" \u20b9");
                        mGainLabel.setText(dashboardResponse.getMgainOwnbizAmt()+" \u20b9");
                        mGainCountLabel.setText(""+dashboardResponse.getMgainOwnbizCount());
                        // The real-estate own-business amount is written as a fixed "0 ₹" and does
                        // not come from the response.
                        reLabel.setText("0 \u20b9");
                        currentStockCountLabel.setText("" + dashboardResponse.getStockTransGPCount());
                        currentStockLabel.setText(dashboardResponse.getStockTransGP()+" \u20b9");
                        totalStockGpTransLabel.setText("" + dashboardResponse.getStockTransactionTotalGP());

                        mfTotalGpLabel.setText(""+dashboardResponse.getMFTotalGP());
                        insuranceTotalGpLabel.setText(""+dashboardResponse.getInsTotalGP());
                        mGainTotalGpLabel.setText(""+dashboardResponse.getMGainTotalGP());
                        stockTotalGpLabel.setText(""+dashboardResponse.getStockAccountTotalGP());
                        reTotalGpLabel.setText(""+dashboardResponse.getRETotalGP());
                        // The current-stock total uses the same getStockTransactionTotalGP() value as
                        // totalStockGpTransLabel and as the second term of the own-business sum.
                        currentStockTotalGpLabel.setText(""+dashboardResponse.getStockTransactionTotalGP());

                        mfTotalGpLabel.setPaintFlags(mfTotalGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        insuranceTotalGpLabel.setPaintFlags(insuranceTotalGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        mGainTotalGpLabel.setPaintFlags(mGainTotalGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        stockTotalGpLabel.setPaintFlags(stockTotalGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        reTotalGpLabel.setPaintFlags(reTotalGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        currentStockTotalGpLabel.setPaintFlags(currentStockTotalGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        // Both the redeem amount and its step restart at getTotalRedeempoints(),
                        // discarding any +/- changes made in an earlier dialog.
                        selectedGp = dashboardResponse.getTotalRedeempoints();
                        gpStep = dashboardResponse.getTotalRedeempoints();
                        earnedPointsLabel.setText("" + dashboardResponse.getTotalpoints());

                        // Shown as "direct/total", e.g. getDirectReferrels()=4 and getAvailableReferrels()=10 give "4/10".
                        referralLabel.setText(dashboardResponse.getDirectReferrels() + "/" + dashboardResponse.getAvailableReferrels());
                        directReferralLabel.setText("" + dashboardResponse.getDirectReferrels());
                        existingClientLabel.setText("" + dashboardResponse.getExistingClients());

                        indirectReferralLabel.setText("" + dashboardResponse.getInDirectReferrels());
                        directReferralLabel.setText("" + dashboardResponse.getDirectReferrels());

                        stockPdRequestCountLabel.setText("" + dashboardResponse.getStockPDReqCount());
                        mfPdRequestCountLabel.setText("" + dashboardResponse.getMfPDReqCount());
                        healthPdRequestCountLabel.setText("" + dashboardResponse.getHealthPDReqCount());
                        vehiclePdRequestCountLabel.setText("" + dashboardResponse.getVehiclePDReqCount());
                        rePdRequestCountLabel.setText("" + dashboardResponse.getREPDReqCount());
                        homeLoanPdRequestCountLabel.setText("" + dashboardResponse.getHLoanReqCount());
                        lifePdRequestCountLabel.setText("" + dashboardResponse.getLifeInsReqCount());

                        creditGpLabel.setText("" + dashboardResponse.getCreditGP());
                        nonRedeemableGpLabel.setText("" + dashboardResponse.getTotalNonRedembleGP());
                        businessGpLabel.setText("" + dashboardResponse.getTotalBusinessGp());
                        totalGpLabel.setText("" + dashboardResponse.getTotlaAvailableGP());
                        nonRedeemableGpLabel.setPaintFlags(nonRedeemableGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        businessGpLabel.setPaintFlags(businessGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        creditGpLabel.setPaintFlags(creditGpLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        // The WBC flag in preferences is only ever turned on here; zero direct
                        // referrals leave the stored value as it was.
                        if (dashboardResponse.getDirectReferrels() > 0) {
                            sessionManager.setWbcEnabled(true);
                        }

                        // With points above zero both the redeem card and the top block appear;
                        // with zero only the redeem card is hidden, so the top block keeps
                        // whatever visibility it already had.
                        if(dashboardResponse.getTotalpoints()> 0.00) {
                            redeemCard.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                        } else {
                            redeemCard.setVisibility(View.GONE);
                        }

                        // These three requests run in parallel; each updates its own views and
                        // none waits for another.
                        loadGoldPoints();
                        loadBarChart();
                        loadReferralCounts("1");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the shared family/friend/neighbour/other labels and the total referral GP from either
     * the direct or the indirect fields, depending on isDirectMode. Once a dashboard load has
     * succeeded, every call also re-requests the fast-track status, so each tab switch and each
     * dashboard load makes that network call.
     */
    private void updateTabValues() {
        // Before the first successful dashboard load there are no figures to show.
        if (dashboardResponse == null) {
            return;
        }
        // The selected tab is drawn in the accent colour and the other in black, and every shared
        // label is overwritten so no value from the other mode remains.
        if (isDirectMode) {
           directTab.setTextColor(getResources().getColor(R.color.colorAccent));
           indirectTab.setTextColor(getResources().getColor(R.color.black));
            totalReferralGpLabel.setText("" + dashboardResponse.getTotalGPpoints());
            familyCountLabel.setText("" + dashboardResponse.getTotalFamilyRef());
            familyLabel.setText("" + dashboardResponse.getTotalFamilyGP());
            friendLabel.setText("" + dashboardResponse.getTotalFriendGP());
            friendCountLabel.setText("" + dashboardResponse.getTotalFriendRef());
            neighbourLabel.setText("" + dashboardResponse.getTotalNeighboursGP());
            neighbourCountLabel.setText("" + dashboardResponse.getTotalNeighboursRef());
            otherCountLabel.setText("" + dashboardResponse.getTotalOtherRef());
            otherLabel.setText("" + dashboardResponse.getTotalOtherGP());
            dashboardResponse.getTotalFamilyRef();


        } else {
            indirectTab.setTextColor(getResources().getColor(R.color.colorAccent));
            directTab.setTextColor(getResources().getColor(R.color.black));
            totalReferralGpLabel.setText("" + dashboardResponse.getIndirecttotalGPpoints());
            familyCountLabel.setText("" + dashboardResponse.getIndirectTotalFamilyRef());
            familyLabel.setText("" + dashboardResponse.getIndirectTotalFamilyGP());
            friendLabel.setText("" + dashboardResponse.getIndirectTotalFriendGP());
            friendCountLabel.setText("" + dashboardResponse.getIndirectTotalFriendRef());
            neighbourLabel.setText("" + dashboardResponse.getIndirectTotalNeighboursGP());
            neighbourCountLabel.setText("" + dashboardResponse.getIndirectTotalNeighboursRef());
            otherCountLabel.setText("" + dashboardResponse.getIndirectTotalOtherRef());
            otherLabel.setText("" + dashboardResponse.getIndirectTotalOtherGP());


        }

        // Runs after both branches, so any call that gets past the null check requests the
        // fast-track status again.
        loadFastTrackStatus();
    }

    /**
     * Draws three slices (review, reference and business GP) from goldPointResponse, which must
     * already be set; its count argument is not read.
     */
    private void populatePieChart(int count) {

        ArrayList<com.github.mikephil.charting.data.PieEntry> yVals1 = new ArrayList<com.github.mikephil.charting.data.PieEntry>();

        // Each slice adds the direct and indirect parts of one kind, e.g. getReivewDirect()+getReivewInDirect() for the review
        // slice. With percent values enabled on the chart, the slices show their shares of the sum
        // of all three.
        yVals1.add(new com.github.mikephil.charting.data.PieEntry(goldPointResponse.getReivewDirect().longValue() + goldPointResponse.getReivewInDirect().longValue(), "Review GP"));
        // Reference and business slices keep fractions by adding doubleValue() parts, while the
        // review slice adds longValue() parts, which drops each fraction; 2.7 and 1.6 give a
        // review value of 3 rather than 4.3.
        yVals1.add(new com.github.mikephil.charting.data.PieEntry((float) (goldPointResponse.getReferenceDirect().doubleValue()+ goldPointResponse.getReferenceIndirect().doubleValue()), "Reference GP"));
        yVals1.add(new com.github.mikephil.charting.data.PieEntry((float) (goldPointResponse.getBusinessDirect().doubleValue()+ goldPointResponse.getBusinessIndirect().doubleValue()), "Business GP"));

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);

        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(R.color.amber_dark);
        colors.add(R.color.grey_dark);
        colors.add(R.color.blue_dark);

        // This overload resolves colour resource ids through the context; with three entries only
        // the first three colours are used.
        dataSet.setColors(new int[]{R.color.amber_double_selector, R.color.grey_dark,  R.color.blue_dark,
                R.color.deep_orange_double_selector, R.color.CornflowerBlue}, getContext());
        dataSet.setValueLinePart1OffsetPercentage(70f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);

        investmentPieChart.setDrawSliceText(false);
        dataSet.setXValuePosition(com.github.mikephil.charting.data.PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(com.github.mikephil.charting.data.PieDataSet.ValuePosition.OUTSIDE_SLICE);

        investmentPieChart.getLegend().setEnabled(true);
        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);

        // With percent values on, the formatter receives each slice's share, so shares 30, 10 and
        // 60 print as "30.00%", "10.00%" and "60.00%".
        data.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.02f", value) + "%";
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        investmentPieChart.setData(data);

        // Passing null clears any highlighted slice from an earlier tap before the redraw.
        investmentPieChart.highlightValues(null);
        investmentPieChart.invalidate();
    }

    /**
     * Sets the pie chart's fixed look once per view; populatePieChart later supplies only the data
     * and data-set styling.
     */
    private void setupPieChart() {
        // Percent mode makes the chart convert each slice value into its share of the total before
        // formatting.
        investmentPieChart.setUsePercentValues(true);
        investmentPieChart.getDescription().setEnabled(false);
        investmentPieChart.setExtraOffsets(5, 10, 5, 5);

        investmentPieChart.setDragDecelerationFrictionCoef(0.95f);

        investmentPieChart.setCenterText(buildCenterText());
        // This later call replaces the offsets set a few lines above, leaving 20 on the left and
        // right and none at top and bottom.
        investmentPieChart.setExtraOffsets(20, 0, 20, 0);

        investmentPieChart.setDrawHoleEnabled(true);
        investmentPieChart.setHoleColor(Color.WHITE);

        investmentPieChart.setTransparentCircleColor(Color.WHITE);
        investmentPieChart.setTransparentCircleAlpha(10);

        // The hole takes 45 percent of the radius, which leaves room for the "Gold Points" centre
        // text.
        investmentPieChart.setHoleRadius(45f);
        investmentPieChart.setTransparentCircleRadius(21f);

        investmentPieChart.setDrawCenterText(true);

        investmentPieChart.setRotationAngle(0);

        investmentPieChart.setRotationEnabled(true);
        investmentPieChart.setHighlightPerTapEnabled(true);

        investmentPieChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // The slices grow in over 1400 milliseconds with ease-in-out timing each time the view is
        // built.
        investmentPieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EaseInOutQuad);

        investmentPieChart.setEntryLabelColor(Color.GRAY);
        investmentPieChart.setEntryLabelTextSize(11f);
    }

    private CharSequence buildCenterText() {
        return new SpannableString("Gold Points");
    }

    /**
     * These five methods open the investment gold-point ledger and differ only in the
     * InvestmentType extra: "mgain", "equity", "insurance", "stock" or "sip". The View argument is
     * not read.
     */
    public void MGain(View view) {
        startActivity(new Intent(getContext(), InvestmentGoldPointsLedgerActivity.class)
                .putExtra("InvestmentType", "mgain"));
    }

    public void StockAC(View view) {
        startActivity(new Intent(getContext(), InvestmentGoldPointsLedgerActivity.class)
                .putExtra("InvestmentType", "equity"));
    }

    public void insurance(View view) {
        startActivity(new Intent(getContext(), InvestmentGoldPointsLedgerActivity.class)
                .putExtra("InvestmentType", "insurance"));
    }

    public void Stock(View view) {
        startActivity(new Intent(getContext(), InvestmentGoldPointsLedgerActivity.class)
                .putExtra("InvestmentType", "stock"));
    }

    public void MFSIP(View view) {
        startActivity(new Intent(getContext(), InvestmentGoldPointsLedgerActivity.class)
                .putExtra("InvestmentType", "sip"));
    }

    /**
     * Builds and shows the redeem dialog with the wallet total and eligible GP from the cached
     * dashboard, so dashboardResponse must be non-null when it is called. The amount field starts
     * at selectedGp and Save sends it through sendRedeemRequest.
     */
    private void showRedeemDialog() {

        if(currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        currentDialog = new Dialog(getContext());
        View add_Dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.item_redeem_request_dialog, null);
        // Animations are set on the window attributes before the dialog is shown so they apply to
        // its first appearance.
        currentDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currentDialog.setContentView(add_Dialog);

        final AppCompatEditText amountInputEL = (AppCompatEditText) add_Dialog.findViewById(R.id.ed_gp_amount);
        final ImageView subtractInputEL = (AppCompatImageView) add_Dialog.findViewById(R.id.imgSub);
        final ImageView addInputEL = (AppCompatImageView) add_Dialog.findViewById(R.id.imgAdd);
        TextView btn_savered = (AppCompatTextView) add_Dialog.findViewById(R.id.txtSave);
        TextView totalGpLB = (AppCompatTextView) add_Dialog.findViewById(R.id.txtTotalGP);
        TextView eligibleGpLB = (AppCompatTextView) add_Dialog.findViewById(R.id.txtEligibleGP);

        AppUtils.applyClickEffect(subtractInputEL);
        AppUtils.applyClickEffect(addInputEL);
        AppUtils.applyClickEffect(btn_savered);
        final ImageView imgCancle = (ImageView) add_Dialog.findViewById(R.id.imgClose);
        totalGpLB.setText(""+dashboardResponse.getTotalpoints());
        eligibleGpLB.setText(""+dashboardResponse.getTotalBusinessGp());
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDialog.dismiss();
            }
        });

        // The field shows selectedGp, which keeps earlier +/- changes until the next load resets it.
        amountInputEL.setText("" + selectedGp);
        subtractInputEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount never drops below one step: with a step of 500 and an amount of 1500,
                // taps give 1000, then 500, then stay at 500. A step of 0 leaves the amount
                // unchanged on both buttons.
                if (selectedGp > gpStep) {
                    selectedGp = selectedGp - gpStep;
                }
                amountInputEL.setText("" + selectedGp);
            }
        });
        addInputEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one step with no upper limit; the wallet check happens only when
                // the request is sent.
                selectedGp = selectedGp + gpStep;
                amountInputEL.setText("" + selectedGp);
            }
        });

        btn_savered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount in the field is what is requested; text that is not a whole number
                // puts selectedGp back in the field.
                try {
                    // On unparsable text the request is still sent, using the selectedGp value
                    // from before the tap.
                    selectedGp = Long.parseLong(amountInputEL.getText().toString().trim());
                } catch (NumberFormatException e) {
                    amountInputEL.setText("" + selectedGp);
                }
                sendRedeemRequest(selectedGp);
            }
        });

        // Copying the current attributes first keeps the animation and other window settings while
        // widening the dialog to the screen width and sizing its height to the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(currentDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        currentDialog.show();
        currentDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows the referral-type chooser. The family option opens the family screen and dismisses the
     * dialog; the friend, neighbour and other options open the direct month-wise list with
     * ReferralType "Friend", "Neighbour" or "" and leave the dialog open behind it.
     */
    private void showReferralTypeDialog() {
        if(currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        currentDialog = new Dialog(getContext());
        View add_Dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.referral_dialog, null);
        currentDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currentDialog.setContentView(add_Dialog);

        final AppCompatTextView familyLB = (AppCompatTextView) add_Dialog.findViewById(R.id.txtFamily);
        final AppCompatTextView friendsLB = (AppCompatTextView) add_Dialog.findViewById(R.id.txtFriend);
        final AppCompatTextView neighboursLB = (AppCompatTextView) add_Dialog.findViewById(R.id.txtNeighbours);
        final AppCompatTextView otherssLB = (AppCompatTextView) add_Dialog.findViewById(R.id.txtOthers);

        AppUtils.applyClickEffect(familyLB);
        AppUtils.applyClickEffect(friendsLB);
        AppUtils.applyClickEffect(neighboursLB);
        AppUtils.applyClickEffect(otherssLB);

        final ImageView imgCancle = (ImageView) add_Dialog.findViewById(R.id.imgClose);

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDialog.dismiss();
            }
        });

        familyLB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(getContext(), FamilyWBCActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                currentDialog.dismiss();
            }
        });

        friendsLB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("ReferralType","Friend");
                Intent intent=new Intent(getContext(), ActivityReferrlListByMonth.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        neighboursLB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("ReferralType","Neighbour");
                Intent intent=new Intent(getContext(), ActivityReferrlListByMonth.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        otherssLB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("ReferralType","");
                Intent intent=new Intent(getContext(), ActivityReferrlListByMonth.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Here the width is set before show(), whereas the other two dialogs apply it after
        // show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(currentDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        currentDialog.getWindow().setAttributes(layoutParams);
        currentDialog.show();
    }
    /**
     * Asks the user to add referrals so credit GP becomes redeemable; its only button closes the
     * dialog and starts the contacts permission flow.
     */
    private void showAddReferralsDialog() {
        if(currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }

        currentDialog = new Dialog(getContext());
        View add_Dialog = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_addcontact, null);
        currentDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        currentDialog.setContentView(add_Dialog);
        // Tapping outside does not close this dialog, so it ends only through its button or a back
        // press.
        currentDialog.setCanceledOnTouchOutside(false);

        TextView contentLB = (AppCompatTextView) add_Dialog.findViewById(R.id.content);

        TextView btn_save = (AppCompatTextView) add_Dialog.findViewById(R.id.txtSave);
        AppUtils.applyClickEffect(btn_save);


        // The message quotes the credit label as displayed, so a label of "250" reads "...convert
        // your 250 gold points redeemable".
        contentLB.setText("Please add more referrals to convert your "+creditGpLabel.getText().toString()+" gold points redeemable");

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDialog.dismiss();
                requestContactsPermission();
            }
        });

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(currentDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        currentDialog.show();
        currentDialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * Checks the wallet balance, then the quarterly date window, and only then sends the
     * redemption request for amount. Month and day come from the device clock in the default time
     * zone, and dashboardResponse must be non-null.
     */
    private void sendRedeemRequest(long amount) {
        Date currentTime = Calendar.getInstance().getTime();
        // "MM" and "dd" give zero-padded text such as "04" and "05", which parseInt turns into 4
        // and 5.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        String monthText = monthFormat.format(currentTime);
        String dayText = dayFormat.format(currentTime);

        Logger.log("WBCDashboardActivity", "Month:" + monthText);
        Logger.log("WBCDashboardActivity", "Day:" + dayText);
        int month = Integer.parseInt(monthText);
        int date = Integer.parseInt(dayText);

        // The wallet check runs first, so a short balance gets its own message even outside the
        // redemption window. The amount is compared against the same getTotalpoints() value the redeem dialog
        // shows as total GP.
        if (dashboardResponse.getTotalpoints() >= amount) {
            // Redemption requests are accepted only in the first week of each quarter
            if (month == 1 || month == 4 || month == 7 || month == 10) {
                // With month 4, day 7 passes and day 8 shows the date-range toast; together with
                // the month check this allows the 1st to the 7th of January, April, July and
                // October.
                if (date < 8) {
                    // The progress dialog is hidden in both callbacks, so a failed request leaves
                    // no spinner but also shows no message.
                    AppUtils.showProgressDialog(getContext(), false);
                    redeemCall = ConfiguredApiClientFactory.createApi().AddRedemptionGoldReq(
                            userStore.getUserProfile().getUserId(), AppUtils.getDeviceId(), amount + "");
                    redeemCall.enqueue(new Callback<HolidayBookingListResponse>() {
                        @Override
                        public void onFailure(Call<HolidayBookingListResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                        }

                        @Override
                        public void onResponse(Call<HolidayBookingListResponse> call, Response<HolidayBookingListResponse> response) {
                            AppUtils.hideProgressDialog();
                            HolidayBookingListResponse redeemResponse = response.body();

                            // The dialog is closed only on a "success" status. Any other status
                            // shows the server's getMsg() text as a toast. A null body or a null status
                            // shows nothing.
                            if (redeemResponse != null && redeemResponse.getStatus() != null && redeemResponse.getStatus().equalsIgnoreCase("success")) {
                                if (currentDialog != null && currentDialog.isShowing()) {
                                    currentDialog.dismiss();
                                }
                                showRedeemSuccess();
                            } else if (redeemResponse != null && redeemResponse.getStatus() != null) {
                                Toast.makeText(getContext(), redeemResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "send redeem request date range : (jan 1-7, apr 1-7, july 1-7, oct 1-7)", Toast.LENGTH_LONG).show();
                }
            } else {
                // A month outside the four quarter months gets the same date-range message as a
                // day after the 7th.
                Toast.makeText(getContext(), "send redeem request date range : (jan 1-7, apr 1-7, july 1-7, oct 1-7)", Toast.LENGTH_LONG).show();
            }
        } else {
            // The balance check compares against total points, not against the eligible business
            // GP the dialog also shows.
            Toast.makeText(getContext(), "You do not have sufficient gold points in your gold point wallet !!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the system contact picker; the chosen contact is delivered back to this fragment under
     * CONTACT_PICKER_RESULT.
     */
    private void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, CONTACT_PICKER_RESULT);
    }

    /**
     * When the contacts permission is already held, or the device runs below Android M where
     * permissions are granted at install, the picker opens at once. Otherwise the request uses
     * code 2001, and onRequestPermissionsResult opens the picker once it is granted.
     */
    public void requestContactsPermission() {
        // Check Permission Now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, an explanation dialog appears
                // first and the permission request follows once it is dismissed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    // The request runs on any dismissal, whether the user pressed OK, pressed back
                    // or the dialog was closed otherwise.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @TargetApi(Build.VERSION_CODES.M)
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    requestPermissions(
                                            new String[]{Manifest.permission.READ_CONTACTS}
                                            , 2001);
                                }
                            });
                    builder.show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2001);
                }
            } else {
                pickContact();
            }
        } else {
            pickContact();
        }
    }

    /**
     * Only request code 2001 with a granted first result opens the picker; a denial or an empty
     * result array does nothing beyond the superclass call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickContact();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Capitalises the first character of each whitespace-separated word and leaves the rest
     * unchanged; empty pieces from repeated spaces are skipped, so "  gOLD  point " becomes "GOLD
     * Point". str must not be null.
     */
    public String toTitleCase(String str) {

        String[] words = str.split("\\s");
        String ret = "";

        for(String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            String first = word.substring(0, 1);
            String end = word.substring(1);
            // Each word is followed by one space, and the trim in the return removes the last one.
            ret += first.toUpperCase() + end + " ";
        }
        return ret.trim();
    }

    private void setupDefaults() {


    }

    /**
     * Shows the redemption success dialog; its OK button closes it and opens the redemption list,
     * and the negative action does nothing.
     */
    public void showRedeemSuccess() {
        new DialogFactory(getActivity())
                .createInfoDialog(getString(R.string.success_checkout),
                        String.format(getString(R.string.msg_success_checkout_gold_redeem)), getString(R.string.OK), R.drawable.img_checkout_success,
                        new DialogActionListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), GPRedeemListActivity.class));
                            }

                            @Override
                            public void onNegativeClick(Dialog dialog) {

                            }
                        }).show();
    }


    /**
     * Asks the user to log in; YES opens the login screen with the boolean extra "flag" set to
     * true, NO only closes the prompt.
     */
    public void showLoginPrompt() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogB=new androidx.appcompat.app.AlertDialog.Builder(getContext());
        alertDialogB.setTitle("Ooopss !!");
        alertDialogB.setMessage("Please Login first to continue further process");
        alertDialogB.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("flag",true);
                startActivity(intent);
            }
        });
        alertDialogB.setNegativeButton(R.string.NO, null);
        alertDialogB.show();
    }


    /**
     * FastTrackMember and StandardMember open the same member list with WBCMemberType "FastTrack"
     * or "Standard" and an empty filter, so neither is limited by the period spinner.
     */
    public void FastTrackMember(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("WBCMemberType", "FastTrack");
        bundle.putString("filter","");
        Intent intent=new Intent(getContext(), ActivityWbcClientFasttrackList.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void StandardMember(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("WBCMemberType", "Standard");
        bundle.putString("filter","");
        Intent intent=new Intent(getContext(), ActivityWbcClientFasttrackList.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Passes the current period code as text, for example "5" while All Time is selected, so the
     * list matches the dashboard's period.
     */
    public void AllClient(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("WBCMemberType", "All");
        bundle.putString("filter",String.valueOf(periodFilter));
        Intent intent=new Intent(getContext(), ActivityWbcClientFasttrackList.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Opens the month-wise GP summary for the selected period, while llTotalGP opens it with an
     * empty filter.
     */
    public void GoldPoints(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("filter",String.valueOf(periodFilter));
        Intent intent=new Intent(getContext(), ActivityMonthwiseGpSummary.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Same list as the added-referral label, but narrowed to the selected period through
     * periodFilter.
     */
    public void NameEntered(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("WBCMemberType", "AllNameEntered");
        bundle.putString("filter",String.valueOf(periodFilter));
        Intent intent=new Intent(getContext(), ActivityNameEnteredList.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void llTotalGP(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("filter","");
        Intent intent=new Intent(getContext(), ActivityMonthwiseGpSummary.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Goes straight to the contacts permission flow without the add-referrals dialog shown by the
     * credit-GP tap.
     */
    public void llPendingGP(View view) {
        requestContactsPermission();
    }
}
