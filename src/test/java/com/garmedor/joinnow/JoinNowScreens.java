package com.garmedor.joinnow;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.AppTestBase;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.garmedor.model.WBCDashboardResponse;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the join-now and review tests share: sign-in as LoginActivity leaves it, and screen steps. */
abstract class JoinNowScreens extends AppTestBase {

    /** A device always has an ANDROID_ID; the join-now screens send it. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e7a2b9c3f4a60");
    }

    static void signIn(String userId, String login, String name, String mobile) {
        UserProfile p = new UserProfile();
        p.setUserId(userId);
        p.setLoginId(login);
        p.setName(name);
        p.setPhone(mobile);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(p);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view and returns the screen it starts, which must be of the given class. */
    static Intent clickTo(Activity a, int id, Class<?> next) {
        a.findViewById(id).performClick();
        return started(a, next);
    }

    static Intent started(Activity a, Class<?> next) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** Waits for the activity to start a screen (the answer of a backend call), of the given class. */
    static Intent awaitStarted(Activity a, Class<?> next) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(next.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    /** The texts of the given view in each row the list lays out. */
    static List<String> column(RecyclerView rv, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The user's WBC summary, whose counts come from the loan and insurance requests stored for the user. */
    static WBCDashboardResponse summary(String userId) throws Exception {
        return ConfiguredApiClientFactory.createApi().WBCDashboard(userId, "").execute().body();
    }
}
