/*
 * Walks the WBC information screens: the landing page's drawer and buttons, the instruction
 * slides, the gold-scheme page's login prompt and both terms screens. Each navigation is checked
 * with opens, which runs a click and checks the class of the activity it starts. Login state, the
 * WBC flag and the terms flag are written through AppPreferences and change where a button leads;
 * the terms flag is read back from the preferences file directly. Scrolling is simulated by
 * scrollTo, which moves the ScrollView and then fires the tree observer's scroll callback.
 */
package com.garmedor.wbc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garmedor.R;
import com.garmedor.activities.*;
import com.garmedor.config.AppPreferences;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WBC information pages. */
public class WbcInfoPagesTest extends WbcTestBase {

    @Test
    public void landingPageDrawerAndParticipateLeadToThePages() {
        Activity a = Robolectric.buildActivity(ActivityWBCDashboard.class).setup().get();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The header greets with the profile name stored in signIn, lowercase as saved.
        assertEquals("Welcome asha rao", ((TextView) nav.getHeaderView(0).findViewById(R.id.txtUserName)).getText().toString());
        Object[][] items = {{R.id.nav_home, WBCDashboardActivity.class}, {R.id.nav_benefit, WBCBenefitsActivity.class},
                {R.id.nav_criteria_bussiness_list, WBCCriteriaActivity.class}, {R.id.nav_participate, GoldSchemeActivity.class},
                {R.id.nav_customer_service, ActivityContactUs.class}, {R.id.nav_instruction, WBCInstructionActivity.class}};
        for (Object[] item : items) {
            // performIdentifierAction selects a drawer item as a tap would, and each item's screen
            // is checked in turn.
            opens((Class<?>) item[1], () -> nav.getMenu().performIdentifierAction((Integer) item[0], 0));
        }
        opens(WBCBenefitsActivity.class, a.findViewById(R.id.txtNext)::performClick);
        // Participate: the scheme page until the member dashboard has found direct referrals (wbc_pref).
        opens(GoldSchemeActivity.class, a.findViewById(R.id.txtParticipatedNow)::performClick);
        new AppPreferences(RuntimeEnvironment.getApplication()).setWbcEnabled(true);
        opens(WBCDashboardActivity.class, a.findViewById(R.id.txtParticipatedNow)::performClick);
        Activity benefits = Robolectric.buildActivity(WBCBenefitsActivity.class).setup().get();
        opens(WBCCriteriaActivity.class, benefits.findViewById(R.id.txtNext)::performClick);
        // Next on the benefits page also finishes it.
        assertTrue(benefits.isFinishing());
        Activity criteria = Robolectric.buildActivity(WBCCriteriaActivity.class).setup().get();
        opens(WBCDashboardActivity.class, criteria.findViewById(R.id.txtParticipatedNow)::performClick);
    }

    @Test
    public void instructionSlidesStepThroughTheirPages() {
        Activity a = Robolectric.buildActivity(WBCInstructionActivity.class).setup().get();
        assertEquals("1. WBC Introduction", text(a, R.id.txtInfo));
        for (String title : new String[]{"2. WBC Benefits", "3. WBC Criteria & Businesses Participate", "4. WBC T&C",
                "5. WBC Dashboard", "6. Add Gold Referral"}) {
            a.findViewById(R.id.txtNext).performClick();
            assertEquals(title, text(a, R.id.txtInfo));
        }
        // After five Next clicks the sixth slide shows its own image resource.
        assertEquals(R.drawable.wbc_instruction_6, shadowOf(((ImageView) a.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.txtPrevious).performClick();
        assertEquals("5. WBC Dashboard", text(a, R.id.txtInfo));
        // From slide five, one Next returns to slide six and a second, on the last slide, finishes
        // the activity.
        a.findViewById(R.id.txtNext).performClick();
        a.findViewById(R.id.txtNext).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void goldSchemeAsksGuestsToLogIn() {
        Activity a = Robolectric.buildActivity(GoldSchemeActivity.class).setup().get();
        // The first click runs while signIn's logged-in state holds, so it goes straight to the
        // dashboard.
        opens(WBCDashboardActivity.class, a.findViewById(R.id.addLead)::performClick);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(false);
        a.findViewById(R.id.addLead).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // getBooleanExtra defaults to false, so the check fails unless the login screen gets the
        // flag extra set to true.
        assertTrue(opens(LoginActivity.class, prompt.getButton(DialogInterface.BUTTON_POSITIVE)::performClick).getBooleanExtra("flag", false));
    }

    @Test
    public void agreeingToTheTermsIsStored() {
        Activity terms = Robolectric.buildActivity(ActivityWbcTermCondition.class).setup().get();
        View section = terms.findViewById(R.id.ll3);
        // Clicking rl3 toggles its ll3 section: the first click shows it and the second hides it.
        terms.findViewById(R.id.rl3).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
        terms.findViewById(R.id.rl3).performClick();
        assertEquals(View.GONE, section.getVisibility());
        assertFalse(accepted());
        // Agreeing both stores the flag and opens the dashboard.
        opens(WBCDashboardActivity.class, terms.findViewById(R.id.txt_agree)::performClick);
        assertTrue(accepted());
        // VisibleButton set to the string False opens the terms with the agree button hidden.
        Activity readOnly = Robolectric.buildActivity(ActivityWbcTermCondition.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityWbcTermCondition.class).putExtra("VisibleButton", "False")).setup().get();
        assertEquals(View.GONE, readOnly.findViewById(R.id.txt_agree).getVisibility());

        // The flag is reset so the second terms screen starts unaccepted.
        new AppPreferences(RuntimeEnvironment.getApplication()).setBoolean("wbc_terms_accepted", false);
        Activity scroll = Robolectric.buildActivity(ActivityWbcNewTermCondition.class).setup().get();
        View agree = scroll.findViewById(R.id.txt_agree);
        // On this screen the agree button stays hidden until the text is scrolled to its end, and
        // hides again when scrolled back.
        assertEquals(View.GONE, agree.getVisibility());
        // Integer.MAX_VALUE is clamped inside scrollTo to the furthest reachable position.
        scrollTo(scroll, Integer.MAX_VALUE);
        assertEquals(View.VISIBLE, agree.getVisibility());
        scrollTo(scroll, 0);
        assertEquals(View.GONE, agree.getVisibility());
        scrollTo(scroll, Integer.MAX_VALUE);
        opens(WBCDashboardActivity.class, agree::performClick);
        assertTrue(accepted() && scroll.isFinishing());
    }

    /** The user scrolls the terms; the view tree reports the scroll as a drawn frame does. */
    private static void scrollTo(Activity a, int y) {
        ScrollView view = a.findViewById(R.id.scrollView);
        // The position is capped at the content's bottom minus the view's height, e.g. content
        // ending at 3000 in a 1900-high view stops at 1100.
        view.scrollTo(0, Math.min(y, view.getChildAt(0).getBottom() - view.getHeight()));
        // dispatchOnScrollChanged is not public, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static boolean accepted() {
        // Mode 0 is MODE_PRIVATE; this reads the file by name, so it depends on AppPreferences
        // storing wbc_terms_accepted there.
        return RuntimeEnvironment.getApplication().getSharedPreferences("KAGROUP_CLIENT_DESK_PREF", 0).getBoolean("wbc_terms_accepted", false);
    }
}
