/*
 * Checks the splash screen's start-up branch, which depends on the version the app reports and on
 * whether the backend answers. An active version leads to the introduction and then to login.
 * Version code 0 gets the out-of-date dialog. An unreachable base URL gets the connection dialog,
 * whose positive button retries once the URL works again.
 */
package com.garmedor.account;

import android.content.pm.PackageInfo;

import com.garmedor.R;
import com.garmedor.activities.LoginActivity;
import com.garmedor.activities.PortfolioDoctorIntroductionActivity;
import com.garmedor.activities.SplashActivity;
import com.garmedor.config.ApiConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AccountTestBase {

    @Test
    public void activeVersionOpensTheIntroductionThenLogin() {
        open(SplashActivity.class, null);
        // The introduction is opened with the intent the splash started it with, and the stored
        // info must already be marked active.
        PortfolioDoctorIntroductionActivity intro = open(PortfolioDoctorIntroductionActivity.class,
                started(PortfolioDoctorIntroductionActivity.class));
        // The version's info is stored as the backend sent it.
        assertEquals(Boolean.TRUE, prefs().getInfo().active);
        click(intro, R.id.txtLogin);
        started(LoginActivity.class);
    }

    @Test
    public void outdatedVersionAsksForUpdateAndUnreachableBackendOffersRetry() throws Exception {
        // Robolectric's package info for the app can be edited in place. Setting versionCode to 0
        // changes the version the splash reports, and it is set back to 1 before the next start.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.garmedor");
        info.versionCode = 0;
        open(SplashActivity.class, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_app_out_date), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        info.versionCode = 1;

        String base = ApiConfig.apiBaseUrl;
        int closedPort;
        // A ServerSocket on port 0 gets a free port from the system. Closing it at once leaves a
        // port nothing listens on, so the splash's request fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // ApiConfig.apiBaseUrl is shared static state, so finally restores it even if the
        // assertion fails. The retry that follows then reaches the real backend.
        try {
            ApiConfig.apiBaseUrl = "http://127.0.0.1:" + closedPort + "/";
            open(SplashActivity.class, null);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_unable_connect), dialogMessage());
        } finally {
            ApiConfig.apiBaseUrl = base;
        }
        // Try again, now that the backend answers: the start goes on.
        pressDialogButton(POSITIVE);
        // Main-looper time is advanced so work the retry posted with a short delay runs before the
        // test waits for the next screen.
        advance(Duration.ofMillis(200));
        started(PortfolioDoctorIntroductionActivity.class);
    }
}
