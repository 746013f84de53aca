/*
 * Launch screen that sends the app version to the server, saves the returned app info and decides
 * where to go next. An inactive app shows an update dialog that opens the store; an active one
 * opens one of four screens 180 ms later, chosen by dashboardType. A null body, a status other
 * than "success", or a missing info object, like a network failure, shows a retry dialog. Try
 * again waits 180 ms, then checks connectivity first, showing a no-internet dialog when offline or
 * fetching again otherwise; Close finishes. onCreate fetches directly, without that connectivity
 * check.
 */
package com.garmedor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.garmedor.R;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.util.DialogActionListener;
import com.garmedor.util.DialogFactory;
import com.garmedor.util.AppUtils;
import com.garmedor.util.Logger;
import com.garmedor.util.NetworkUtils;
import com.garmedor.model.CallbackInfo;
import com.garmedor.model.Info;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {


    private AppPreferences appPreferences;
    /**
     * Compared against fixed names in openDashboard; it starts empty, so equals can be called on
     * it without a null check.
     */
    private String dashboardType = "";

    /**
     * Only the active flag is read; false stops the launch at the update dialog, whose single
     * button opens the store.
     */
    private void handleAppInfo(Info info) {
        if (!info.active) {
            showUpdateDialog();
        } else {
            openDashboard();
        }
    }

    private void fetchInfo() {
        // The request is sent asynchronously with the app version; the outcome arrives in one of
        // the two callbacks below.
        ConfiguredApiClientFactory.createApi().getInfo(AppUtils.getAppVersion(this)).enqueue(new Callback<CallbackInfo>() {
            @Override
            public void onResponse(Call<CallbackInfo> call, Response<CallbackInfo> response) {
                CallbackInfo callbackInfo = response.body();

                if (null != callbackInfo) {
                    // Compared ignoring case, so "SUCCESS" or "Success" also count as success.
                    if (callbackInfo.status.equalsIgnoreCase("success")) {
                        if (null != callbackInfo.info) {

                            // The object returned by saveInfo, not the raw response, decides the
                            // next step.
                            Info info = appPreferences.saveInfo(callbackInfo.info);
                            handleAppInfo(info);

                        } else { showUnableToConnectDialog(); }
                    } else { showUnableToConnectDialog(); }
                } else { showUnableToConnectDialog(); }
            }

            @Override
            public void onFailure(Call<CallbackInfo> call, Throwable t) {
                // Every transport failure, whatever its cause, leads to the same retry dialog as a
                // bad response.
                Logger.log("onFailure", t.getMessage());
                showUnableToConnectDialog();
            }
        });
    }

    private void scheduleConnectionCheck() {
        // Runs 180 ms after a dialog button is tapped; the isFinishing check drops the retry if
        // the screen is already closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) { checkInternetAndFetch(); }
            }
        }, 180);
    }

    private void openDashboard() {
        // Timer runs the task on its own thread, not the main thread, so startActivity and finish
        // are called from there; t.cancel ends that thread after the single run.
        final Timer t = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Any value other than the three names, including the initial empty string, opens
                // PortfolioDoctorIntroductionActivity.
                if (dashboardType.equals("PLPHoliday")) {
                    startActivity(new Intent(getApplicationContext(), PLPHolidayMembershipDashboardActivity.class));

                } else if (dashboardType.equals("WBC")) {
                    startActivity(new Intent(getApplicationContext(), ActivityWBCDashboard.class));

                } else if (dashboardType.equals("PortfolioDoctor")) {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorDashboardActivity.class));

                } else {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorIntroductionActivity.class));
                }

                finish();
                t.cancel();
            }
        };

        t.schedule(task, 180);
    }

    private void checkInternetAndFetch() {
        // Used by retries and the permission result; offline shows a dialog with its own retry
        // instead of sending a request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternetDialog();
        } else {
            fetchInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        appPreferences = new AppPreferences(getApplicationContext());
        fetchInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // For each permission in request 200, it stores true under the permission's name when
            // no rationale should be shown, and below Android M the rationale stays false, so true
            // is stored. checkInternetAndFetch runs once per permission, so two permissions send
            // two requests.
            case 200:
                for (String permission : permissions) {
                    boolean showRationale = false;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }

                    appPreferences.setBoolean(permission, !showRationale);
                    checkInternetAndFetch();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showNoInternetDialog() {
        Dialog dialog = new DialogFactory(this).createConfirmDialog(
                R.string.title_no_internet,
                R.string.msg_no_internet,
                R.string.TRY_AGAIN,
                R.string.CLOSE,
                R.drawable.img_no_internet,
                new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        scheduleConnectionCheck();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });

        // The dialog is not shown if the factory gives none or the screen is already finishing.
        if (null != dialog && !isFinishing()) { dialog.show(); }
    }

    public void showUpdateDialog() {
        Dialog dialog = new DialogFactory(this).createInfoDialog(
                R.string.title_info,
                R.string.msg_app_out_date,
                R.string.UPDATE,
                R.drawable.img_app_outdate,
                new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        AppUtils.openAppInStore(SplashActivity.this);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                    }
                });

        if (null != dialog && !isFinishing()) { dialog.show(); }
    }

    public void showUnableToConnectDialog() {
        Dialog dialog = new DialogFactory(this).createConfirmDialog(
                R.string.title_unable_connect,
                R.string.msg_unable_connect,
                R.string.TRY_AGAIN,
                R.string.CLOSE,
                R.drawable.img_no_connect,
                new DialogActionListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        scheduleConnectionCheck();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });

        if (null != dialog && !isFinishing()) { dialog.show(); }
    }
}
