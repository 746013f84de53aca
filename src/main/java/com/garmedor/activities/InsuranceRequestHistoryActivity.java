/*
 * Fetches the user's insurance request history from the server and shows it in a vertical list.
 * onCreate wires an adapter over the policies list and then starts loadHistory. On a successful
 * response, the async callback replaces the list contents, notifies the adapter and switches the
 * empty-state view on or off. A progress dialog spans the request and is hidden on both the
 * success and the failure path, and onDestroy cancels the call.
 */
package com.garmedor.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.adapter.InsuranceLedgerAdapter;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.InsuranceHistoryResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class InsuranceRequestHistoryActivity extends AppCompatActivity {

    private RecyclerView ledgerRecycler;
    private DatabaseHelper sessionManager;

    private Call<InsuranceHistoryResponse> historyCall;
    private InsuranceLedgerAdapter policyAdapter;
    /**
     * loadHistory clears and refills this same list instance and then notifies the adapter, rather
     * than building a new adapter.
     */
    private ArrayList<InsuranceHistoryResponse.PolicyList> policies = new ArrayList<>();

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.title_activity_insurance_history);
        AppUtils.setStatusBarColor(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs sessionManager and policyAdapter to be set already, which is why onCreate calls this
     * last.
     */
    private void loadHistory() {
        AppUtils.showProgressDialog(this, Boolean.TRUE);
        // The request is keyed by the stored user's id and the device id.
        historyCall = ConfiguredApiClientFactory.createApi().CarBikeInsuranceList(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId());
        historyCall.enqueue(new retrofit2.Callback<InsuranceHistoryResponse>() {
            @Override
            public void onResponse(Call<InsuranceHistoryResponse> onRequest, Response<InsuranceHistoryResponse> response) {
                try {
                    InsuranceHistoryResponse policyResponse = response.body();
                    // Only a non-null body whose status equals "success" (ignoring case) updates
                    // the list; any other answer leaves the list and the empty view as they were,
                    // and a null status throws into the catch below.
                    if (policyResponse != null && policyResponse.getStatus().equalsIgnoreCase("success")) {

                        // Clearing before adding means a reload replaces the entries instead of
                        // appending duplicates.
                        policies.clear();
                        policies.addAll(policyResponse.getPolicyList());
                        policyAdapter.notifyDataSetChanged();
                        /*check if no list then show no item view*/
                        toggleEmptyView(policyResponse);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path through onResponse, including a thrown exception or a
                    // status other than "success", so the dialog never stays open.
                    AppUtils.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<InsuranceHistoryResponse> request, Throwable th) {
                // A network failure is only logged; the list keeps its previous contents and the
                // user sees no message.
                Logger.log("onFailure", th.getMessage());
                AppUtils.hideProgressDialog();
            }
        });
    }

    private void toggleEmptyView(InsuranceHistoryResponse policyResponse) {
        View no_item_view = findViewById(R.id.lyt_no_item);
        // Decides from the adapter's item count after the refresh: zero shows lyt_no_item, and any
        // entries hide it.
        if (policyAdapter.getItemCount() == 0) {
            no_item_view.setVisibility(View.VISIBLE);
        } else {
            no_item_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_history);
        initToolbar();

        sessionManager = new DatabaseHelper(this);

        ledgerRecycler = (RecyclerView) findViewById(R.id.rvLedger);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ledgerRecycler.setLayoutManager(llm);

        // The adapter receives the policies list that loadHistory later refills.
        policyAdapter = new InsuranceLedgerAdapter(getApplicationContext(), policies);
        ledgerRecycler.setAdapter(policyAdapter);
        ledgerRecycler.setHasFixedSize(true);
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that was already enqueued when the screen goes away.
        if (historyCall != null && historyCall.isExecuted()) {
            historyCall.cancel();
        }
    }

}
