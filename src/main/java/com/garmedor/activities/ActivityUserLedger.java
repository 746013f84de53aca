/*
 * Shows the user's ledger for one wallet, chosen by the boolean "flag" intent extra: true gives
 * the super point wallet, false or absent the cash wallet. onCreate reads the flag and sets the
 * toolbar title. loadWalletLedger then fetches all entries for the stored user id and device id
 * and splits them by type into cashLedger and superPointLedger. setupAdapter builds a one-tab
 * pager whose fragment gets the matching list as its "data" argument. A failure not caused by
 * cancellation opens a retry dialog that can repeat the load, and onDestroy cancels a running
 * call.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.ledger.CashLedgerAltFragment;
import com.garmedor.ledger.CashLedgerFragment;
import com.garmedor.model.UserLedger;
import com.garmedor.model.UserWalletLedgerResponse;
import com.garmedor.util.AppUtils;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.Logger;
import com.garmedor.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUserLedger extends AppCompatActivity {
    /**
     * Set once in onCreate from the intent and read by setupAdapter and the load callback.
     */
    boolean superPoint = false;
    private Toolbar toolbar;
    private DatabaseHelper sessionManager;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<UserLedger> allLedger = new ArrayList<>();
    private ArrayList<UserLedger> cashLedger = new ArrayList<>();
    private ArrayList<UserLedger> superPointLedger = new ArrayList<>();
    private Call<UserWalletLedgerResponse> walletCall;
    /**
     * Kept so showRetryDialog can tell whether a dialog is already on screen.
     */
    private Dialog errorDialog = null;

    /**
     * Picks the message by connectivity: the no-internet text when offline, otherwise the generic
     * load-failure text.
     */
    private void showFailureMessage() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showErrorMessage(R.string.msg_failed_load_data);
        } else {
            showErrorMessage(R.string.no_internet_text);
        }

    }

    private void loadWalletLedger() {
        AppUtils.showProgressDialog(this,true);
        walletCall = ConfiguredApiClientFactory.createApi().getUserWalletLedger(sessionManager.getUserProfile().getUserId(), AppUtils.getDeviceId());
        walletCall.enqueue(new Callback<UserWalletLedgerResponse>() {

            @Override
            public void onFailure(Call<UserWalletLedgerResponse> call, Throwable t) {
                Logger.log("onFailure", t.getMessage());
                AppUtils.hideProgressDialog();
                // A call cancelled in onDestroy also ends in onFailure. This check keeps a dialog
                // from opening for a screen that is closing.
                if (!call.isCanceled()) {
                    showFailureMessage();
                }
            }

            @Override
            public void onResponse(Call<UserWalletLedgerResponse> call, Response<UserWalletLedgerResponse> response) {
                try {
                    UserWalletLedgerResponse res = response.body();
                    if (res != null && res.getStatus().equalsIgnoreCase("success")) {
                        allLedger.clear();
                        allLedger.addAll(res.getUserLedger());

                        // Types 1 and 3 belong to the cash wallet, all others to the super point wallet
                        for (int i = 0; i < allLedger.size(); i++) {
                            Long boxType = allLedger.get(i).getBoxTypeId();
                            if (boxType == 1 || boxType == 3) {
                                cashLedger.add(allLedger.get(i));
                            } else {
                                superPointLedger.add(allLedger.get(i));
                            }
                        }
                        // setupWithViewPager runs after setAdapter so the tabs are built from the
                        // new adapter's page titles.
                        setupAdapter(viewPager);
                        tabLayout.setupWithViewPager(viewPager);
                        if (superPoint) {
                            viewPager.setCurrentItem(1);
                        }
                    } else if (res != null) {
                        // Appending "" turns the message into a String, so a null message is shown
                        // as the text "null".
                        Toast.makeText(getApplicationContext(), res.getMsg() + "", Toast.LENGTH_LONG).show();
                    } else {
                        showFailureMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppUtils.hideProgressDialog();
                }
            }
        });
    }


    /**
     * Only one fragment is added, so the pager has a single page. It is CashLedgerAltFragment with
     * the super point entries or CashLedgerFragment with the cash entries, with the list passed as
     * a Serializable ArrayList under the "data" key.
     */
    private void setupAdapter(ViewPager viewPager) {
        if (superPoint) {
            Bundle args = new Bundle();
            args.putSerializable("data", superPointLedger);
            Fragment frag = new CashLedgerAltFragment();
            frag.setArguments(args);
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(frag, "Super Point");
            viewPager.setAdapter(adapter);

        } else {
            Bundle args = new Bundle();
            args.putSerializable("data", cashLedger);
            Fragment frag = new CashLedgerFragment();
            frag.setArguments(args);
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(frag, "Cash Point");
            viewPager.setAdapter(adapter);

        }
    }

    private void showErrorMessage(int messageId) {
        showRetryDialog(messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ledger);
        // Without the extra, superPoint keeps its default of false and the cash wallet is shown.
        if (getIntent().hasExtra("flag")) {
            superPoint = getIntent().getBooleanExtra("flag", false);
        }
        sessionManager = new DatabaseHelper(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (superPoint)
            getSupportActionBar().setTitle("SuperPoint Wallet Ledger");
        else
            getSupportActionBar().setTitle("Cash Wallet Ledger");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        loadWalletLedger();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a call that was actually enqueued. Its onFailure then sees isCanceled and
        // shows no dialog.
        if (walletCall != null && walletCall.isExecuted())
            walletCall.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so position i
     * in getItem and getPageTitle always refers to the same page; pages must be added before the
     * adapter is set on the pager.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Returns early while a dialog is still showing, so repeated failures never stack dialogs. Try
     * Again dismisses and calls loadWalletLedger again, while Close only dismisses.
     */
    public void showRetryDialog(int stringId) {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = new DialogFactory(this).createConfirmDialog(stringId, R.string.msg_no_internet,
                R.string.TRY_AGAIN, R.string.CLOSE, R.drawable.img_no_internet,
                new DialogActionListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        loadWalletLedger();
                    }
                });
        errorDialog.show();
    }


}
