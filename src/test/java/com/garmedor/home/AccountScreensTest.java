/*
 * Robolectric tests that drive the account screens the way a user would and check what they show.
 * The screens covered are the stored notification list, the contact pages, the wallet ledger, the
 * Aadhaar QR scan, the PAN link form and the bottom-menu host. Expected figures are read with
 * backendAnswer from the same replacement backend the app calls, so the assertions follow its data
 * rather than fixed numbers. Each test chains the HomeTestBase helpers: login or signedIn, then
 * open, then starts or next to catch the screen launched, then waitFor or later to let posted and
 * network work finish.
 */
package com.garmedor.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmedor.R;
import com.garmedor.activities.*;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.Notification;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends HomeTestBase {

    /** 25 stored notifications, pages of 20, newest first; a tap opens the detail, stored as read; delete all. */
    @Test
    public void notificationsPagedReadAndDeleted() {
        // The notifications are written straight into the app's database, with no backend
        // involved; 25 rows make one full page of 20 plus a second page of 5.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (long id = 1; id <= 25; id++) {
            Notification n = new Notification();
            n.id = id;
            n.title = "Offer " + id;
            n.content = "Details of offer " + id;
            // created_at rises with id, so id 25 is the newest and must be the top row.
            n.created_at = 1600000000000L + id;
            n.obj_id = 0L;
            db.insertNotification(n);
        }
        ActivityNotification list = open(ActivityNotification.class, new Intent()); // as the drawer starts it
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only the first page is loaded at first: 20 of the 25 rows.
        assertEquals(20, list.adapter.getItemCount());
        // Scrolling to the last loaded row (index 19) triggers the next page; idling 600 ms lets
        // the posted load run, giving 20 + 5 = 25 rows.
        rows.scrollToPosition(19);
        later(600);
        assertEquals(25, list.adapter.getItemCount());

        rows.scrollToPosition(0);
        // After a scroll the holder for row 0 is bound only once layout runs, so the test waits
        // for it.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View top = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Offer 25", ((TextView) top.findViewById(R.id.title)).getText().toString());
        ((ViewGroup) top.findViewById(R.id.lyt_parent)).getChildAt(0).performClick(); // the ripple hands its listener to its child
        // The tap starts the detail screen; it is opened with exactly the intent the list sent.
        ActivityDialogNotification detail = open(ActivityDialogNotification.class, starts(list, ActivityDialogNotification.class));
        assertEquals("Details of offer 25", text(detail, R.id.content));
        // Opening the detail marks the notification read in the database, so the unread count
        // drops from 25 to 24.
        assertTrue(db.getNotifications(1, 0).get(0).read);
        assertEquals(24, db.getUnreadNotificationCount());
        // Deleting from the detail removes the row from both the database and the list's adapter,
        // leaving 24.
        detail.findViewById(R.id.btnDelete).performClick();
        assertEquals(24, db.getNotificationCount());
        assertEquals(24, list.adapter.getItemCount());

        // The menu's delete-all asks first; confirm presses the dialog's positive button and
        // drains the queue.
        shadowOf(list).clickMenuItem(R.id.action_delete);
        confirm();
        assertEquals(0, db.getNotificationCount());
        assertEquals(0, list.adapter.getItemCount());
        assertTrue(list.findViewById(R.id.lyt_no_item).isShown());
        // Clearing the dialog record means any dialog seen next must come from the second click.
        ShadowDialog.reset();
        shadowOf(list).clickMenuItem(R.id.action_delete); // nothing left: no question asked
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactPagesFromDrawersAndMenuDialTheSupportNumber() {
        DashboardActivity d = login("asha", "Asha@123");
        // The drawer handler is called directly with the menu item taken from the navigation view.
        d.onNavigationItemSelected(drawer(d, R.id.nav_contactus));
        contactPage(d, ActivityContactUs.class, "Contact Us");
        d.findViewById(R.id.llPD).performClick();
        // The PD card starts the Portfolio Doctor dashboard, whose own drawer has a separate
        // contact entry with its own title.
        PortfolioDoctorDashboardActivity pd = open(PortfolioDoctorDashboardActivity.class, next(d));
        pd.onNavigationItemSelected(drawer(pd, R.id.nav_customer_service));
        contactPage(pd, ActivityPDContactUs.class, "Portfolio Doctor - Contact Us");
        // The membership screen is opened with an empty intent; its menu leads to the general
        // contact page.
        ActivityHolidayMembership membership = open(ActivityHolidayMembership.class, new Intent());
        shadowOf(membership).clickMenuItem(R.id.action_contactus);
        contactPage(membership, ActivityContactUs.class, "Contact Us");
    }

    /** Drawer "Wallet ledger": cash wallet rows (box types 1 and 3), amount in the credit or debit column; flag=true: the others. */
    @Test
    public void walletLedgerCashAndSuperPoint() throws Exception {
        DashboardActivity d = login("asha", "Asha@123");
        d.onNavigationItemSelected(drawer(d, R.id.nav_user_ledger));
        Intent started = starts(d, ActivityUserLedger.class);
        List<JsonObject> cash = new ArrayList<>(), superPoint = new ArrayList<>();
        // The ledger rows are split the way the screen splits them: BoxTypeId 1 or 3 go to the
        // cash wallet, every other value to SuperPoint.
        for (JsonElement e : backendAnswer("NRIUser/UserWalletLedger?userid=1001", null).getAsJsonObject().getAsJsonArray("UserLedger")) {
            long box = e.getAsJsonObject().get("BoxTypeId").getAsLong();
            (box == 1 || box == 3 ? cash : superPoint).add(e.getAsJsonObject());
        }
        // Both lists must hold rows so that each tab's first row can be checked.
        assertTrue(!cash.isEmpty() && !superPoint.isEmpty());
        ledgerRows(open(ActivityUserLedger.class, started), "Cash Wallet Ledger", "Cash Point", cash);
        // A copy of the drawer's intent with flag=true opens the SuperPoint variant of the same
        // screen.
        ledgerRows(open(ActivityUserLedger.class, new Intent(started).putExtra("flag", true)), "SuperPoint Wallet Ledger", "Super Point", superPoint);
    }

    @Test
    public void aadhaarQrScanFillsTheFields() {
        DashboardActivity d = login("asha", "Asha@123");
        d.findViewById(R.id.cardAadhaarCardscheme).performClick();
        AadhaarCardLinkActivity link = open(AadhaarCardLinkActivity.class, next(d));
        // No camera permission: the app asks for it instead of scanning; refused, a toast says why.
        link.findViewById(R.id.btnScanAadhaarCard).performClick();
        // Without the permission the click starts the system permission request instead of the
        // scanner.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(link).getAction());
        // The refusal is delivered with request code 1, and the screen answers it with a toast.
        link.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant camera permission to use the QR Scanner", ShadowToast.getTextOfLatestToast());

        // Granting the permission on the shadow application makes the next click start
        // ScannerActivity.
        shadowOf(link.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(link, "not an aadhaar code");
        // Text that is not the expected XML leaves the UID field empty.
        assertEquals("", text(link, R.id.edUID));
        scan(link, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\" name=\"Asha Rao\" "
                + "gender=\"F\" yob=\"1986\" co=\"D/O Ravi Rao\" house=\"12\" street=\"Lake View Road\" lm=\"Near Lake\" loc=\"Baner\" "
                + "vtc=\"Pune\" po=\"Baner\" dist=\"Pune\" subdist=\"Haveli\" state=\"Maharashtra\" pc=\"411045\" dob=\"14-08-1986\"/>");
        assertEquals("234567890123", text(link, R.id.edUID));
        assertEquals("Asha Rao", text(link, R.id.edName));
        assertEquals("F", text(link, R.id.edGender));
        assertEquals("14-08-1986", text(link, R.id.eddob));
        // The expected address starts at the lm value, leaves out house, street and co, and ends
        // with the state and pc joined by a hyphen, over three lines.
        assertEquals("Near Lake,\nBaner, Pune,\nBaner, Pune, Maharashtra-411045", text(link, R.id.edAddress));
    }

    @Test
    public void panLinkedFromTheDashboardCard() {
        DashboardActivity d = login("asha", "Asha@123");
        d.findViewById(R.id.cardPAN).performClick();
        // The card must start PANCardLinkActivity; the same intent is reused later for a second
        // user.
        Intent started = starts(d, PANCardLinkActivity.class);
        PANCardLinkActivity link = open(PANCardLinkActivity.class, started);
        EditText pan = link.findViewById(R.id.edPAN);
        ShadowToast.reset();
        pan.setText("ABCD1234F"); // not five letters, four digits and a letter: nothing is sent
        link.findViewById(R.id.btnSave).performClick();
        // waitFor with an always-true condition just lets pending work run once.
        waitFor(() -> true);
        // A failed format check sets a field error, and no toast appears because no request was
        // made.
        assertEquals("Enter a valid PAN", pan.getError().toString());
        assertNull(ShadowToast.getLatestToast());
        // Lower-case input passes the check, so the save goes to the backend and the screen
        // finishes.
        pan.setText("abcde1234f");
        ((EditText) link.findViewById(R.id.edName)).setText("ASHA RAO");
        link.findViewById(R.id.btnSave).performClick();
        waitFor(link::isFinishing);
        assertEquals("PAN card linked successfully", ShadowToast.getTextOfLatestToast());

        signedIn("9999", "Nobody"); // a user the backend does not know: its message, and the screen stays
        // The same intent is used, but the stored profile is now the unknown user, so the save is
        // made for that user.
        PANCardLinkActivity other = open(PANCardLinkActivity.class, started);
        ((EditText) other.findViewById(R.id.edPAN)).setText("ABCDE1234F");
        other.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // On the backend's failure message the screen stays open.
        assertFalse(other.isFinishing());
    }

    /** The bottom-menu host, from its manifest entry (nothing starts it): Home, WBC and PD tabs. */
    @Test
    public void bottomMenuTabs() throws Exception {
        // A profile is stored because the host is opened directly rather than through login.
        signedIn("1001", "Asha Rao");
        ActivityMainNewBottomMenu host = open(ActivityMainNewBottomMenu.class, new Intent());
        assertTrue(tab(host) instanceof TabHomeFragment);
        assertEquals("Welcome Asha Rao", text(host, R.id.txtUserName));
        host.findViewById(R.id.btnDashboard).performClick();
        // starts asserts the started intent's class; the intent itself is not used.
        starts(host, DashboardActivity.class);
        host.findViewById(R.id.btnPortfolioDoctor).performClick();
        starts(host, PortfolioDoctorDashboardActivity.class);

        BottomNavigationView tabs = host.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.wbc); // the WBC member dashboard, with the Fast Track status the backend holds
        waitFor(() -> tab(host) instanceof WbcDashboardFragment);
        JsonObject status = backendAnswer("WebApi/FastTrackStatus?UserId=1001", null).getAsJsonObject();
        // The level line is built from the FLevel field of the status answer.
        waitFor(() -> text(host, R.id.txtStandardLevel).equals("Level : " + status.get("FLevel").getAsString()));
        // The first FastTrackDetail entry decides the label: "Yes" gives FastTrack, anything else
        // Standard.
        boolean fastTrack = status.getAsJsonArray("FastTrackDetail").get(0).getAsJsonObject().get("FastTrackStatus").getAsString().equals("Yes");
        assertEquals(fastTrack ? "WBC FastTrack" : "WBC Standard", text(host, R.id.txtStandard));
        tabs.setSelectedItemId(R.id.pd);
        // The PD tab places TabHomeFragment back in the container.
        waitFor(() -> tab(host) instanceof TabHomeFragment);
    }

    /**
     * Whichever fragment the bottom menu currently shows in the container.
     */
    private static Fragment tab(ActivityMainNewBottomMenu host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the contact page the screen started, checks its title and that the number opens the dialer. */
    private static void contactPage(Activity from, Class<? extends ActivityContactUs> page, String title) {
        // Asserts that the caller started the given page class, opens it with that intent, and
        // checks the action bar title.
        ActivityContactUs screen = open(page, starts(from, page));
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        screen.findViewById(R.id.txtPhone).performClick();
        // Tapping the phone number starts a dial intent, not a call, so no call permission is
        // needed.
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000000", dial.getDataString());
    }

    /**
     * Checks the first ledger tab's title, tab label, row count and first row against the backend
     * entries for that wallet.
     */
    private static void ledgerRows(ActivityUserLedger screen, String title, String tab, List<JsonObject> entries) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The pager inflates its page after setup, so the test waits until the list view exists.
        waitFor(() -> pager.findViewById(R.id.rvLedger) != null);
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        assertEquals(tab, ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        RecyclerView rows = pager.findViewById(R.id.rvLedger);
        assertEquals(entries.size(), rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        JsonObject entry = entries.get(0);
        boolean credit = entry.get("paymenttype").getAsString().equalsIgnoreCase("Credit");
        // The amount is shown rounded to a whole number, for example 1500.5 gives "1501" and
        // 1500.4 gives "1500"; the other column shows "-".
        String amount = "" + Math.round(entry.get("Amount").getAsDouble());
        assertEquals(entry.get("Remark").getAsString(), ((TextView) first.findViewById(R.id.txtRemark)).getText().toString());
        assertEquals(credit ? amount : "-", ((TextView) first.findViewById(R.id.txtCreditAmount)).getText().toString());
        assertEquals(credit ? "-" : amount, ((TextView) first.findViewById(R.id.txtDebitAmount)).getText().toString());
    }

    /** Scan: ScannerActivity reads the code and the result intent it returns goes back to the link screen. */
    private static void scan(AadhaarCardLinkActivity link, String code) {
        // Clicks scan, asserts ScannerActivity was started, and opens it with that intent.
        link.findViewById(R.id.btnScanAadhaarCard).performClick();
        Intent scan = starts(link, ScannerActivity.class);
        ScannerActivity scanner = open(ScannerActivity.class, scan);
        // A QR result is passed with no raw bytes or result points; only the text matters.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // Idles the main looper 2000 ms so delayed work posted after the scan result can run.
        later(2000);
        // The scanner's result code and intent are delivered back to the link screen as its
        // activity result.
        shadowOf(link).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
