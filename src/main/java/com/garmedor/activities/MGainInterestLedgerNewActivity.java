/*
 * Shows M-Gain interest entries for one M-Gain ID in one financial year. onCreate binds the views
 * and calls loadMGainIds, which fills the ID spinner from the server; choosing an ID copies it
 * into the input field and calls loadInterestByMGainId with the current selectedYear. That reply
 * refills interestList in place, and refreshViews then shows either the empty placeholder or the
 * investment date, investment amount, entry list and summed debit total. Picking a year in the
 * dialog stores it in selectedYear and starts again from loadMGainIds, so every later interest
 * request carries that year.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.InterestIdWiseLedgerAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.MGainIDListResponse;
import com.garmedor.model.MGainIDWiseInterestResponse;
import com.garmedor.model.MGainInterestResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MGainInterestLedgerNewActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView yearText;
    private RecyclerView ledgerList;
    private InterestIdWiseLedgerAdapter adapter;
    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout mGainHeaderLayout;
    private RelativeLayout interestHeaderLayout;
    private AppCompatTextView creditTotalText,creditText,dateText;
    private AppCompatEditText mgainInput;
    private AppCompatSpinner idSpinner;
    private DatabaseHelper session;
    private Dialog yearDialog;
    /**
     * Shared by reference with the adapter, so it is always cleared and refilled rather than
     * replaced.
     */
    private ArrayList<MGainIDWiseInterestResponse.Interest> interestList = new ArrayList<>();
    private DecimalFormat dF = new DecimalFormat("##");
    private ArrayAdapter<Long> idAdapter;
    /**
     * Replaced on every ID load; the selection listener reads this field when fired, so it indexes
     * the same list the current spinner adapter holds.
     */
    private ArrayList<Long> mgainIds = new ArrayList<>();
    private Call<MGainInterestResponse> interestCall;
    private Call<MGainIDListResponse> idListCall;
    private Call<MGainIDWiseInterestResponse> interestByIdCall;

    /**
     * Sent unchanged with every interest request; it stays empty until a year is chosen in the
     * dialog.
     */
    private String selectedYear = "";

    private void loadMGainIds() {
        AppUtils.showProgressDialog(MGainInterestLedgerNewActivity.this, true);
        idListCall = ConfiguredApiClientFactory.createApi().MGainIdList(session.getUserProfile().getUserId(), AppUtils.getDeviceId());
        idListCall.enqueue(new Callback<MGainIDListResponse>() {
            @Override
            public void onResponse(Call<MGainIDListResponse> call, Response<MGainIDListResponse> response) {
                try {
                    MGainIDListResponse responseData = response.body();
                    if (responseData != null) {
                        if (responseData.getStatus().equalsIgnoreCase("success")) {
                            // A success with no IDs shows the no-item view and hides every
                            // section, including the M-Gain header with the ID selector; the
                            // spinner keeps whatever adapter it had.
                            if (responseData.getMGainId().size() > 0) {
                                mgainIds = new ArrayList<>();
                                for (int i = 0; i < responseData.getMGainId().size(); i++) {
                                    mgainIds.add(responseData.getMGainId().get(i).getId());
                                }
                                // The closed spinner uses the white item layout and the open
                                // dropdown uses the plain one.
                                idAdapter = new ArrayAdapter<Long>(MGainInterestLedgerNewActivity.this, R.layout.layout_spinner_item_white, mgainIds);
                                idAdapter.setDropDownViewResource(R.layout.layout_spinner_item);
                                idSpinner.setAdapter(idAdapter);
                                idSpinner.setPrompt("Select MGain ID");
                                // The listener is set again on each load so it always works with
                                // the freshly built ID list.
                                idSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Logger.log("MGainInterestLedgerActivity", "MGain ID:" + mgainIds.get(position));
                                        // The position is valid for mgainIds because the spinner's
                                        // adapter was built from that same list.
                                        long selID = mgainIds.get(position);
                                        // The input only mirrors the chosen ID; tapping it opens
                                        // the spinner, as wired in onCreate.
                                        mgainInput.setText("" + selID);
                                        // Each selection fires a new request using whatever year
                                        // is stored at that moment.
                                        loadInterestByMGainId(selID);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                View mLLNoItemView = findViewById(R.id.lyt_no_item);
                                mLLNoItemView.setVisibility(View.VISIBLE);
                                headerLayout.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                mGainHeaderLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MGainIDListResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void loadInterestByMGainId(long mgainid) {
        if (interestByIdCall != null)
            interestByIdCall.cancel();
        AppUtils.showProgressDialog(MGainInterestLedgerNewActivity.this, true);
        // The user ID comes from the stored profile and the year from selectedYear.
        interestByIdCall = ConfiguredApiClientFactory.createApi().UserMGainInterestList(session.getUserProfile().getUserId(), AppUtils.getDeviceId(), mgainid, selectedYear);
        interestByIdCall.enqueue(new Callback<MGainIDWiseInterestResponse>() {
            @Override
            public void onResponse(Call<MGainIDWiseInterestResponse> call, Response<MGainIDWiseInterestResponse> response) {
                try {
                    MGainIDWiseInterestResponse responseData = response.body();
                    if (responseData != null) {
                        if (responseData.getStatus().equalsIgnoreCase("success")) {
                            // Cleared before the size check, so a success with no entries empties
                            // the list and refreshViews then shows the no-item view.
                            interestList.clear();
                            if (responseData.getInterests().size() > 0)
                                interestList.addAll(responseData.getInterests());
                            // Its own try so a failure while notifying the adapter still lets
                            // refreshViews update the headers and total.
                            try {
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            refreshViews(responseData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the progress indicator is hidden on every reply, including
                    // ones that throw while being read.
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<MGainIDWiseInterestResponse> call, Throwable t) {
                // A failed request is only logged; the list and views keep their previous state.
                // A call cancelled by a newer selection leaves the progress to that request.
                Logger.log("onFailure", t.getMessage());
                if (call == interestByIdCall)
                    AppUtils.hideProgressDialog();
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("M-Gain Interest Ledger");
    }

    // Picking a financial year stores it and reloads the MGain IDs
    private void showFinancialYearDialog(){
        // Closes a dialog already on screen before building a new one, so only one is visible and
        // yearDialog always refers to it.
        if (yearDialog != null && yearDialog.isShowing())
            yearDialog.dismiss();
        yearDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.financial_year_dialog, null);
        // Uses the dialog animation style and a transparent window background so the inflated
        // layout supplies the visible frame.
        yearDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        yearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yearDialog.setContentView(view);

        AppCompatTextView txt2020 = (AppCompatTextView) view.findViewById(R.id.txt2020_2021);
        AppUtils.applyClickEffect(txt2020);
        AppCompatTextView txt2019 = (AppCompatTextView) view.findViewById(R.id.txt2019_2020);
        AppUtils.applyClickEffect(txt2019);
        AppCompatTextView txt2018 = (AppCompatTextView) view.findViewById(R.id.txt2018_2019);
        AppUtils.applyClickEffect(txt2018);
        AppCompatTextView txt2017 = (AppCompatTextView) view.findViewById(R.id.txt2017_2018);
        AppUtils.applyClickEffect(txt2017);
        AppCompatTextView txt2016 = (AppCompatTextView) view.findViewById(R.id.txt2016_2017);
        AppUtils.applyClickEffect(txt2016);
        AppCompatTextView txt2015 = (AppCompatTextView) view.findViewById(R.id.txt2015_2016);
        AppUtils.applyClickEffect(txt2015);
        ImageView imgCancel = (ImageView) view.findViewById(R.id.imgClose);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yearDialog.dismiss();
            }
        });
        // Every year row follows the same order: store the year, show it in yearText, close the
        // dialog, then reload the IDs so the next selection requests that year.
        txt2020.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedYear = "2020-2021";
                yearText.setText(selectedYear);
                yearDialog.dismiss();
                loadMGainIds();
            }
        });
        txt2019.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedYear = "2019-2020";
                yearText.setText(selectedYear);
                yearDialog.dismiss();
                loadMGainIds();
            }
        });
        txt2018.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedYear = "2018-2019";
                yearText.setText(selectedYear);
                yearDialog.dismiss();
                loadMGainIds();
            }
        });
        txt2017.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedYear = "2017-2018";
                yearText.setText(selectedYear);
                yearDialog.dismiss();
                loadMGainIds();
            }
        });
        txt2016.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedYear = "2016-2017";
                yearText.setText(selectedYear);
                yearDialog.dismiss();
                loadMGainIds();
            }
        });
        txt2015.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedYear = "2015-2016";
                yearText.setText(selectedYear);
                yearDialog.dismiss();
                loadMGainIds();
            }
        });

        // Copies the window's current attributes, then widens it to full screen width with height
        // wrapping the content; this must happen before show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(yearDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        yearDialog.getWindow().setAttributes(lp);
        yearDialog.show();
    }

    /**
     * When the list is empty, the M-Gain and interest headers keep whatever visibility they
     * already had; only the placeholder, header and footer change.
     */
    private void refreshViews(MGainIDWiseInterestResponse response) {
        View mLLNoItemView = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            mLLNoItemView.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            // Adds up the debit of each entry from the reply, e.g. debits 150.0 and 50.0 give
            // 200.0, which is shown in creditTotalText.
            Double tTotal = 0.0;
            for (int i = 0; i < response.getInterests().size(); i++) {
                tTotal = tTotal + response.getInterests().get(i).getDebit();
            }

            creditTotalText.setText(AppUtils.formatAmount(tTotal));
            // The date gets a "Date : " prefix and the investment amount a leading space.
            dateText.setText("Date : "+response.getInvestmentdate());
            creditText.setText(" "+response.getMgaininvestment());

            mLLNoItemView.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            interestHeaderLayout.setVisibility(View.VISIBLE);
            mGainHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgain_interest_ledger_new);
        session = new DatabaseHelper(this);
        setupToolbar();

        yearText = (TextView) findViewById(R.id.txtYear);
        creditText = (AppCompatTextView) findViewById(R.id.txtCredit);
        dateText = (AppCompatTextView) findViewById(R.id.txtdate);
        ledgerList = (RecyclerView) findViewById(R.id.rvLedger);
        mgainInput = findViewById(R.id.input_mgain);
        idSpinner = (AppCompatSpinner) findViewById(R.id.sServiceProvider);
        creditTotalText = (AppCompatTextView) findViewById(R.id.txtCreditTotal);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        mGainHeaderLayout = (LinearLayout) findViewById(R.id.llMGainHeader);
        interestHeaderLayout = (RelativeLayout) findViewById(R.id.llInterestHeader);
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        // The M-Gain header is not hidden here, so the ID selector stays visible while the other
        // sections wait for data.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        interestHeaderLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        ledgerList.setLayoutManager(layoutManager);
        adapter = new InterestIdWiseLedgerAdapter(getApplicationContext(), interestList);
        ledgerList.setAdapter(adapter);
        ledgerList.setHasFixedSize(true);

        // Makes the input act as a trigger that opens the ID spinner's dropdown.
        mgainInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idSpinner.performClick();
            }
        });

        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFinancialYearDialog();
            }
        });

        // The first load runs with no year chosen yet.
        loadMGainIds();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interestCall != null && interestCall.isExecuted())
            interestCall.cancel();
        if (idListCall != null)
            idListCall.cancel();
        if (interestByIdCall != null)
            interestByIdCall.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts as the back button.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
