package com.garmedor.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmedor.R;
import com.garmedor.activities.ActivityUserLedger;
import com.garmedor.activities.DashboardActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletLedgerTest extends HomeTestBase {

    /** Drawer "Wallet ledger": the cash wallet (box types 1 and 3) rows, credit or debit column; flag=true: the other boxes. */
    @Test
    public void cashAndSuperPointWalletRows() throws Exception {
        DashboardActivity d = login("asha", "Asha@123");
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_user_ledger));
        Intent started = next(d);
        List<JsonObject> cash = new ArrayList<>(), superPoint = new ArrayList<>();
        for (JsonElement e : backendAnswer("NRIUser/UserWalletLedger?userid=1001", null).getAsJsonObject().getAsJsonArray("UserLedger")) {
            long box = e.getAsJsonObject().get("BoxTypeId").getAsLong();
            (box == 1 || box == 3 ? cash : superPoint).add(e.getAsJsonObject());
        }
        assertTrue(!cash.isEmpty() && !superPoint.isEmpty());
        checkRows(open(ActivityUserLedger.class, started).get(), "Cash Wallet Ledger", "Cash Point", cash);
        checkRows(open(ActivityUserLedger.class, new Intent(started).putExtra("flag", true)).get(),
                "SuperPoint Wallet Ledger", "Super Point", superPoint);
    }

    private static void checkRows(ActivityUserLedger screen, String title, String tab, List<JsonObject> entries) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.findViewById(R.id.rvLedger) != null);
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        assertEquals(tab, ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        RecyclerView rows = pager.findViewById(R.id.rvLedger);
        assertEquals(entries.size(), rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        JsonObject entry = entries.get(0);
        boolean credit = entry.get("paymenttype").getAsString().equalsIgnoreCase("Credit");
        String amount = "" + Math.round(entry.get("Amount").getAsDouble());
        assertEquals(entry.get("Remark").getAsString(), ((TextView) first.findViewById(R.id.txtRemark)).getText().toString());
        assertEquals(credit ? amount : "-", ((TextView) first.findViewById(R.id.txtCreditAmount)).getText().toString());
        assertEquals(credit ? "-" : amount, ((TextView) first.findViewById(R.id.txtDebitAmount)).getText().toString());
    }
}
