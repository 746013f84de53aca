/*
 * Shows a user's gold point ledger for a chosen period, fetched from the server through Retrofit
 * and listed in a RecyclerView. onCreate binds the views, fills the year and month spinners and
 * preselects them from the "Month" and "Year" intent extras. When extras are present, onCreate
 * also starts the first load; the All button reloads with empty month and year. loadLedger refills
 * the shared ledgerItems list on a successful reply and then calls showTotals, which either sums
 * credits and debits into the header and footer or shows the empty-state view. The pending request
 * is kept in ledgerCall so onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.GoldPointLedgerAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.GoldPointLedgerListResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMonthlyGpLedger extends AppCompatActivity {
    /**
     * Created in onCreate before any load; loadLedger reads the user id from its stored profile,
     * so it must be set before the first request.
     */
    private DatabaseHelper session;
    private Toolbar toolbar;

    private RecyclerView ledgerRecycler;
    private GoldPointLedgerAdapter ledgerAdapter;
    /**
     * Changed only on a successful response, where it is cleared and refilled in place; the same
     * list object is passed to every new adapter and is read again by showTotals.
     */
    private ArrayList<GoldPointLedgerListResponse.GoldReferrelList> ledgerItems = new ArrayList();

    private AppCompatTextView monthlyReferralView;
    private AppCompatTextView creditTotalView;
    private AppCompatTextView debitTotalView;
    private AppCompatTextView totalView;
    private TextView allButton;

    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;

    private DecimalFormat pointDecimalFormat = new DecimalFormat("##");

    /**
     * Holds only the most recent request; each loadLedger call replaces the reference, so
     * onDestroy cancels just that one.
     */
    private Call<GoldPointLedgerListResponse> ledgerCall;

    private void setupToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gold Points Ledger");
    }

    /**
     * month and year are sent unchanged: a code such as "03" with a year, "Today" or "Current
     * week" with an empty year, or two empty strings from the All button. The progress dialog
     * shown here is hidden in onFailure and, through finally, after any response.
     */
    private void loadLedger(String month, String year) {
        AppUtils.showProgressDialog(this, Boolean.valueOf(true));
        ledgerCall = ConfiguredApiClientFactory.createApi().GoldLedgerListByMonth(this.session.getUserProfile().getUserId(), AppUtils.getDeviceId(), month, year);
        ledgerCall.enqueue(new Callback<GoldPointLedgerListResponse>() {
            public void onFailure(Call<GoldPointLedgerListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }

            public void onResponse(Call<GoldPointLedgerListResponse> call, Response<GoldPointLedgerListResponse> response) {
                try {
                    // body() is null for a non-2xx reply, so such a reply, like any status other
                    // than "success" (compared ignoring case), leaves the previous list, adapter
                    // and totals on screen.
                    GoldPointLedgerListResponse ledgerResponse = response.body();
                    if (ledgerResponse != null) {
                        if (ledgerResponse.getStatus().equalsIgnoreCase("success")) {
                            List<GoldPointLedgerListResponse.GoldReferrelList> ledgerList = ledgerResponse.getGoldReferrelList();
                            ledgerItems.clear();
                            ledgerItems.addAll(ledgerList);
                            // A new adapter is built on each successful load instead of notifying
                            // the old one; showTotals reads this adapter's item count, so it must
                            // be assigned before that call.
                            ledgerAdapter = new GoldPointLedgerAdapter(getApplicationContext(), ledgerItems);
                            ledgerRecycler.setAdapter(ledgerAdapter);
                            showTotals(ledgerResponse);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null status or list, is
                    // only printed; the finally block still dismisses the dialog.
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    private void showTotals(GoldPointLedgerListResponse response) {
        View view = findViewById(R.id.lyt_no_item);
        // With no items the empty-state view is shown, header and footer are hidden and the method
        // returns early, so the three total views keep whatever text they had before.
        if (this.ledgerAdapter.getItemCount() == 0) {
            view.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        Double creditTotal = 0.0;
        Double debitTotal = 0.0;
        // Items of type 1 count as debits and every other type, including 0, as credits. For
        // example amounts 10 (type 1) and 25.6 (type 0) give a debit total of 10 and a credit
        // total of 25.6.
        for (int i = 0; i < this.ledgerItems.size(); i++) {
            if (this.ledgerItems.get(i).getType().intValue() == 1) {
                debitTotal = Double.valueOf(debitTotal + this.ledgerItems.get(i).getAmount().doubleValue());
            } else {
                creditTotal = Double.valueOf(creditTotal + this.ledgerItems.get(i).getAmount().doubleValue());
            }
        }
        // Math.round rounds half up to a long, so the example shows credit 26, debit 10 and total
        // 16, the total being rounded once from the exact difference 15.6 rather than built from
        // the rounded parts.
        this.creditTotalView.setText("" + Math.round(creditTotal));
        this.debitTotalView.setText("" + Math.round(debitTotal));
        this.totalView.setText("" + Math.round(Double.valueOf(creditTotal - debitTotal).doubleValue()));
        // Hiding the empty view here undoes an earlier empty result when a later load returns
        // items.
        view.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Filled once in onCreate with year strings; yearArray is rebuilt from it there before the
     * year adapter is created.
     */
    private ArrayList<String> yearList = new ArrayList();
    String year = "";
    String month = "";
    /**
     * Sized while yearList is still empty at field initialisation, so it holds no entries until
     * onCreate replaces it.
     */
    String[] yearArray = new String[this.yearList.size()];
    /**
     * The two period labels come first, so "Jan" sits at position 2; positions are found by label
     * with getPosition, not computed from the month number.
     */
    String[] monthNames = new String[]{"Today", "Current week", "Jan", "Feb", "March", "April", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_gp_ledger);
        this.session = new DatabaseHelper(this);
        setupToolbar();
        this.ledgerRecycler = (RecyclerView) findViewById(R.id.rvLedger);
        this.monthlyReferralView = (AppCompatTextView) findViewById(R.id.txtMonthlyReferral);
        this.creditTotalView = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        this.debitTotalView = (AppCompatTextView) findViewById(R.id.txtDebitTotal);
        this.totalView = (AppCompatTextView) findViewById(R.id.txtTotal);
        this.bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        this.headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        // Header and footer stay hidden until showTotals finds at least one item.
        this.headerLayout.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        this.ledgerRecycler.setLayoutManager(llm);
        // The loop adds every year from 2017 through the
        // current year inclusive, for example 2017 to 2024 gives eight entries. If the device
        // clock is set before 2017, the list is empty.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int k = 2017;
        while (true) {
            if (k > currentYear) {
                break;
            }
            this.yearList.add(String.valueOf(k));
            k++;
        }
        // The year adapter is built from this array, so the array must be created after the loop
        // has run.
        this.yearArray = this.yearList.toArray(new String[this.yearList.size()]);
        Bundle extras = getIntent().getExtras();
        final Spinner monthSpinner = (Spinner) findViewById(R.id.spinner1);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.monthNames);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
        final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        final Spinner yearSpinner = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.yearArray);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);
        // Limit the dropdown height of both spinners through the private popup field
        try {
            // Both lookups read the same declared Spinner field by reflection, and 600 is passed
            // to setHeight in pixels. If the field is absent, cannot be accessed or is not a
            // ListPopupWindow, the caught error is ignored and the dropdowns keep their default
            // height.
            Field monthPopupField = Spinner.class.getDeclaredField("mPopup");
            monthPopupField.setAccessible(true);
            Field yearPopupField = Spinner.class.getDeclaredField("mPopup");
            yearPopupField.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) monthPopupField.get(monthSpinner);
            ((ListPopupWindow) yearPopupField.get(yearSpinner)).setHeight(600);
            popupWindow.setHeight(600);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        this.allButton = (TextView) findViewById(R.id.txtAll);
        this.allButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reloads with empty month and year regardless of what the spinners currently
                // show.
                ActivityMonthlyGpLedger.this.loadLedger("", "");
            }
        });
        // month and year are read from the extras here so the spinners can show the requested
        // month and year; the comparisons test string content.
        if (extras != null) {
            this.month = extras.getString("Month");
            this.year = extras.getString("Year");
        }
        if (this.month != null) {
            // Only the codes "01" to "12" and the two period labels move the month spinner; any
            // other value leaves it at its first position.
            if ("01".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Jan"));
            }
            if ("02".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Feb"));
            }
            if ("03".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("March"));
            }
            if ("04".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("April"));
            }
            if ("05".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("May"));
            }
            if ("06".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Jun"));
            }
            if ("07".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Jul"));
            }
            if ("08".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Aug"));
            }
            if ("09".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Sept"));
            }
            if ("10".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Oct"));
            }
            if ("11".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Nov"));
            }
            if ("12".equals(this.month)) {
                monthSpinner.setSelection(monthAdapter.getPosition("Dec"));
            }
            // For a period label the year spinner is set to the current year and the month spinner
            // to that same label.
            if ("Today".equals(this.month) || "Current week".equals(this.month)) {
                yearSpinner.setSelection(yearAdapter.getPosition(String.valueOf(currentYear)));
                monthSpinner.setSelection(monthAdapter.getPosition(this.month));
            }
        }
        // Runs after the month block, so a Year extra overrides the current-year selection made
        // for a period label.
        if (this.year != null) {
            yearSpinner.setSelection(yearAdapter.getPosition(this.year));
        }
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = monthSpinner.getSelectedItem().toString();
                s.equalsIgnoreCase("Jan");
                s.equalsIgnoreCase("Feb");
                s.equalsIgnoreCase("March");
                s.equalsIgnoreCase("April");
                s.equalsIgnoreCase("May");
                s.equalsIgnoreCase("Jun");
                s.equalsIgnoreCase("Jul");
                s.equalsIgnoreCase("Aug");
                s.equalsIgnoreCase("Sep");
                s.equalsIgnoreCase("Oct");
                s.equalsIgnoreCase("Nov");
                s.equalsIgnoreCase("Dec");
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = yearSpinner.getSelectedItem().toString();
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Jan");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Feb");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("March");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("April");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("May");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Jun");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Jul");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Aug");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Sep");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Oct");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Nov");
                ActivityMonthlyGpLedger.this.monthNames[i].toString().equalsIgnoreCase("Dec");
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Without extras nothing is loaded until the All button is tapped. month and year hold the
        // extras read above. "Today" and "Current week" are sent with an empty year; any other
        // month is sent together with the year extra.
        if (extras != null) {
            // The Date extra is shown as-is; Bundle.getString gives null when the key is missing.
            this.monthlyReferralView.setText(extras.getString("Date"));
            if ("Today".equals(this.month) || "Current week".equals(this.month)) {
                loadLedger(this.month, "");
                return;
            }
            loadLedger(this.month, this.year);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request still held in ledgerCall, if any, before the activity is torn down.
        if (ledgerCall != null) {
            ledgerCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow acts as back, and the item is still passed to the superclass, whose
     * result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
