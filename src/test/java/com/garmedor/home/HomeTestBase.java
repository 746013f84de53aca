package com.garmedor.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmedor.AppTestBase;
import com.garmedor.R;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.LoginActivity;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

abstract class HomeTestBase extends AppTestBase {

    /** Signs in through LoginActivity, as a user does, and opens the DashboardActivity it starts. */
    static DashboardActivity login(String user, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.input_user_id)).setText(user);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
        DashboardActivity dashboard = open(DashboardActivity.class, starts(login, DashboardActivity.class));
        later(100); // the first load is posted 100 ms after onCreate
        waitFor(() -> dashboard.findViewById(R.id.nested_content).isShown());
        return dashboard;
    }

    /** The stored profile and flag a login leaves, for screens opened without one. */
    static void signedIn(String userId, String name) {
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setName(name);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(profile);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the given one starts (waiting for backend answers first). */
    static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    static Intent starts(Activity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static MenuItem drawer(Activity activity, int item) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(item);
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Lets the main looper's clock run on, for work the screens post with a delay. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The replacement backend's own answer (JSON) to a GET, or to a form POST when form is given. */
    static JsonElement backendAnswer(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
