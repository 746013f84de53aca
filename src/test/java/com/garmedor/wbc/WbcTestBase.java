package com.garmedor.wbc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.AppTestBase;
import com.garmedor.R;
import com.garmedor.activities.WBCDashboardActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;
import com.garmedor.util.AppUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Signed in as the seeded user 1001 (asha) as LoginActivity leaves it; helpers for the WBC screens. */
public abstract class WbcTestBase extends AppTestBase {

    @Before
    public void signIn() {
        UserProfile profile = new UserProfile();
        profile.setUserId("1001");
        profile.setLoginId("asha");
        profile.setName("asha rao");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(profile);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    /** The WBC member dashboard as the home dashboard's WBC card starts it, once its figures have loaded. */
    static ActivityController<WBCDashboardActivity> dashboard() {
        ActivityController<WBCDashboardActivity> c = Robolectric.buildActivity(WBCDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WBCDashboardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup();
        Activity a = c.get();
        waitFor(() -> text(a, R.id.txtStandardLevel).startsWith("Level") && text(a, R.id.txtGoldPoint).matches("\\d+")
                && text(a, R.id.txt_toalRef).matches("\\d+") && text(a, R.id.txtDirectReferral).matches("\\d+"));
        return c;
    }

    /** Adds a gold referral of user 1001 as the app's referral forms send it; returns its name. */
    static String addReferral(String type) throws Exception {
        String mobile = String.valueOf(9700000000L + System.nanoTime() % 100000000L);
        String name = type + " " + mobile.substring(6);
        assertEquals("success", ConfiguredApiClientFactory.createApi().GoldReferral("1001", AppUtils.getDeviceId(), name, mobile,
                "", "Pune", "1001", 2, "M-Gain,", type, type).execute().body().status);
        return name;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static double num(Activity a, int id) {
        return Double.parseDouble(text(a, id));
    }

    /** Runs the click and returns the screen it starts, checking its class. */
    static Intent opens(Class<?> screen, Runnable click) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop screens started before
        }
        click.run();
        waitFor(() -> true);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen as the intent starts it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The clickable text view showing the label (the layout's onClick labels have no ids). */
    static View clickable(View root, String label) {
        if (root instanceof TextView && root.hasOnClickListeners() && label.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View clickable(Activity a, String label) {
        return clickable(a.getWindow().getDecorView(), label);
    }

    /** The texts of each row the list shows, laid out tall enough for every row. */
    static List<String> rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    private static String texts(View v) {
        String s = v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** Rows in the list, -1 before its first answer. */
    static int count(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
