/*
 * Shows the user's mutual fund holdings. onCreate wires the list, hides the footer and the speed
 * dial, and registers the speed-dial actions, then loadLedger requests the ledger with the fixed
 * type value "30". On a success status the shared funds list is refilled and updateSummary shows
 * the empty view or a footer with the summed value and the first entry's date. On any other
 * status, a server message, if present, is shown as a toast. The request is kept in ledgerCall so
 * onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.MutualFundLedgerAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.MyLedger;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MutualfundLedgerActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    private DatabaseHelper session;
    private SpeedDialView speedDial;
    private RecyclerView ledgerList;
    private LinearLayout bottomLayout;
    private Call<MyLedger> ledgerCall;
    private MutualFundLedgerAdapter adapter;
    /**
     * Handed to MutualFundLedgerAdapter in onCreate and refilled in place by loadLedger, so the
     * instance must not be replaced.
     */
    private ArrayList<MyLedger.MFList> funds = new ArrayList<>();
    private AppCompatTextView totalText,dateText;

    private void setupToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mutual fund Ledger");
    }

    private void loadLedger()
    {
        // Progress is shown before the request, and each callback path hides it.
        AppUtils.showProgressDialog(MutualfundLedgerActivity.this, Boolean.TRUE);
        ledgerCall = ConfiguredApiClientFactory.createApi().UserLedger(session.getUserProfile().getUserId(), AppUtils.getDeviceId(), "30");
        ledgerCall.enqueue(new Callback<MyLedger>()
        {
            @Override
            public void onFailure(Call<MyLedger> call, Throwable t)
            {
                // A failure or a cancel from onDestroy only logs; no message reaches the user on
                // this path.
                Logger.log("onFailure",t.getMessage());
                AppUtils.hideProgressDialog();
            }

            @Override
            public void onResponse(Call<MyLedger> call, Response<MyLedger> response)
            {
                try
                {
                    MyLedger myLedger = response.body();
                    // Success is checked ignoring case, and only after the body is known to be
                    // non-null.
                    if((myLedger!=null) && (myLedger.getStatus().equalsIgnoreCase("success")))
                    {
                        // Clear first so funds from an earlier load are not listed again.
                        funds.clear();
                        funds.addAll(myLedger.getMfList());
                        adapter.notifyDataSetChanged();
                        updateSummary(myLedger);
                    }else {
                        // Non-success responses leave the list unchanged. A toast appears only
                        // when both the body and its message are non-null, so a null body is
                        // silent.
                        if(myLedger!=null)
                        {
                            if(myLedger.getMsg()!=null)
                            {
                                Toast.makeText(getApplicationContext(), ""+myLedger.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }catch (Exception ex)
                {
                    // Parse errors from updateSummary, such as a non-numeric value or date, end
                    // here and are only printed.
                    ex.printStackTrace();
                }finally {
                    AppUtils.hideProgressDialog();
                }

            }
        });
    }

    /**
     * Decides empty or filled by the adapter's item count, then sums from ledger.getMfList()
     * rather than funds; both hold the same entries right after loadLedger refills the list.
     */
    private void updateSummary(MyLedger ledger)
    {
        View view =  findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0)
        {
            view.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else
        {
            // Sum of all fund values, ignoring thousands separators
            double amount = 0.00;
            for(int index=0;index<ledger.getMfList().size();index++)
            {
                // Each value is trimmed and stripped of commas before parsing. For example,
                // "1,234.50" and " 100 " add up to 1334.5. Any other non-numeric value throws and
                // aborts the summary.
                amount = amount+ Double.parseDouble(ledger.getMfList().get(index).getValue().trim().replace(",",""));
            }
            totalText.setText("Total : "+AppUtils.formatAmount(amount));
            // The date shown comes from the first entry only. It is converted from the ISO-style
            // pattern to day-month-year; index 0 is present because this branch runs only with a
            // non-empty list.
            dateText.setText("Updated : "+AppUtils.convertDateFormat(ledger.getMfList().get(0).getDate(), "yyyy-MM-dd'T'HH:mm:ss","dd-MM-yyyy"));
            view.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutualfund_ledger);

        session = new DatabaseHelper(MutualfundLedgerActivity.this);
        setupToolbar();
        ledgerList = findViewById(R.id.rvLedger);
        totalText = findViewById(R.id.txtTotal);
        dateText = findViewById(R.id.txtDate);
        bottomLayout = findViewById(R.id.llBottom);
        // The footer stays hidden until a successful load returns funds.
        bottomLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL ,false);
        ledgerList.setLayoutManager(layoutManager);
        adapter = new MutualFundLedgerAdapter(getApplicationContext(), funds);
        ledgerList.setAdapter(adapter);
        ledgerList.setHasFixedSize(true);

        speedDial =  findViewById(R.id.speedDial);
        // Hidden here and never shown again in this class, yet its actions are registered below.
        speedDial.setVisibility(View.GONE);
        speedDial.inflate(R.menu.menu_mutual_fund);
        speedDial.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener()
        {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem)
            {
                // Two actions open other screens, two only show a toast, and the call action opens
                // the dialer without placing the call. Every branch returns false.
                switch (actionItem.getId())
                {
                    case R.id.action_mf_benefit:
                        startActivity(new Intent(getApplicationContext(),MFBenefitsActivity.class));
                        return false;
                    case R.id.action_portfolio_doctor:
                        startActivity(new Intent(getApplicationContext(),PortfolioDoctorDashboardActivity.class));
                        return false;
                    case R.id.action_new_sip:
                        Toast.makeText(getApplicationContext(),"New SIP", Toast.LENGTH_SHORT).show();
                        return false;
                    case R.id.action_call:
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+15555550100"));
                        startActivity(intent);
                        return false;
                    case R.id.action_Redeemtion:
                        Toast.makeText(getApplicationContext(),"Redeemtion", Toast.LENGTH_SHORT).show();
                        return false;
                    default:
                        return false;
                }
            }
        });
        // Runs after the adapter, the footer and the text views are set up, since the callback
        // uses all of them.
        loadLedger();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(ledgerCall!=null)
        {
            // Only an enqueued request is cancelled. A null ledgerCall means loadLedger never ran.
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
                // The home arrow acts as back, and the method still returns the superclass result.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
