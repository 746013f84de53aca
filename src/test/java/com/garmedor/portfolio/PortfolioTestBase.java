package com.garmedor.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.garmedor.AppTestBase;
import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in, screen start and screen-reading steps shared by the recommendation, insurance and PD tests. */
abstract class PortfolioTestBase extends AppTestBase {

    /** Stores the profile LoginActivity stores for a seeded user and marks the session logged in. */
    static void signIn(String userId, String login, String phone) {
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setLoginId(login);
        profile.setName(login);
        profile.setPhone(phone);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(profile);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    static void signOut() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(false);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** Idles the main looper a little longer, so that answers still on their way are shown. */
    static void settle() {
        long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedScreen() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** The screens started so far, in order (the dashboard starts some on its own while loading). */
    static String nextStartedScreens() {
        StringBuilder out = new StringBuilder();
        for (String s = startedScreen(); s != null; s = startedScreen()) {
            out.append(s).append('\n');
        }
        return out.toString();
    }

    /** The visible texts under a view, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types into the toolbar's search box, as the search item of the options menu does. */
    static void search(Activity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery(query, false);
        waitFor(() -> true);
    }
}
