/*
 * Robolectric tests for the remaining ledgers and the stock-market entry. The membership and
 * holiday ledgers are read for the same user and each shows only its own category. Another user's
 * entries stay separate. The stock screens are checked for their titles only, and the stock-market
 * page offers its service-request link only when logged out.
 */
package com.garmedor.ledger;

import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityJoinNowMobile;
import com.garmedor.activities.ActivityStockOne;
import com.garmedor.activities.ActivtyGiftOrderHistory;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.MembershipLedgerActivity;
import com.garmedor.activities.PLPHolidayLedgerActivity;
import com.garmedor.activities.StockLedgerActivity;
import com.garmedor.activities.StockMarketActivity;
import com.garmedor.config.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OtherLedgersTest extends LedgerTestBase {

    @Test
    public void membershipAndHolidayLedgersShowTheirCategoryWithTotals() {
        signIn("1001", null);
        MembershipLedgerActivity membership = open(MembershipLedgerActivity.class);
        waitFor(() -> shown(membership, R.id.llBottom));
        assertEquals("PLP Membership Ledger", membership.getSupportActionBar().getTitle());
        // The membership ledger has no debits, so the credit of 25000 is also the net total.
        assertEquals("25000", text(membership, R.id.txtCreditTotal));
        assertEquals("0", text(membership, R.id.txtDebitTotal));
        assertEquals("25000", text(membership, R.id.txtTotal));
        assertEquals(1, ((RecyclerView) membership.findViewById(R.id.rvLedger)).getChildCount());
        assertTrue(screen(membership).contains("PLP Holiday membership order 1 (Membership-7)"));

        PLPHolidayLedgerActivity holiday = open(PLPHolidayLedgerActivity.class);
        waitFor(() -> shown(holiday, R.id.llBottom));
        assertEquals("25000", text(holiday, R.id.txtCreditTotal));
        assertEquals("8000", text(holiday, R.id.txtDebitTotal));
        // The holiday ledger credits 25000 and debits 8000, so the net is 25000 - 8000 = 17000.
        assertEquals("17000", text(holiday, R.id.txtTotal));
        assertEquals(2, ((RecyclerView) holiday.findViewById(R.id.rvLedger)).getChildCount());
        String rows = screen(holiday);
        assertTrue(rows.contains("Goa, 2 Nights & 3 Days (PLP Holiday-9)"));
        // User 1001 also has a membership, but no membership row shows in the holiday list.
        assertFalse(rows.contains("Membership-"));

        // Another user's entries are not shown: 1002 has a membership and no holidays.
        signIn("1002", null);
        MembershipLedgerActivity other = open(MembershipLedgerActivity.class);
        waitFor(() -> shown(other, R.id.llBottom));
        // User 1002's net membership is 4248, not 1001's 25000, so the ledger follows the
        // signed-in id.
        assertEquals("4248", text(other, R.id.txtTotal));
        PLPHolidayLedgerActivity none = open(PLPHolidayLedgerActivity.class);
        waitFor(() -> shown(none, R.id.lyt_no_item));
        // With no entries both the header row and the totals bar are hidden, leaving only
        // lyt_no_item.
        assertFalse(shown(none, R.id.llHeader));
        assertFalse(shown(none, R.id.llBottom));

        // The stock ledger has no data path (its call is declared, never made): totals bar hidden.
        StockLedgerActivity stock = open(StockLedgerActivity.class);
        assertEquals("Stock Ledger", stock.getSupportActionBar().getTitle());
        assertFalse(shown(stock, R.id.llBottom));
        // These two screens are checked only for their static text.
        assertTrue(screen(open(ActivityStockOne.class)).contains("Stock"));
        assertTrue(screen(open(ActivtyGiftOrderHistory.class)).contains("Gift Order History"));
    }

    @Test
    public void stockMarketOffersTheServiceRequestOnlyWhenLoggedOut() {
        signIn("1001", null);
        DashboardActivity home = open(DashboardActivity.class);
        home.findViewById(R.id.cardStock1).performClick();
        // The card only starts the market activity, which is then opened directly so it can be
        // inspected.
        assertEquals(StockMarketActivity.class.getName(), nextStarted(home));
        StockMarketActivity market = open(StockMarketActivity.class);
        assertEquals("Stock Market", market.getSupportActionBar().getTitle());
        // A signed-in user does not see the service-request link.
        assertFalse(shown(market, R.id.txtServiceRequest));

        // Clearing the logged-in flag in AppPreferences puts the next market screen into guest
        // mode.
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(false);
        StockMarketActivity guest = open(StockMarketActivity.class);
        assertTrue(shown(guest, R.id.txtServiceRequest));
        guest.findViewById(R.id.txtServiceRequest).performClick();
        // For a guest, the link leads to the join-now screen.
        assertEquals(ActivityJoinNowMobile.class.getName(), nextStarted(guest));
    }
}
