// Part of the local replacement for the app's HTTP backend (not app code): NRI-Carnival referrals,
// gold/WBC referrals (direct, family, indirect, by month), family-referral OTPs and referral counts.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.filter;
import static backend.Json.fmt;
import static backend.Json.is;
import static backend.Json.n;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

final class Referrals {
    private Referrals() {
    }

    static void register(BackendServer s, Store st) {
        // NRI Carnival
        s.on("NRIUser/AddReferral", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            String id = str(u.get("userid"));
            if (r.s("Name").isEmpty() || r.s("MobileNo").isEmpty()) {
                return obj("status", "fail", "msg", "Please enter the name and mobile number");
            }
            if (!Json.where(st.of("nriReferrals", id), "MobileNo", r.s("MobileNo")).isEmpty()) {
                return obj("status", "fail", "msg", "This mobile number is already referred");
            }
            long rid = st.nextId("nriReferrals", "Id");
            st.t("nriReferrals").add(obj("Id", rid, "UserId", n(num(id)), "Name", r.s("Name"), "MobileNo", r.s("MobileNo"),
                    "EmailId", r.s("EmailId"), "Country", r.s("Country"), "status", "Pending", "Date", Json.now()));
            return obj("status", "success", "msg", "Referral added successfully", "Id", String.valueOf(rid),
                    "cashwalletbalance", n(st.wallet(id, 3)));
        });
        s.on("NRIUser/ReferralUserList", r -> nriList(st, r.s("UserId"), "success", ""));
        s.on("NRIUser/RemoveReferral", r -> {
            Map<String, Object> row = Json.first(st.of("nriReferrals", r.s("UserId")), "Id", r.s("Id"));
            if (row == null) {
                return nriList(st, r.s("UserId"), "fail", "Referral not found");
            }
            st.t("nriReferrals").remove(row);
            return nriList(st, r.s("UserId"), "success", "Referral removed successfully");
        });
        // Referred people (NRI-Carnival and gold/WBC referrals) who already are registered users,
        // each once.
        s.on("NRIUser/ExitsUserList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Object> mobiles = new ArrayList<>();
            for (Map<String, Object> ref : st.of("nriReferrals", r.s("UserId"))) {
                mobiles.add(ref.get("MobileNo"));
            }
            for (Map<String, Object> ref : st.referrals(r.s("UserId"))) {
                mobiles.add(ref.get("Mobile"));
            }
            for (Object mobile : mobiles) {
                Map<String, Object> u = st.user(str(mobile));
                if (u != null && Json.where(out, "MobileNo", str(u.get("mobileno"))).isEmpty()) {
                    out.add(obj("Name", u.get("name"), "EmailId", u.get("emailid"), "MobileNo", u.get("mobileno")));
                }
            }
            return obj("status", "success", "ExistUserList", out);
        });

        // Gold / WBC referrals
        s.on("GoldReferral/AddGoldReferrel", r -> addGold(st, r, false));
        s.on("GoldReferral/AddFamilyGoldReffel", r -> addGold(st, r, true));
        s.on("GoldReferral/GolReferralList", r -> {
            List<Map<String, Object>> all = new ArrayList<>(st.referrals(r.s("UserId")));
            all.addAll(st.indirectReferrals(r.s("UserId")));
            return goldList(st, r.s("UserId"), all, "", "success", "");
        });
        s.on("GoldReferral/GoldReferralListByUser", r -> goldList(st, r.s("UserId"), st.referrals(r.s("UserId")), "", "success", ""));
        s.on("GoldReferral/GoldReferralMonthList", r -> goldList(st, r.s("UserId"), ofType(st.referrals(r.s("UserId")), r.s("ReferralType")),
                r.s("ReferralType"), "success", ""));
        s.on("GoldReferral/GoldReferralMonthListByMonth", r -> byMonth(st.referrals(r.s("UserId")), r));
        s.on("GoldReferral/IndirectGoldReferralMonthListByMonth", r -> byMonth(st.indirectReferrals(r.s("UserId")), r));
        s.on("GoldReferral/RemoveGoldReferral", r -> {
            String uid = r.s("UserId");
            Map<String, Object> row = Json.first(st.referrals(uid), "Id", r.s("Id"));
            if (row == null) {
                return goldList(st, uid, ofType(st.referrals(uid), r.s("ReferralType")), r.s("ReferralType"), "fail", "Referral not found");
            }
            remove(st, row);
            return goldList(st, uid, ofType(st.referrals(uid), r.s("ReferralType")), r.s("ReferralType"), "success",
                    "Referral removed successfully");
        });
        s.on("GoldReferral/DeleteReferral", r -> {
            Map<String, Object> row = Json.first(st.t("goldReferrals"), "Id", r.s("Id"));
            if (row == null) {
                return obj("Message", "Referral not found", "status", "fail");
            }
            remove(st, row);
            return obj("Message", "Your Request has been deleted!", "status", "success");
        });

        // Family referral mobile OTP
        s.on("GoldReferral/SendOTPFamilyReferral", r -> {
            if (!r.s("Mobile").matches("\\d{10,15}")) {
                return obj("status", "fail", "msg", "Please enter a valid mobile number", "error_msg", "Please enter a valid mobile number");
            }
            st.newOtp(r.s("Mobile"));
            return obj("status", "success", "msg", "OTP has been sent to " + r.s("Mobile"), "error_msg", "OTP has been sent to " + r.s("Mobile"));
        });
        s.on("GoldReferral/VerifiedOTPFamilyReferral", r -> {
            if (!st.checkOtp(r.s("Mobile"), r.s("otp"))) {
                return obj("status", "fail", "msg", "OTP is not matched", "error_msg", "OTP is not matched");
            }
            st.verifiedMobiles.add(r.s("Mobile"));
            return obj("status", "success", "msg", "Mobile number verified", "error_msg", "");
        });
        s.on("NRIUser/FamilyMobileVerified", r -> {
            if (!st.checkOtp(r.s("mobileno"), r.s("otp"))) {
                return obj("status", "Failed", "msg", "", "error_msg", "OTP is not matched");
            }
            st.verifiedMobiles.add(r.s("mobileno"));
            return obj("status", "Success", "msg", "Mobile number verified", "error_msg", "");
        });

        // Counts of the user's referrals: Filter "1" (the dashboard's this-month mode) counts the
        // current month, "" all of them.
        s.on("GoldReferral/ReferrelCountReport", r -> {
            String uid = r.s("UserId");
            List<Map<String, Object>> all = st.referrals(uid);
            String period = is(r.s("Filter"), "1") ? "3" : r.s("Filter");
            List<Map<String, Object>> inPeriod = filter(all, x -> Json.inPeriod(x.get("Date"), period));
            int month = filter(all, x -> Json.inPeriod(x.get("Date"), "3")).size();
            return obj("TotalReferrel", String.valueOf(all.size()), "TotalAddReferrel", String.valueOf(inPeriod.size()),
                    "MonthlyRef", String.valueOf(month),
                    "ClientConvertedRef", String.valueOf(Json.where(inPeriod, "Status", "Converted").size()),
                    "LifeinsRef", String.valueOf(interested(inPeriod, "lifeinsurance")),
                    "GeninsRef", String.valueOf(interested(inPeriod, "generalinsurance")),
                    "MFRef", String.valueOf(interested(inPeriod, "mutualfund")),
                    "MGainRef", String.valueOf(interested(inPeriod, "mgain")),
                    "AvailableRef", String.valueOf(available(st, uid)), "status", "Success");
        });
        // Referred users who added no referral in the current / last two / last three months.
        s.on("GoldReferral/NoReferralAddInLast3Months", r -> {
            int months = is(r.s("filter"), "LastThree") ? 3 : is(r.s("filter"), "LastTwo") ? 2 : 1;
            LocalDate from = LocalDate.now().withDayOfMonth(1).minusMonths(months - 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.downline(r.s("UserId"))) {
                List<Map<String, Object>> refs = Json.newestFirst(st.referrals(str(d.get("userid"))), "Date");
                LocalDate last = refs.isEmpty() ? null : Json.date(refs.get(0).get("Date"));
                if (last == null || last.isBefore(from)) {
                    out.add(obj("Id", n(num(str(d.get("userid")))), "Name", d.get("name"), "MobileNo", d.get("mobileno"),
                            "Dateofjoin", d.get("DateOfJoin"), "TotalReferral", String.valueOf(refs.size()),
                            "LastAdd", last == null ? "" : str(refs.get(0).get("Date")), "Location", d.get("Location")));
                }
            }
            return obj("ReferralList", out, "status", "success");
        });
        // WBC clients: the users this user referred (All / FastTrack / Standard) or the names entered.
        s.on("GoldReferral/WBCReferralClientFastTrackList", r -> {
            String uid = r.s("UserId");
            String type = r.s("WBCMemberType");
            List<Map<String, Object>> out = new ArrayList<>();
            if (is(type, "AllNameEntered")) {
                for (Map<String, Object> x : st.referrals(uid)) {
                    if (Json.inPeriod(x.get("Date"), r.s("filter"))) {
                        Map<String, Object> u = st.user(str(x.get("Mobile")));
                        out.add(client(st, x.get("Id"), x.get("Name"), x.get("Mobile"), x.get("Date"), x.get("Location"), "",
                                u == null ? null : str(u.get("userid"))));
                    }
                }
            } else {
                for (Map<String, Object> d : st.downline(uid)) {
                    String did = str(d.get("userid"));
                    boolean fast = st.hasMembership(did, "FastTrack");
                    if ((is(type, "FastTrack") && !fast) || (is(type, "Standard") && fast) || !Json.inPeriod(d.get("DateOfJoin"), r.s("filter"))) {
                        continue;
                    }
                    out.add(client(st, n(num(did)), d.get("name"), d.get("mobileno"), d.get("DateOfJoin"), d.get("City"), d.get("address"), did));
                }
            }
            return obj("status", "success", "WBCUserList", out);
        });
    }

    private static Map<String, Object> nriList(Store st, String userId, String status, String msg) {
        return obj("msg", msg, "status", status, "totalgoldpoint ", fmt(st.gpBalance(userId, false)),
                "NRICarnivalCash", n(st.wallet(userId, 3)), "ReferralUserList", st.of("nriReferrals", userId));
    }

    /** Saves a gold referral and credits the referral gold points (and the upline's indirect points). */
    private static Object addGold(Store st, BackendServer.Req r, boolean family) {
        Map<String, Object> u = st.user(r.s("userId").isEmpty() ? r.s("Referred_By") : r.s("userId"));
        if (u == null) {
            return obj("status", "fail", "msg", "User not found");
        }
        String uid = str(u.get("userid"));
        String mobile = r.s("Mobile");
        if (r.s("Name").isEmpty() || mobile.isEmpty()) {
            return obj("status", "fail", "msg", "Please enter the name and mobile number");
        }
        if (!Json.where(st.t("goldReferrals"), "Mobile", mobile).isEmpty()) {
            return obj("status", "fail", "msg", "This person has already been referred");
        }
        if (family && !st.verifiedMobiles.contains(mobile)) {
            return obj("status", "fail", "msg", "Please verify the mobile number first");
        }
        boolean existing = st.user(mobile) != null;
        long points = existing ? 0 : (long) st.setting("referralPoints");
        long id = st.nextId("goldReferrals", "Id");
        String now = Json.now();
        st.t("goldReferrals").add(obj("Id", id, "UserId", n(num(uid)), "Name", r.s("Name"), "Mobile", mobile, "Email", r.s("Email"),
                "Location", r.s("Location"), "Referred_By", r.s("Referred_By").isEmpty() ? uid : r.s("Referred_By"),
                "Type", (long) r.d("Type"), "reason", r.s("reason"),
                "ReferralType", r.s("ReferralType").isEmpty() ? (family ? "Family" : "Other") : r.s("ReferralType"),
                "ReferralRelation", r.s("ReferralRelation"), "Date", now,
                "Status", existing ? "Existing Client" : "Pending", "Points", points));
        if (points > 0) {
            GoldPoints.credit(st, uid, points, "Referral: " + r.s("Name"), "Referral", true, id);
            Map<String, Object> up = st.user(str(u.get("ReferredBy")));
            long indirect = (long) st.setting("indirectReferralPoints");
            if (up != null && indirect > 0) {
                Map<String, Object> e = GoldPoints.credit(st, str(up.get("userid")), indirect,
                        "Indirect referral by " + u.get("name") + ": " + r.s("Name"), "Referral", false, id);
                e.put("Name", u.get("name"));
                e.put("IsPassParent", true);
            }
        }
        return obj("status", "success", "msg", "Referral saved successfully", "Id", String.valueOf(id));
    }

    /** Removes a referral and the gold points it earned. */
    private static void remove(Store st, Map<String, Object> row) {
        st.t("goldReferrals").remove(row);
        st.t("goldLedger").removeIf(e -> is(e.get("Source"), "Referral") && is(e.get("ReferrelId"), str(row.get("Id"))));
    }

    private static List<Map<String, Object>> ofType(List<Map<String, Object>> rows, String type) {
        return type.isEmpty() ? rows : Json.where(rows, "ReferralType", type);
    }

    /**
     * GoldReferralListResponse: the list, the same grouped by month, and the counts. The points are the
     * user's gold-point balance for the list of every type, the points its referrals earned for one type.
     */
    private static Map<String, Object> goldList(Store st, String uid, List<Map<String, Object>> rows, String type, String status,
                                                String msg) {
        List<Map<String, Object>> sorted = Json.newestFirst(rows, "Date");
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> x : sorted) {
            LocalDate d = Json.date(x.get("Date"));
            groups.computeIfAbsent(d == null ? "" : Json.monthLabel(d), k -> new ArrayList<>()).add(x);
        }
        List<Map<String, Object>> months = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) {
            months.add(obj("GoldReferrelList", g.getValue(), "Date", g.getKey(), "totalreferrels: ", g.getValue().size()));
        }
        List<Map<String, Object>> direct = st.referrals(uid);
        int indirect = st.indirectReferrals(uid).size();
        return obj("GoldReferrelList", sorted, "GoldReferrel", months,
                "Available Referrels", available(st, uid),
                "Direct Clients", Json.where(direct, "Status", "Converted").size(),
                "Existing Clients", Json.where(direct, "Status", "Existing Client").size(),
                "InDirect Referrels", indirect, "Direct Referrels:", direct.size(),
                "msg", msg, "status", status,
                "totalpoints: ", type.isEmpty() ? Math.round(st.gpBalance(uid, false)) : (long) Json.sum(sorted, "Points"),
                "totalreferrels: ", direct.size() + indirect);
    }

    /** Referrals of one type in a month ("" month and year: all); type "" is the "other" referrals. */
    private static Map<String, Object> byMonth(List<Map<String, Object>> rows, BackendServer.Req r) {
        String type = r.s("ReferralType");
        List<Map<String, Object>> ofType = type.isEmpty()
                ? filter(rows, x -> !str(x.get("ReferralType")).matches("(?i)Family|Friend|Neighbour")) : Json.where(rows, "ReferralType", type);
        List<Map<String, Object>> out = filter(ofType, x -> Json.inMonth(x.get("Date"), r.s("Month"), r.s("Year")));
        return obj("status", "success", "ReferralList", Json.newestFirst(out, "Date"));
    }

    /** Referrals the user may still add this month (settings.monthlyReferralLimit). */
    static int available(Store st, String uid) {
        int month = filter(st.referrals(uid), x -> Json.inPeriod(x.get("Date"), "3")).size();
        return Math.max(0, (int) st.setting("monthlyReferralLimit") - month);
    }

    /** Referrals whose interests (reason) name the product, letters only, ignoring case. */
    static int interested(List<Map<String, Object>> rows, String product) {
        return filter(rows, x -> str(x.get("reason")).replaceAll("[^A-Za-z]", "").toLowerCase().contains(product)).size();
    }

    /** One WBCUserList row; product flags "True" where the user holds that product. */
    private static Map<String, Object> client(Store st, Object id, Object name, Object mobile, Object date, Object city,
                                              Object address, String userId) {
        boolean u = userId != null;
        return obj("Id", id, "Name", name, "MobileNo", mobile,
                "LifeIns", flag(u && !Json.where(st.t("lifeInsurance"), "UserId", userId).isEmpty()),
                "GeneralIns", flag(u && !(st.of("insurancePolicies", userId).isEmpty() && Json.where(st.t("generalInsurance"), "UserId", userId).isEmpty())),
                "MF", flag(u && !st.of("mfHoldings", userId).isEmpty()),
                "Stock", flag(u && !st.of("stockTransactions", userId).isEmpty()),
                "RealEstate", flag(u && !Json.where(st.of("productLedger", userId), "ProductCategory", "5").isEmpty()),
                "MGain", flag(u && !st.of("mgain", userId).isEmpty()),
                "Refferreal", flag(u && !st.referrals(userId).isEmpty()),
                "DateOfJoin", date, "City", city, "Address", address);
    }

    private static String flag(boolean b) {
        return b ? "True" : "False";
    }
}
