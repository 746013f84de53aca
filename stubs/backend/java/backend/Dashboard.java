// Part of the local replacement for the app's HTTP backend (not app code): the home dashboard,
// the M2M back-office dashboard, Fast-Track status, membership sales and the PayU hash.
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Json.filter;
import static backend.Json.fmt;
import static backend.Json.is;
import static backend.Json.map;
import static backend.Json.n;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;
import static backend.Json.sum;

final class Dashboard {
    private Dashboard() {
    }

    static void register(BackendServer s, Store st) {
        s.on("NRIUser/UserDashboard", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            String id = str(u.get("userid"));
            if (!r.s("fcmtoken").isEmpty()) {
                u.put("fcmtoken", r.s("fcmtoken"));
            }
            List<Map<String, Object>> products = products(st, id);
            double mf = 0;
            double stock = 0;
            for (Map<String, Object> p : products) {
                mf += is(p.get("Name"), "Mutual Fund") ? num(p.get("Amount")) : 0;
                stock += is(p.get("Name"), "Stock") ? num(p.get("Amount")) : 0;
            }
            // With an M2M client code the app adds the back office's Mutual Fund and Equity itself.
            if (!str(u.get("m2muser")).isEmpty()) {
                products = filter(products, p -> !is(p.get("Name"), "Mutual Fund") && !is(p.get("Name"), "Stock"));
            }
            return obj("status", "success", "TotalInvestment", n(sum(products, "Amount")),
                    "NRICarnivalCash", n(st.wallet(id, 3)), "totalgoldpoint ", fmt(st.gpBalance(id, false)),
                    "Direct Referrels", st.referrals(id).size(), "ProductList", products,
                    "MFTotal", fmt(mf), "StockTotal", fmt(stock));
        });

        // M2M back office (form POST, asmx style): Mutual Fund and Equity rows of a client code.
        BackendServer.Route m2m = r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            if (!r.s("DistributorCode").equalsIgnoreCase(str(st.settings().get("m2mDistributorCode")))) {
                return out;
            }
            List<Map<String, Object>> funds = Json.where(st.t("m2mFunds"), "Clientcd", r.s("userid"));
            if (!funds.isEmpty()) {
                double inv = sum(funds, "AMOUNT");
                double mv = sum(funds, "MARKETVALUE");
                double div = sum(funds, "DIVPAY");
                out.add(m2mRow("Mutual Fund", inv, mv, div, sum(funds, "SIPAMT"), "1"));
            }
            List<Map<String, Object>> shares = Json.where(st.t("m2mEquity"), "Clientcd", r.s("userid"));
            if (!shares.isEmpty()) {
                double inv = 0;
                double mv = 0;
                for (Map<String, Object> e : shares) {
                    inv += num(e.get("Qty")) * num(e.get("BuyRate"));
                    mv += num(e.get("Qty")) * num(e.get("LastRate"));
                }
                out.add(m2mRow("Equity", inv, mv, 0, 0, "2"));
            }
            return out;
        };
        s.on("Dashboard", m2m);
        s.on("mobileapp/mobileapp.asmx/Dashboard", m2m);

        s.on("WebApi/FastTrackStatus", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            String id = str(u.get("userid"));
            List<Map<String, Object>> detail = new ArrayList<>();
            for (Map<String, Object> m : filter(st.of("memberships", id), m -> is(m.get("Type"), "FastTrack"))) {
                detail.add(obj("Amount", m.get("Amount"), "AmountType", m.get("AmountType"), "EntryDate", m.get("EntryDate"),
                        "FastTrackStatus", "Yes", "Id", m.get("Id"), "ProductCategoryId", m.get("ProductCategoryId"),
                        "ProductId", m.get("ProductId"), "SaleDate", m.get("SaleDate"), "UserId", m.get("UserId")));
            }
            if (detail.isEmpty()) {
                detail.add(obj("FastTrackStatus", "No", "UserId", n(num(id))));
            }
            return obj("FastTrackDetail", detail, "FLevel", str(u.get("FLevel")), "status", "success");
        });

        s.on("WebApi/SaleFastTrackMembership", r -> sale(st, r, "FastTrack"));
        s.on("WebApi/SaleHolidayMembership", r -> sale(st, r, "PLPHoliday"));
        s.on("WebApi/SaleMembership", r -> sale(st, r, ""));

        // PayU hashes (SHA-512 of the documented pipe-joined fields with the merchant salt).
        s.on("WebApi/CustomPayUMoneyHashKey", r -> {
            String key = r.s("key");
            String salt = str(map(st.settings().get("payu")).get("salt"));
            String cred = r.s("user_credentials");
            String pay = String.join("|", key, r.s("txnid"), r.s("amount"), r.s("productinfo"), r.s("firstname"),
                    r.s("email"), r.s("udf1"), r.s("udf2"), r.s("udf3"), r.s("udf4"), r.s("udf5"), "", "", "", "", "", salt);
            return obj("payment_hash", sha512(pay),
                    "vas_for_mobile_sdk_hash", sha512(key + "|vas_for_mobile_sdk|default|" + salt),
                    "payment_related_details_for_mobile_sdk_hash", sha512(key + "|payment_related_details_for_mobile_sdk|" + cred + "|" + salt),
                    "delete_user_card_hash", sha512(key + "|delete_user_card|" + cred + "|" + salt),
                    "get_user_cards_hash", sha512(key + "|get_user_cards|" + cred + "|" + salt),
                    "edit_user_card_hash", sha512(key + "|edit_user_card|" + cred + "|" + salt),
                    "save_user_card_hash", sha512(key + "|save_user_card|" + cred + "|" + salt),
                    "check_offer_status_hash", sha512(key + "|check_offer_status|" + r.s("offer_key") + "|" + salt));
        });
        // PayU return pages (surl / furl); the gateway calls them, the app does not.
        s.on("WebApi/ThankYou", r -> obj("status", "success", "msg", "Payment received", "txnid", r.s("txnid")));
        s.on("WebApi/FailPage", r -> obj("status", "fail", "msg", "Payment failed", "txnid", r.s("txnid")));
    }

    /** The dashboard's product cards, computed from the user's records. */
    static List<Map<String, Object>> products(Store st, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> mgain = filter(st.of("mgain", id), m -> !is(m.get("Status"), "Closed"));
        out.add(product("M - Gain", mgain.size(), sum(mgain, "Amount")));
        List<Map<String, Object>> realty = Json.where(st.of("productLedger", id), "ProductCategory", "5");
        out.add(product("Realty", realty.size(), sum(realty, "Credit") - sum(realty, "Debit")));
        List<Map<String, Object>> mf = st.of("mfHoldings", id);
        out.add(product("Mutual Fund", mf.size(), sum(mf, "Value")));
        List<Map<String, Object>> trades = st.of("stockTransactions", id);
        out.add(product("Stock", trades.size(), sum(trades, "BuyAmount") - sum(trades, "SellAmount")));
        List<Map<String, Object>> plus = st.of("mgainPlus", id);
        out.add(product("MGain Plus", plus.size(), sum(plus, "Amount")));
        List<Map<String, Object>> member = Json.where(st.of("productLedger", id), "ProductCategory", "1");
        out.add(product("MemberShip", member.size(), sum(member, "Credit") - sum(member, "Debit")));
        return out;
    }

    private static Map<String, Object> product(String name, int count, double amount) {
        return obj("Name", name, "Count", String.valueOf(count), "Amount", fmt(amount));
    }

    private static Map<String, Object> m2mRow(String book, double inv, double mv, double div, double sip, String ord) {
        double pl = mv - inv;
        return obj("Book", book, "InvAmount", fmt(inv), "DividendPayout", fmt(div), "PL", fmt(pl),
                "ABS", fmt(inv == 0 ? 0 : pl * 100 / inv), "GrandXirr", "", "NETPL", fmt(pl + div),
                "MarketValue", fmt(mv), "ord", ord, "sip", fmt(sip));
    }

    /**
     * A membership sale after a PayU payment: jsonstring is the app's Checkout
     * {membershipinfo{userid, productid, DeviceId}, payUResponse{status, txnid, amount, ...}}.
     * kind "" (SaleMembership) takes the kind from the product id.
     */
    private static Object sale(Store st, BackendServer.Req r, String kind) {
        Map<String, Object> c = map(Store.GSON.fromJson(r.s("jsonstring").isEmpty() ? "{}" : r.s("jsonstring"), Map.class));
        Map<String, Object> info = map(c.get("membershipinfo"));
        Map<String, Object> pay = map(c.get("payUResponse"));
        Map<String, Object> u = st.user(str(info.get("userid")));
        if (u == null) {
            return order("fail", "User not found", 0, null, st);
        }
        String id = str(u.get("userid"));
        Map<String, Object> fast = map(st.settings().get("fastTrack"));
        Map<String, Object> holiday = map(st.settings().get("membership"));
        String product = str(info.get("productid"));
        String k = kind.isEmpty() ? (product.equals(str(fast.get("productid"))) ? "FastTrack"
                : product.equals(str(holiday.get("productid"))) ? "PLPHoliday" : "") : kind;
        Map<String, Object> plan = k.equals("FastTrack") ? fast : holiday;
        if (k.isEmpty() || !product.equals(str(plan.get("productid")))) {
            return order("fail", "Unknown membership product", 0, id, st);
        }
        if (!is(pay.get("status"), "success")) {
            return order("fail", "Payment has not been completed", 0, id, st);
        }
        String txn = str(pay.get("txnid"));
        if (!txn.isEmpty() && !Json.where(st.t("memberships"), "TransactionId", txn).isEmpty()) {
            return order("fail", "This payment has already been used", 0, id, st);
        }
        double amount = num(pay.get("amount")) > 0 ? num(pay.get("amount")) : num(plan.get("price"));
        long orderId = st.nextId("memberships", "Id");
        String now = Json.now();
        st.t("memberships").add(obj("Id", orderId, "UserId", n(num(id)), "ProductId", n(num(product)),
                "ProductCategoryId", plan.get("categoryid"), "Amount", n(amount), "AmountType", "INR",
                "EntryDate", now, "SaleDate", now, "Type", k, "TransactionId", txn));
        String title = k.equals("FastTrack") ? "WBC FastTrack membership" : "PLP Holiday membership";
        st.t("productLedger").add(obj("Id", st.nextId("productLedger", "Id"), "UserId", n(num(id)), "ProductCategory", "1",
                "plotno", "", "TypeName", "Membership", "Credit", n(amount), "Debit", 0, "Remarks", title + " order " + orderId, "Date", now));
        if (k.equals("PLPHoliday")) {
            u.put("isMember", true);
        }
        return order("Success", title + " purchased successfully", orderId, id, st);
    }

    private static Map<String, Object> order(String status, String msg, long orderId, String userId, Store st) {
        Map<String, Object> m = obj("Userid", userId == null ? 0 : (long) num(userId), "status", status, "msg", msg,
                "Orderid", orderId, "code", status.equals("Success") ? 200 : 400);
        if (userId != null) {
            m.put("CreditBoxAmount", n(st.wallet(userId, 2)));
            m.put("CashBoxAmount", n(st.wallet(userId, 1)));
            m.put("rebirthbalance", n(st.wallet(userId, 4)));
        }
        return m;
    }

    static String sha512(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%0128x", new BigInteger(1, d));
    }
}
