/*
 * Checks the ledger screens for seeded users. The dashboard's cards and drawer items must start
 * the right ledger activities. My Ledger's totals must equal the sums of its rows, and a user
 * without entries must see the empty view. The realty ledger must total its own entries and open
 * the add-property screen. Screens are built with plain intents through LedgerTestBase, and their
 * backend data counts as loaded once the bottom totals bar shows.
 */
package com.garmedor.ledger;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.AddPropertyDetailsActivity;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.M2MMutualfundLedgerActivity;
import com.garmedor.activities.MGainActivity;
import com.garmedor.activities.MGainInterestLedgerNewActivity;
import com.garmedor.activities.MGainLedgerActivity;
import com.garmedor.activities.MGainPlusActivity;
import com.garmedor.activities.MyLedgerActivity;
import com.garmedor.activities.RealtyLedgerActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LedgersTest extends LedgerTestBase {

    @Test
    public void dashboardCardsAndDrawerOpenTheLedgers() {
        // User 1001 is signed in with an M2M client code, and the dashboard is opened with it.
        signIn("1001", "M2M1001");
        DashboardActivity home = open(DashboardActivity.class);
        // Cards and screens pair by index; each click is checked before the next, since
        // nextStarted takes one started intent at a time.
        int[] cards = {R.id.cardMGain, R.id.cardRealty, R.id.cardPLPHoliday, R.id.cardMutualfund};
        Class<?>[] screens = {MGainActivity.class, RealtyLedgerActivity.class, MGainPlusActivity.class, M2MMutualfundLedgerActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(home));
        }
        NavigationView drawer = home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_my_ledger, R.id.nav_magin_statement, R.id.nav_magin_interest_statement};
        Class<?>[] drawerScreens = {MyLedgerActivity.class, MGainLedgerActivity.class, MGainInterestLedgerNewActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer handler is called directly with each menu item rather than through taps
            // on the drawer.
            home.onNavigationItemSelected(drawer.getMenu().findItem(items[i]));
            assertEquals(drawerScreens[i].getName(), nextStarted(home));
        }
    }

    @Test
    public void myLedgerListsEveryProductWithTotalsOfItsEntries() {
        signIn("1001", null);
        MyLedgerActivity ledger = open(MyLedgerActivity.class);
        // The totals bar appears only once the ledger has loaded, which marks the data as ready.
        waitFor(() -> shown(ledger, R.id.llBottom));
        RecyclerView rows = ledger.findViewById(R.id.rvLedger);
        assertTrue(rows.getChildCount() >= 9);
        long credit = 0;
        long debit = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Row amounts are parsed as whole numbers, so a decimal amount would make
            // Long.parseLong fail.
            credit += Long.parseLong(((TextView) rows.getChildAt(i).findViewById(R.id.txtCreditAmount)).getText().toString());
            debit += Long.parseLong(((TextView) rows.getChildAt(i).findViewById(R.id.txtDebitAmount)).getText().toString());
        }
        assertEquals(String.valueOf(credit), text(ledger, R.id.txtCreditTotal));
        assertEquals(String.valueOf(debit), text(ledger, R.id.txtDebitTotal));
        // The net total is credit minus debit; the realty ledger below shows 2000000 minus 0 as
        // "2000000".
        assertEquals(String.valueOf(credit - debit), text(ledger, R.id.txtTotal));
        String all = screen(ledger);
        // Each product appears on screen as its name followed by a dash inside parentheses.
        for (String product : new String[]{"(M-Gain-", "(Realty-", "(Membership-", "(PLP Holiday-"}) {
            assertTrue(product, all.contains(product));
        }
        assertFalse(shown(ledger, R.id.lyt_no_item));

        // A user without entries sees the empty view and no totals.
        signIn("1003", null);
        MyLedgerActivity empty = open(MyLedgerActivity.class);
        waitFor(() -> shown(empty, R.id.lyt_no_item));
        assertFalse(shown(empty, R.id.llBottom));
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rvLedger)).getAdapter().getItemCount());
    }

    @Test
    public void realtyLedgerTotalsItsEntriesAndOpensAddProperty() {
        signIn("1001", null);
        RealtyLedgerActivity realty = open(RealtyLedgerActivity.class);
        waitFor(() -> shown(realty, R.id.llBottom));
        assertEquals("2000000", text(realty, R.id.txtCreditTotal));
        assertEquals("0", text(realty, R.id.txtDebitTotal));
        assertEquals("2000000", text(realty, R.id.txtTotal));
        String all = screen(realty);
        assertTrue(all.contains("Plot booking, Green Meadows (Realty-5), plot no: GM-A-104"));
        // The realty ledger must not show M-Gain entries.
        assertFalse(all.contains("M-Gain"));

        // The add-property control is found by its displayed string and clicked.
        View add = withText(realty.getWindow().getDecorView(), realty.getString(R.string.click_add_property_details));
        add.performClick();
        assertEquals(AddPropertyDetailsActivity.class.getName(), nextStarted(realty));
    }
}
