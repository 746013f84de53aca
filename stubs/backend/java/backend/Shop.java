// Part of the local replacement for the app's HTTP backend (not app code): the gold-point shop:
// products, the user's cart, orders paid with redeemable gold points, order history.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.is;
import static backend.Json.list;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

final class Shop {
    private Shop() {
    }

    static void register(BackendServer s, Store st) {
        s.on("Home/ProductGPList", r -> {
            String uid = owner(st, r.s("UserId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : st.t("products")) {
                if (is(p.get("IsActive"), "true")) {
                    Map<String, Object> c = new LinkedHashMap<>(p);
                    c.put("IsProductInCart", line(st, uid, str(p.get("Id"))) != null);
                    c.put("ProductGPImages", r.urls(list(p.get("ProductGPImages")), "ImageURL"));
                    out.add(c);
                }
            }
            return obj("productGPList", out, "status", "success");
        });
        s.on("Home/GetCartProducts", r -> cart(st, r, owner(st, r.s("UserId")), ""));
        // Quantity 0 removes the product; otherwise it sets the quantity (within the stock).
        s.on("Home/AddProductToCart", r -> {
            String uid = owner(st, r.s("UserId"));
            Map<String, Object> p = Json.first(st.t("products"), "Id", r.s("ProductId"));
            if (uid.isEmpty() || st.user(uid) == null) {
                return obj("status", "fail", "msg", "Please login to add products to the cart");
            }
            if (p == null || !is(p.get("IsActive"), "true")) {
                return obj("status", "fail", "msg", "Product not found");
            }
            long qty = r.l("Quantity");
            Map<String, Object> line = line(st, uid, str(p.get("Id")));
            if (qty <= 0) {
                if (line != null) {
                    st.t("carts").remove(line);
                }
                return cart(st, r, uid, "Product removed from the cart");
            }
            if (qty > num(p.get("Stock"))) {
                return obj("status", "fail", "msg", "Only " + str(p.get("Stock")) + " left in stock");
            }
            if (line == null) {
                st.t("carts").add(obj("UserId", uid, "ProductId", str(p.get("Id")), "Quantity", qty));
            } else {
                line.put("Quantity", qty);
            }
            return cart(st, r, uid, "Product added to the cart");
        });
        // Pays the cart with redeemable gold points; home delivery adds settings.shippingGP.
        // OrderStatus is "False" until the order is delivered (the app shows it as ongoing). Each line
        // keeps its product's image URL as the app got it.
        s.on("Home/PlaceOrder", r -> {
            String uid = owner(st, r.s("UserId"));
            Map<String, Object> u = st.user(uid);
            List<Map<String, Object>> lines = Json.where(st.t("carts"), "UserId", uid);
            if (u == null || lines.isEmpty()) {
                return obj("status", "fail", "msg", "Your Cart is Empty");
            }
            boolean pickup = is(r.s("IstakeFromOffice"), "true");
            long total = 0;
            List<Map<String, Object>> details = new ArrayList<>();
            for (Map<String, Object> l : lines) {
                Map<String, Object> p = Json.first(st.t("products"), "Id", l.get("ProductId"));
                long qty = (long) num(l.get("Quantity"));
                if (p == null || qty > num(p.get("Stock"))) {
                    return obj("status", "fail", "msg", (p == null ? "A product" : str(p.get("ProductName"))) + " is out of stock");
                }
                total += qty * (long) num(p.get("GoldPoint"));
                details.add(obj("Qty", qty, "Product", p.get("ProductName"), "GoldPoint", (long) num(p.get("GoldPoint")),
                        "ImageUrl", r.url(image(p)), "ProductId", p.get("Id")));
            }
            long pay = total + (pickup ? 0 : (long) st.setting("shippingGP"));
            if (pay > st.gpBalance(uid, true)) {
                return obj("status", "fail", "msg", "You need " + pay + " redeemable gold points for this order");
            }
            for (Map<String, Object> d : details) {
                Map<String, Object> p = Json.first(st.t("products"), "Id", d.remove("ProductId"));
                p.put("Stock", (long) num(p.get("Stock")) - (long) num(d.get("Qty")));
            }
            long id = st.nextId("orders", "Id");
            st.t("orders").add(obj("Id", id, "OrderId", id, "Date", Json.now(), "OrderStatus", "False", "ISCancle", false,
                    "TotalGoldPoints", pay, "IstakeFromOffice", pickup, "ProductItems", (long) details.size(),
                    "OrderDetails", details, "UserId", uid));
            GoldPoints.debit(st, uid, pay, "Shop order " + id, "Shop");
            st.t("carts").removeAll(lines);
            return obj("status", "success", "msg", "Your order " + id + " has been placed", "CartList", new ArrayList<>(),
                    "AllProductsTotalPrice: ", 0, "RedeemableGP: ", Math.round(st.gpBalance(uid, true)));
        });
        s.on("Home/GetOrderHistory", r -> obj("Order",
                Json.newestFirst(Json.where(st.t("orders"), "UserId", owner(st, r.s("UserId"))), "Date"), "status", "success"));
        // The lines of one order, as cart items.
        s.on("Home/GetOrderDetails", r -> {
            Map<String, Object> o = Json.first(st.t("orders"), "OrderId", r.s("OrderId"));
            if (o == null) {
                return obj("status", "fail", "msg", "Your Cart is Empty", "CartList", new ArrayList<>());
            }
            List<Map<String, Object>> items = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> d : list(o.get("OrderDetails"))) {
                long qty = (long) num(d.get("Qty"));
                long gp = (long) num(d.get("GoldPoint"));
                Map<String, Object> p = Json.first(st.t("products"), "ProductName", d.get("Product"));
                items.add(obj("Image", d.get("ImageUrl"), "ProductId", p == null ? "" : str(p.get("Id")), "ProductName", d.get("Product"),
                        "ProductPrice", gp, "Quantity", qty, "Stock", p == null ? 0 : p.get("Stock"), "TotalPrice", qty * gp));
                total += qty * gp;
            }
            return obj("AllProductsTotalPrice: ", total, "CartList", items, "msg", "", "RedeemableGP: ",
                    Math.round(st.gpBalance(str(o.get("UserId")), true)), "status", "success");
        });
    }

    /** The cart owner: the user's id when the sent key is a user id or mobile number (the app sends either). */
    private static String owner(Store st, String key) {
        Map<String, Object> u = st.user(key);
        return u == null ? key : str(u.get("userid"));
    }

    private static Map<String, Object> line(Store st, String uid, String productId) {
        for (Map<String, Object> l : Json.where(st.t("carts"), "UserId", uid)) {
            if (is(l.get("ProductId"), productId)) {
                return l;
            }
        }
        return null;
    }

    private static String image(Map<String, Object> p) {
        List<Map<String, Object>> images = list(p.get("ProductGPImages"));
        return images.isEmpty() ? "" : str(images.get(0).get("ImageURL"));
    }

    /** CartResponse of the user's cart; an empty cart is "fail" with "Your Cart is Empty", as the app expects. */
    private static Map<String, Object> cart(Store st, BackendServer.Req r, String uid, String msg) {
        List<Map<String, Object>> items = new ArrayList<>();
        long total = 0;
        for (Map<String, Object> l : Json.where(st.t("carts"), "UserId", uid)) {
            Map<String, Object> p = Json.first(st.t("products"), "Id", l.get("ProductId"));
            if (p == null) {
                continue;
            }
            long qty = (long) num(l.get("Quantity"));
            long gp = (long) num(p.get("GoldPoint"));
            items.add(obj("Image", r.url(image(p)), "ProductId", str(p.get("Id")), "ProductName", p.get("ProductName"),
                    "ProductPrice", gp, "Quantity", qty, "Stock", p.get("Stock"), "TotalPrice", qty * gp));
            total += qty * gp;
        }
        long redeemable = uid.isEmpty() ? 0 : Math.round(Math.max(0, st.gpBalance(uid, true)));
        return obj("AllProductsTotalPrice: ", total, "CartList", items,
                "msg", msg.isEmpty() && items.isEmpty() ? "Your Cart is Empty" : msg, "RedeemableGP: ", redeemable,
                "status", items.isEmpty() && msg.isEmpty() ? "fail" : "success");
    }
}
