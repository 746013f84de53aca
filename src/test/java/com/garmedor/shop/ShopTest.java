/*
 * Tests the gold-point shop screens against the server the app is configured for, one seeded user
 * per test so carts and points don't collide. Each test first arranges state, either through
 * signIn alone or by calling the API directly, and only then builds the screen, so its first load
 * sees that state. Clicks are made on views found in laid-out rows or in the latest dialog, and
 * the screen's asynchronous replies are awaited with waitFor before anything is asserted. Prices
 * are tracked step by step: the cart totals follow from adding, removing and changing quantities,
 * and the final points check follows from the order's net payable.
 */
package com.garmedor.shop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.AppTestBase;
import com.garmedor.R;
import com.garmedor.activities.ActivityOrderDetails;
import com.garmedor.activities.ActivityOrderHistory;
import com.garmedor.activities.ActivityShoppingCart;
import com.garmedor.activities.GPProductListActivity;
import com.garmedor.api.API;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.CartResponse;
import com.garmedor.model.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gold-point shop: products and cart badge, the cart and its order, order history and details. */
public class ShopTest extends AppTestBase {

    /**
     * Stores a local profile and the logged-in flag, which is all the screens read to know who is
     * signed in; the name is derived as "User " plus the id, for example "User 1003".
     */
    static void signIn(String userId, String phone) {
        UserProfile p = new UserProfile();
        p.setUserId(userId);
        p.setPhone(phone);
        p.setName("User " + userId);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(p);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    /** The row view at a position, after a layout pass. */
    static View row(RecyclerView rv, int position) {
        // A fixed 1080 px width and a height of up to 20000 px let every row be laid out, and the
        // list is measured again on each call so rows reflect the adapter's latest data after a
        // click; a position that has no laid-out holder makes findViewHolderForAdapterPosition
        // return null and the next call throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dialog's ripple button: MaterialRippleLayout hands its click listener to its child. */
    static View ripple(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(R.id.lyt_add_cart)).getChildAt(0);
    }

    /**
     * Throws if the id is missing under the parent or is not a TextView, which ends the test at
     * the first screen that changed its layout.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void productDialogAddsAndRemovesAndTheBadgeCounts() {
        // User 1003's cart starts empty, so the badge is expected hidden until something is added,
        // and the three products load with the backpack at position 1.
        signIn("1003", "9876500003");
        GPProductListActivity screen = Robolectric.buildActivity(GPProductListActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rvProduct);
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && screen.cartCountView != null
                && screen.cartCountView.getVisibility() == View.GONE);
        assertEquals("Travel Backpack", text(row(rv, 1), R.id.name));

        for (String product : new String[]{"Travel Backpack", "Silver Coin 10 g"}) {
            // Positions follow the load order checked above: the backpack at 1, the silver coin at
            // 0.
            int pos = product.startsWith("Travel") ? 1 : 0;
            row(rv, pos).findViewById(R.id.imgMagic).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Add to cart", text(dialog.getWindow().getDecorView(), R.id.tv_add_cart));
            ripple(dialog).performClick();
            // Waiting for the dismissal keeps the next iteration's getLatestDialog from returning
            // this same dialog.
            waitFor(() -> !dialog.isShowing());
        }
        // contentEquals compares the badge's CharSequence directly, so the condition holds once
        // the badge text is exactly "2".
        waitFor(() -> "2".contentEquals(screen.cartCountView.getText()));
        assertEquals(View.VISIBLE, screen.cartCountView.getVisibility());

        // The product now in the cart offers removal; removing it brings the badge back to 1.
        row(rv, 1).findViewById(R.id.imgMagic).performClick();
        // The dialog's label depends on whether the product is already in the cart; this is the
        // same backpack, so it now offers removal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remove from cart", text(dialog.getWindow().getDecorView(), R.id.tv_add_cart));
        ripple(dialog).performClick();
        waitFor(() -> "1".contentEquals(screen.cartCountView.getText()));

        // The cart opens from the bottom bar.
        screen.findViewById(R.id.llBottom).performClick();
        // getNextStartedActivity consumes the recorded intent, so a later call in this test would
        // not see it again.
        assertEquals(ActivityShoppingCart.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartChangesQuantityRemovesAndPlacesTheOrder() throws Exception {
        // Two items are put in user 1001's cart through the API before the screen is built, so its
        // first load shows both rows.
        signIn("1001", "9876500001");
        API api = ConfiguredApiClientFactory.createApi();
        api.AddProductToCart("1", 1, "1001", "t").execute();
        api.AddProductToCart("2", 1, "1001", "t").execute();
        ActivityShoppingCart cart = Robolectric.buildActivity(ActivityShoppingCart.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // 2300 is the coin plus the backpack; the backpack is 800 (see the last step below), so
        // the coin is 1500.
        assertEquals("2300", text(cart.getWindow().getDecorView(), R.id.price_total));
        // The redeemable points are read before ordering so that the amount spent can be checked
        // at the end.
        long redeemable = Long.parseLong(text(cart.getWindow().getDecorView(), R.id.txtRedeemableGP));

        // Backpack (row 1): one more, then one less; silver coin (row 0): removed.
        row(rv, 1).findViewById(R.id.imgAdd).performClick();
        // One more backpack: 2300 + 800 = 3100.
        waitFor(() -> "3100".contentEquals(((TextView) cart.findViewById(R.id.price_total)).getText()));
        assertEquals("2", text(row(rv, 1), R.id.txtQty));
        row(rv, 0).findViewById(R.id.imgDelete).performClick();
        // Removing the 1500 coin: 3100 - 1500 = 1600, two backpacks in the only row left.
        waitFor(() -> "1600".contentEquals(((TextView) cart.findViewById(R.id.price_total)).getText()));
        assertEquals(1, rv.getAdapter().getItemCount());
        // Now the only row, index 0 is the backpack; one less gives 1600 - 800 = 800.
        row(rv, 0).findViewById(R.id.imgSub).performClick();
        waitFor(() -> "800".contentEquals(((TextView) cart.findViewById(R.id.price_total)).getText()));

        // Home delivery adds 500 to what is paid.
        cart.findViewById(R.id.txtCheckout).performClick();
        Dialog place = ShadowDialog.getLatestDialog();
        place.findViewById(R.id.rbHomeDelivery).performClick();
        // Net payable is the 800 cart plus 500 for home delivery.
        assertEquals("1300", text(place.getWindow().getDecorView(), R.id.txtNetPayable));
        // The ripple button asks for confirmation in an AlertDialog, and its positive button
        // places the order.
        ripple(place).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result dialog is told apart from the confirmation by its txtSave view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtSave) != null);
        String msg = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content);
        // The order number is matched only as digits, since the server assigns it.
        assertTrue(msg, msg.matches("Your order \\d+ has been placed"));

        // The cart is empty now and the points are spent.
        CartResponse after = api.GetCartProducts("1001", "t").execute().body();
        assertEquals("Your Cart is Empty", after.getMsg());
        // The points drop by the net payable of 1300, delivery included, not by the 800 cart
        // total.
        assertEquals(redeemable - 1300, after.getRedeemableGP().longValue());
    }

    @Test
    public void cartRulesEmptyCartAndTooFewPoints() throws Exception {
        // User 1002 starts with an empty cart, so the first screen toasts the server's empty
        // message.
        signIn("1002", "9876500002");
        ActivityShoppingCart empty = Robolectric.buildActivity(ActivityShoppingCart.class).setup().get();
        waitFor(() -> "Your Cart is Empty".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // An empty cart shows the no-item view and hides the bottom menu that holds checkout.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_no_item).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.llBottomMenu).getVisibility());

        // 200 redeemable points do not buy an 800-point backpack: the order is refused on the screen.
        ConfiguredApiClientFactory.createApi().AddProductToCart("2", 1, "1002", "t").execute();
        // A second screen instance is built after the backpack is added through the API, so its
        // first load sees the 800 total.
        ActivityShoppingCart cart = Robolectric.buildActivity(ActivityShoppingCart.class).setup().get();
        waitFor(() -> "800".contentEquals(((TextView) cart.findViewById(R.id.price_total)).getText()));
        cart.findViewById(R.id.txtCheckout).performClick();
        // No wait is needed before the assert: the points check refuses the order at the click,
        // without a confirmation dialog.
        ripple(ShadowDialog.getLatestDialog()).performClick();
        assertEquals("Redeemable Gold point not Sufficient for place the order!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderHistoryListsOrdersAndDetailsShowTheGivenOrder() throws Exception {
        signIn("1001", "9876500001");
        API api = ConfiguredApiClientFactory.createApi();
        api.AddProductToCart("2", 1, "1001", "t").execute();
        // The order is placed directly through the API for the 800 backpack, and its message
        // carries the new order number.
        String msg = api.PlaceOrder("1001", "800", true, "t").execute().body().getMsg();
        // Every non-digit is removed, so a message such as "Your order 57 has been placed" gives
        // "57".
        String orderId = msg.replaceAll("\\D", "");

        ActivityOrderHistory history = Robolectric.buildActivity(ActivityOrderHistory.class).setup().get();
        RecyclerView rv = history.findViewById(R.id.rv_order_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        int pos = 0;
        // Rows are scanned from the top until the new order's id shows; if it never does, row
        // eventually finds no holder and the test fails there.
        while (!orderId.equals(text(row(rv, pos), R.id.order_id))) {
            pos++;
        }
        View order = row(rv, pos);
        assertEquals("800", text(order, R.id.price));
        assertEquals("Takeaway", text(order, R.id.txt_office));
        assertEquals("Ongoing", text(order, R.id.txtStatus));
        // Clicking the row's ll1 area opens a dialog listing the order's lines.
        order.findViewById(R.id.ll1).performClick();
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("Travel Backpack", text(row(lines, 0), R.id.title));

        // The details screen takes the order to show from the "OrderId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetails.class).putExtra("OrderId", orderId);
        ActivityOrderDetails details = Robolectric.buildActivity(ActivityOrderDetails.class, intent).setup().get();
        RecyclerView items = details.findViewById(R.id.recyclerView);
        waitFor(() -> items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Travel Backpack", text(row(items, 0), R.id.title));
        assertEquals(View.GONE, details.findViewById(R.id.lyt_no_item).getVisibility());

        // An order that does not exist: the server's message and the empty view.
        intent.putExtra("OrderId", "999999");
        // The same intent is reused with its OrderId extra overwritten.
        ActivityOrderDetails none = Robolectric.buildActivity(ActivityOrderDetails.class, intent).setup().get();
        // The adapter is still set for an unknown order, so both conditions are awaited to know
        // the load has finished.
        waitFor(() -> none.findViewById(R.id.lyt_no_item).getVisibility() == View.VISIBLE
                && ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter() != null);
    }
}
