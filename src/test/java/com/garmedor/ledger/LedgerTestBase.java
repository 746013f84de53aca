package com.garmedor.ledger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.AppTestBase;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.leinardi.android.speeddial.FabWithLabelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Signs in a seeded user as LoginActivity leaves it and opens the ledger screens as their callers do. */
abstract class LedgerTestBase extends AppTestBase {

    static void signIn(String userId, String m2mClientCode) {
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setName("User " + userId);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(profile);
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setLoggedIn(true);
        if (m2mClientCode != null) {
            prefs.setM2mUserPref(m2mClientCode);
        }
    }

    /** Every caller starts these screens with a plain intent (no extras). */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts of every text view on the screen, one a line. */
    static String screen(Activity a) {
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first view under root showing the given text, or null. */
    static View withText(View root, String wanted) {
        if (root instanceof TextView && wanted.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps one action of the screen's speed dial. */
    static void speedDial(Activity a, int actionId) {
        ((FabWithLabelView) a.findViewById(actionId)).getFab().performClick();
    }

    static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }
}
