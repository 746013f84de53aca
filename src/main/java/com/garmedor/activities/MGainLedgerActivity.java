/*
 * Shows one user's ledger for a chosen financial year. onCreate wires the views and the adapter,
 * then loadLedger requests the entries for the current year. On a success status it refills the
 * shared products list and calls updateTotals, which shows either the empty view or the header,
 * the footer and three formatted totals. Tapping the year label opens showYearDialog, where each
 * of six fixed choices sets year, updates the label and calls loadLedger again. Only the latest
 * request is kept in ledgerCall; a new load cancels the one before it, and onDestroy cancels it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.UserLedgerAdapter2;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.MyLedger;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MGainLedgerActivity extends AppCompatActivity 
{
    private Toolbar toolbar;
    private DatabaseHelper session;
    private RecyclerView ledgerList;
    TextView yearText;
    private AppCompatTextView creditTotal,debitTotal,total;
    private LinearLayout headerLayout,bottomLayout;
    private Call<MyLedger> ledgerCall;
    /**
     * Rebuilt on every showYearDialog call. The field keeps the latest instance so an open copy
     * can be dismissed first and the option listeners can close it.
     */
    private Dialog yearDialog;
    private UserLedgerAdapter2 adapter;
    /**
     * Backing list handed to the adapter in onCreate. loadLedger clears and refills it in place,
     * so the reference must not be reassigned or the adapter would keep the old list.
     */
    private ArrayList<MyLedger.ProductList> products = new ArrayList<>();
    DecimalFormat del = new DecimalFormat("##");
    /**
     * Financial year sent with each ledger request. It is set only by the dialog options, so the
     * first load from onCreate sends it unchanged.
     */
    private String year="";

    private void setupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("M-Gain Ledger");
    }

    private void loadLedger()
    {
        // Progress is shown before the request, and every callback path below hides it again.
        AppUtils.showProgressDialog(MGainLedgerActivity.this, Boolean.TRUE);
        if(ledgerCall!=null)
        {
            ledgerCall.cancel();
        }
        ledgerCall = ConfiguredApiClientFactory.createApi().UserLedger(session.getUserProfile().getUserId(), AppUtils.getDeviceId(), "4", year);
        ledgerCall.enqueue(new Callback<MyLedger>()
        {
            @Override
            public void onFailure(Call<MyLedger> call, Throwable t)
            {
                // A failure, including a call cancelled by onDestroy, only logs and hides
                // progress; the list and totals keep whatever the previous load left. A call
                // cancelled by a newer load leaves the progress to that load.
                Logger.log("onFailure",t.getMessage());
                if(call==ledgerCall)
                    AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<MyLedger> call, Response<MyLedger> response)
            {
                try
                {
                    MyLedger myLedger = response.body();
                    // A missing body, or any status other than success (compared ignoring case),
                    // leaves the list and totals unchanged. The null check comes first, so
                    // getStatus is never called on a null body.
                    if((myLedger!=null) && (myLedger.getStatus().equalsIgnoreCase("success")))
                    {
                        // Clear before addAll so entries from a previously chosen year do not
                        // remain mixed in.
                        products.clear();
                        products.addAll(myLedger.getProductList());
                        // Without this the RecyclerView keeps the rows of the previous load.
                        adapter.notifyDataSetChanged();
                        // Runs after the list is refilled because updateTotals decides between
                        // empty and filled by the adapter's item count.
                        updateTotals(myLedger);
                    }
                }catch (Exception ex)
                {
                    // Exceptions are printed and swallowed, for example a non-numeric total thrown
                    // from updateTotals, which can leave some total views updated and others not.
                    ex.printStackTrace();
                }finally {
                    // finally guarantees the progress indicator is hidden on success, on a
                    // non-success status and on an exception.
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    private void showYearDialog()
    {
        // A still-open dialog from an earlier tap is dismissed before the field is replaced, so
        // two year pickers never stack.
        if (yearDialog != null)
        {
            if(yearDialog.isShowing())
            {
                yearDialog.dismiss();
            }
        }
        yearDialog = new Dialog(MGainLedgerActivity.this);
        View view = LayoutInflater.from(MGainLedgerActivity.this).inflate(R.layout.financial_year_dialog, null);
        // Animation and transparent background are applied to the dialog window before the content
        // view is set.
        yearDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        yearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yearDialog.setContentView(view);

        AppCompatTextView txt2020_2021 = view.findViewById(R.id.txt2020_2021);
        AppUtils.applyClickEffect(txt2020_2021);
        AppCompatTextView txt2019_2020 = view.findViewById(R.id.txt2019_2020);
        AppUtils.applyClickEffect(txt2019_2020);
        AppCompatTextView txt2018_2019 = view.findViewById(R.id.txt2018_2019);
        AppUtils.applyClickEffect(txt2018_2019);
        AppCompatTextView txt2017_2018 = view.findViewById(R.id.txt2017_2018);
        AppUtils.applyClickEffect(txt2017_2018);
        AppCompatTextView txt2016_2017 = view.findViewById(R.id.txt2016_2017);
        AppUtils.applyClickEffect(txt2016_2017);
        AppCompatTextView txt2015_2016 = view.findViewById(R.id.txt2015_2016);
        AppUtils.applyClickEffect(txt2015_2016);

        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                yearDialog.dismiss();
            }
        });
        // Every option follows the same order: store the year, show it on the label, close the
        // dialog, then reload, so loadLedger sends the year just picked.
        txt2020_2021.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                year = "2020-2021";
                yearText.setText(year);
                yearDialog.dismiss();
                loadLedger();
            }
        });
        txt2019_2020.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                year = "2019-2020";
                yearText.setText(year);
                yearDialog.dismiss();
                loadLedger();
            }
        });
        txt2018_2019.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                year = "2018-2019";
                yearText.setText(year);
                yearDialog.dismiss();
                loadLedger();
            }
        });
        txt2017_2018.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                year = "2017-2018";
                yearText.setText(year);
                yearDialog.dismiss();
                loadLedger();
            }
        });
        txt2016_2017.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = "2016-2017";
                yearText.setText(year);
                yearDialog.dismiss();
                loadLedger();
            }
        });
        txt2015_2016.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                year = "2015-2016";
                yearText.setText(year);
                yearDialog.dismiss();
                loadLedger();
            }
        });


        // The attributes are copied from the window first so the animation set above is kept,
        // while the width is forced to fill the screen and the height wraps the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(yearDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        yearDialog.getWindow().setAttributes(layoutParams);
        yearDialog.show();
    }

    /**
     * With entries present, each total arrives as a string and goes through Double.parseDouble
     * before AppUtils.formatAmount. For example, "1500.5" becomes 1500.5. A null or non-numeric
     * string throws here and stops the remaining updates.
     */
    private void updateTotals(MyLedger myLedger)
    {
        View view = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0)
        {
            view.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else
        {
            // Only these three totals from the response are shown. The credit, debit and remaining
            // amounts are formatted independently and never combined here.
            creditTotal.setText(AppUtils.formatAmount(Double.parseDouble(myLedger.getTotalcreditAmount())));
            debitTotal.setText(AppUtils.formatAmount(Double.parseDouble(myLedger.getTotalDebitAmount())));
            total.setText(AppUtils.formatAmount(Double.parseDouble(myLedger.getTotalRemaningAmount())));
            view.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgain_ledger);

        session = new DatabaseHelper(MGainLedgerActivity.this);
        setupToolbar();
        ledgerList = findViewById(R.id.rvLedger);
        yearText = findViewById(R.id.txtYear);
        creditTotal =  findViewById(R.id.txtCreditTotal);
        debitTotal =  findViewById(R.id.txtDebitTotal);
        total = findViewById(R.id.txtTotal);
        bottomLayout =  findViewById(R.id.llBottom);
        headerLayout =  findViewById(R.id.llHeader);
        // Header and footer stay hidden until a successful load returns at least one entry.
        headerLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL ,false);
        ledgerList.setLayoutManager(layoutManager);
        adapter = new UserLedgerAdapter2(getApplicationContext(), products);
        ledgerList.setAdapter(adapter);
        // The list view's own size is treated as independent of its content changes.
        ledgerList.setHasFixedSize(true);

        yearText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showYearDialog();
            }
        });
        // Views and adapter must be set up before this first load, because its callback reads
        // both.
        loadLedger();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Only a request that was actually enqueued is cancelled. A null ledgerCall means no load
        // was ever started.
        if(ledgerCall!=null)
        {
            if(ledgerCall.isExecuted())
            {
                ledgerCall.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's home arrow acts as back, and the method then still returns the
                // superclass result.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
