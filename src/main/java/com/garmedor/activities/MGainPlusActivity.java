/*
 * Lists the user's M-Gain Plus plans. onCreate sets up the list, hides the investment label and
 * the speed dial, and registers the speed-dial actions, then loadPlans fetches the plans. On a
 * success status, loadPlans refills the shared plans list and calls updateEmptyState, which swaps
 * between the empty view and the investment label by the adapter's item count. The pending request
 * is kept in planCall so onDestroy can cancel it.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.MGainPlusAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.Logger;
import com.garmedor.util.AppUtils;
import com.garmedor.model.MGainPlusResponse;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MGainPlusActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    private DatabaseHelper session;
    private SpeedDialView speedDial;
    private RecyclerView recyclerView;
    /**
     * Holds only the most recent plan request, so onDestroy has a call to cancel.
     */
    private Call<MGainPlusResponse> planCall;
    private AppCompatTextView investmentText;
    private MGainPlusAdapter adapter;
    /**
     * The same list instance given to MGainPlusAdapter. loadPlans refills it in place, so it must
     * never be reassigned.
     */
    private ArrayList<MGainPlusResponse.MGainPlusData> plans = new ArrayList<>();

    private void setupToolbar()
    {
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("M-Gain Plus");
    }

    private void loadPlans()
    {
        // Progress is shown before enqueueing, and every callback path hides it.
        AppUtils.showProgressDialog(MGainPlusActivity.this, Boolean.TRUE);
        planCall = ConfiguredApiClientFactory.createApi().MGainPlusData(session.getUserProfile().getUserId(), AppUtils.getDeviceId());
        planCall.enqueue(new Callback<MGainPlusResponse>()
        {
            @Override
            public void onFailure(Call<MGainPlusResponse> call, Throwable t)
            {
                // A failure, or a call cancelled in onDestroy, only logs; the screen keeps its
                // previous state.
                Logger.log("onFailure",t.getMessage());
                AppUtils.hideProgressDialog();
            }


            @Override
            public void onResponse(Call<MGainPlusResponse> call, Response<MGainPlusResponse> response)
            {
                try {
                    MGainPlusResponse myLedger = response.body();
                    // A null body or a status other than success (ignoring case) changes nothing.
                    // The null check keeps getStatus from being called on a missing body.
                    if((myLedger!=null) && (myLedger.getStatus().equalsIgnoreCase("success")))
                    {
                        // Clearing first keeps plans from a previous load from being listed twice.
                        plans.clear();
                        plans.addAll(myLedger.getMGainPlusDatas());
                        adapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                }catch (Exception ex)
                {
                    // Any exception while reading the body is printed and swallowed, and finally
                    // still hides the progress.
                    ex.printStackTrace();
                }finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Relies on plans having just been refilled. With zero items the empty view shows and the
     * investment label hides; with one or more items the two are reversed.
     */
    private void updateEmptyState()
    {
        View view =  findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0)
        {
            view.setVisibility(View.VISIBLE);
            investmentText.setVisibility(View.GONE);
        } else
        {
            view.setVisibility(View.GONE);
            investmentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgain_plus);

        session = new DatabaseHelper(MGainPlusActivity.this);
        setupToolbar();
        recyclerView =  findViewById(R.id.rvMGain);
        investmentText = findViewById(R.id.txtMGainInvestment);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL ,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MGainPlusAdapter(getApplicationContext(), plans);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Stays hidden until a successful load reports at least one plan.
        investmentText.setVisibility(View.GONE);

        speedDial =  findViewById(R.id.speedDial);
        // The speed dial is hidden here and nothing in this class shows it again, yet its actions
        // are still registered below.
        speedDial.setVisibility(View.GONE);
        speedDial.inflate(R.menu.menu_mgain_plus);
        speedDial.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener()
        {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem)
            {
                // Three actions only show a toast. The call action opens the dialer with a fixed
                // number without placing the call. Every branch returns false.
                switch (actionItem.getId())
                {
                    case R.id.action_new_mgain:
                        Toast.makeText(getApplicationContext(),"New M-Gain Plus Investment", Toast.LENGTH_SHORT).show();
                        return false;
                    case R.id.action_Redeemtion:
                        Toast.makeText(getApplicationContext(),"Redeemtion", Toast.LENGTH_SHORT).show();
                        return false;
                    case R.id.action_benefits:
                        Toast.makeText(getApplicationContext(),"M-Gain Plus Benefits", Toast.LENGTH_SHORT).show();
                        return false;
                    case R.id.action_call:
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:+15555550100"));
                        startActivity(intent);
                        return false;
                    default:
                        return false;
                }
            }
        });
        // Runs last so the adapter and the investment label exist before the callback touches
        // them.
        loadPlans();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(planCall!=null)
        {
            // Only an enqueued request is cancelled. A null planCall means loadPlans never ran.
            if(planCall.isExecuted())
            {
                planCall.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow behaves like back, and the superclass result is still returned
                // afterwards.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
