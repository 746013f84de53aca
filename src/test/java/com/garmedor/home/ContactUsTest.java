package com.garmedor.home;

import android.app.Activity;
import android.content.Intent;

import com.garmedor.R;
import com.garmedor.activities.ActivityContactUs;
import com.garmedor.activities.ActivityHolidayMembership;
import com.garmedor.activities.ActivityPDContactUs;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.PLPHolidayMembershipDashboardActivity;
import com.garmedor.activities.PortfolioDoctorDashboardActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends HomeTestBase {

    @Test
    public void contactPagesFromDrawersAndMenuDialTheSupportNumber() {
        DashboardActivity d = login("asha", "Asha@123");
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_contactus));
        contactPage(next(d), ActivityContactUs.class, "Contact Us");

        d.findViewById(R.id.llPD).performClick();
        PortfolioDoctorDashboardActivity pd = open(PortfolioDoctorDashboardActivity.class, next(d)).get();
        pd.onNavigationItemSelected(((NavigationView) pd.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_customer_service));
        contactPage(next(pd), ActivityPDContactUs.class, "Portfolio Doctor - Contact Us");

        d.findViewById(R.id.txtViewMore).performClick();
        PLPHolidayMembershipDashboardActivity plp = open(PLPHolidayMembershipDashboardActivity.class, next(d)).get();
        plp.onNavigationItemSelected(((NavigationView) plp.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_customer_service));
        contactPage(next(plp), ActivityContactUs.class, "Contact Us");

        ActivityHolidayMembership membership = open(ActivityHolidayMembership.class, new Intent()).get();
        shadowOf(membership).clickMenuItem(R.id.action_contactus);
        contactPage(next(membership), ActivityContactUs.class, "Contact Us");
    }

    /** Opens the page from the started intent, checks its title and that the number opens the dialer. */
    private static <T extends Activity> T contactPage(Intent started, Class<T> page, String title) {
        assertEquals(page.getName(), started.getComponent().getClassName());
        T screen = open(page, started).get();
        assertEquals(title, ((ActivityContactUs) screen).getSupportActionBar().getTitle().toString());
        screen.findViewById(R.id.txtPhone).performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
        return screen;
    }
}
