// Part of the local replacement for the app's HTTP backend (not app code): gold-point ledgers,
// summaries, redemption, the WBC dashboard figures and the referral bar chart.
// Ledger rows: PaymentTypeId (and Type) 2 = credit, 1 = debit; BoxTypeId 1 = redeemable,
// 2 = non-redeemable; Source Referral / Business / Review / Redemption / Shop; Direct false for
// points from the user's referred users; Business rows carry InvestmentType and BusinessAmount.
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
import static backend.Json.sum;

final class GoldPoints {
    private GoldPoints() {
    }

    static void register(BackendServer s, Store st) {
        s.on("GoldReferral/GoldLedgerList", r -> ledger(st, r.s("UserId"),
                filter(st.gp(r.s("UserId")), e -> Json.inPeriod(e.get("Date"), r.s("filter")))));
        s.on("GoldReferral/GoldLedgerBusinessCreditList", r -> {
            String f = r.s("filter");
            return ledger(st, r.s("UserId"), filter(st.gp(r.s("UserId")), e -> is(e.get("Source"), "Business")
                    && (is(f, "NonRedeemable") ? num(e.get("BoxTypeId")) == 2
                    : is(f, "Redeemable") ? num(e.get("BoxTypeId")) == 1 : Json.inPeriod(e.get("Date"), f))));
        });
        s.on("GoldReferral/GoldLedgerListByMonth", r -> ledger(st, r.s("UserId"),
                filter(st.gp(r.s("UserId")), e -> Json.inMonth(e.get("Date"), r.s("Month"), r.s("Year")))));
        s.on("GoldReferral/InvestmentGoldLedgerList", r -> ledger(st, r.s("UserId"),
                Json.where(st.gp(r.s("UserId")), "InvestmentType", r.s("InvestmentType"))));
        s.on("GoldReferral/GoldIndirectList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : Json.numbered(Json.newestFirst(filter(st.gp(r.s("UserId")), e -> Boolean.FALSE.equals(e.get("Direct"))), "Date"))) {
                out.add(obj("Amount", e.get("Amount"), "BoxTypeId", e.get("BoxTypeId"), "Business", str(e.get("Business")),
                        "Date", e.get("Date"), "Description", e.get("Description"), "Id", e.get("Id"),
                        "IsBonusPoint", Boolean.TRUE.equals(e.get("IsBonusPoint")), "IsPassParent", Boolean.TRUE.equals(e.get("IsPassParent")),
                        "Name", str(e.get("Name")), "PaymentTypeId", e.get("PaymentTypeId"), "ReferrelId", e.get("ReferrelId"),
                        "Segment", str(e.get("Segment")), "SrNo", e.get("SrNo"), "Type", e.get("Type"), "UserId", e.get("UserId")));
            }
            return obj("GoldIndirectReferrelList", out, "status", "success");
        });

        // One row per month with gold points or referrals, newest first.
        s.on("GoldReferral/GPMonthwisesummary", r -> {
            String uid = r.s("UserId");
            Map<String, LocalDate> months = new LinkedHashMap<>();
            List<Map<String, Object>> all = new ArrayList<>(st.gp(uid));
            all.addAll(st.referrals(uid));
            for (Map<String, Object> x : Json.newestFirst(all, "Date")) {
                LocalDate d = Json.date(x.get("Date"));
                if (d != null && Json.inPeriod(x.get("Date"), r.s("filter"))) {
                    months.putIfAbsent(Json.monthLabel(d), d);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, LocalDate> m : months.entrySet()) {
                String mm = String.format("%02d", m.getValue().getMonthValue());
                String yy = String.valueOf(m.getValue().getYear());
                List<Map<String, Object>> credits = filter(st.gp(uid), e -> !Store.isDebit(e) && Json.inMonth(e.get("Date"), mm, yy));
                List<Map<String, Object>> business = Json.where(credits, "Source", "Business");
                out.add(obj("Month", mm, "Year", yy, "Date", m.getKey(),
                        "TotalClient", String.valueOf(business.size()), "TotalGP", fmt(sum(credits, "Amount")),
                        "TotalBussinessGP", fmt(sum(business, "Amount")),
                        "TotalReferral", String.valueOf(filter(st.referrals(uid), x -> Json.inMonth(x.get("Date"), mm, yy)).size()),
                        "TotalReferralGP", fmt(sum(Json.where(credits, "Source", "Referral"), "Amount"))));
            }
            return obj("GoldMotnwiseSummury", out, "status", "Success");
        });

        s.on("GoldReferral/GoldRedemptionList", r -> redemption(st, r.s("UserId"), Json.newestFirst(st.of("redemptions", r.s("UserId")), "RequestDate")));
        s.on("GoldReferral/RedemptionEligibleGP", r -> redemption(st, r.s("UserId"), new ArrayList<>()));
        s.on("GoldReferral/RedemptionLimitGP", r -> redemption(st, null, new ArrayList<>()));
        // A redemption request in multiples of the limit, within the redeemable balance.
        s.on("GoldReferral/AddRedemptionGoldReq", r -> {
            Map<String, Object> u = st.user(r.s("userId"));
            double amount = r.d("TotalGold");
            long limit = (long) st.setting("redemptionLimit");
            if (u == null) {
                return obj("status", "fail", "msg", "User not found", "BookingList", new ArrayList<>());
            }
            String uid = str(u.get("userid"));
            if (amount <= 0 || (limit > 0 && amount % limit != 0)) {
                return obj("status", "fail", "msg", "Gold points can be redeemed in multiples of " + limit, "BookingList", new ArrayList<>());
            }
            if (amount > st.gpBalance(uid, true)) {
                return obj("status", "fail", "msg", "You do not have enough redeemable gold points", "BookingList", new ArrayList<>());
            }
            long id = st.nextId("redemptions", "Id");
            st.t("redemptions").add(obj("Id", id, "Name", u.get("name"), "RequestDate", Json.now(), "Status", "Pending",
                    "TotalGold", n(amount), "UserId", n(num(uid))));
            debit(st, uid, amount, "Gold redemption request " + id, "Redemption");
            return obj("status", "success", "msg", "Your redemption request has been submitted", "BookingList", new ArrayList<>());
        });

        // Figures of the WBC dashboard for the period Filter 1..5 (today, week, month, year, all).
        s.on("GoldReferral/getGoldPointDetails", r -> {
            String uid = r.s("UserId");
            String f = r.s("Filter");
            List<Map<String, Object>> c = filter(st.gp(uid), e -> !Store.isDebit(e) && Json.inPeriod(e.get("Date"), f));
            List<Map<String, Object>> refs = filter(st.referrals(uid), x -> Json.inPeriod(x.get("Date"), f));
            return obj("BusinessDirect", n(part(c, "Business", true)), "BusinessIndirect", n(part(c, "Business", false)),
                    "ClientConverted", (long) Json.where(refs, "Status", "Converted").size(), "GoldPoints", n(sum(c, "Amount")),
                    "NameEntered", (long) refs.size(), "ReferenceDirect", n(part(c, "Referral", true)),
                    "ReferenceIndirect", n(part(c, "Referral", false)), "ReivewDirect", Math.round(part(c, "Review", true)),
                    "ReivewInDirect", Math.round(part(c, "Review", false)));
        });
        s.on("GoldReferral/WBCDashboard", r -> wbc(st, r.s("UserId")));
        // Referrals added and converted in each of the last six months.
        s.on("GoldReferral/getBarChartValue", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            LocalDate m = LocalDate.now().withDayOfMonth(1).minusMonths(5);
            for (int i = 0; i < 6; i++, m = m.plusMonths(1)) {
                String mm = String.valueOf(m.getMonthValue());
                String yy = String.valueOf(m.getYear());
                List<Map<String, Object>> refs = filter(st.referrals(r.s("UserId")), x -> Json.inMonth(x.get("Date"), mm, yy));
                out.add(obj("MonthName", Json.MONTHS[m.getMonthValue() - 1], "TotalReferrals", (long) refs.size(),
                        "ClientConverted", (long) Json.where(refs, "Status", "Converted").size()));
            }
            return out;
        });
    }

    /** Adds a credit row to the user's gold-point ledger. */
    static Map<String, Object> credit(Store st, String uid, double amount, String text, String source, boolean direct, Object refId) {
        Map<String, Object> e = obj("Id", st.nextId("goldLedger", "Id"), "UserId", n(num(uid)), "Date", Json.now(), "Amount", n(amount),
                "PaymentTypeId", 2, "Type", 2, "BoxTypeId", 1, "Description", text, "Source", source, "Direct", direct, "ReferrelId", refId);
        st.t("goldLedger").add(e);
        return e;
    }

    static void debit(Store st, String uid, double amount, String text, String source) {
        st.t("goldLedger").add(obj("Id", st.nextId("goldLedger", "Id"), "UserId", n(num(uid)), "Date", Json.now(), "Amount", n(amount),
                "PaymentTypeId", 1, "Type", 1, "BoxTypeId", 1, "Description", text, "Source", source, "Direct", true));
    }

    private static Map<String, Object> ledger(Store st, String uid, List<Map<String, Object>> rows) {
        return obj("GoldReferrelList", Json.numbered(Json.newestFirst(rows, "Date")), "status", "success",
                "totalpoints", Math.round(st.gpBalance(uid, false)));
    }

    private static Map<String, Object> redemption(Store st, String uid, List<Map<String, Object>> rows) {
        return obj("GoldRedemptionList", rows, "status", "success",
                "totaleligiblepoints", uid == null ? "" : fmt(Math.max(0, st.gpBalance(uid, true))),
                "totalRedeempoints:", (long) st.setting("redemptionLimit"));
    }

    private static double part(List<Map<String, Object>> credits, String source, boolean direct) {
        return sum(filter(credits, e -> is(e.get("Source"), source) && direct != Boolean.FALSE.equals(e.get("Direct"))), "Amount");
    }

    private static double gpOf(List<Map<String, Object>> credits, String key, String value) {
        return sum(Json.where(credits, key, value), "Amount");
    }

    private static Map<String, Object> wbc(Store st, String uid) {
        Map<String, Object> u = st.user(uid);
        if (u == null) {
            return obj("status", "fail");
        }
        List<Map<String, Object>> all = st.gp(uid);
        List<Map<String, Object>> credits = filter(all, e -> !Store.isDebit(e));
        List<Map<String, Object>> business = filter(credits, e -> is(e.get("Source"), "Business") && !Boolean.FALSE.equals(e.get("Direct")));
        List<Map<String, Object>> review = filter(credits, e -> is(e.get("Source"), "Review"));
        List<Map<String, Object>> refGp = filter(credits, e -> is(e.get("Source"), "Referral"));
        List<Map<String, Object>> direct = st.referrals(uid);
        List<Map<String, Object>> indirect = st.indirectReferrals(uid);
        double balance = st.gpBalance(uid, false);
        long limit = (long) st.setting("redemptionLimit");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "Success");
        m.put("totalreferrels: ", (long) (direct.size() + indirect.size()));
        m.put("totalGPpoints", Math.round(sum(credits, "Amount")));
        m.put("totalpoints", Math.round(balance));
        m.put("totalRedeempoints:", limit);
        for (String t : new String[]{"Friend", "Family", "Neighbours", "Other"}) {
            String type = t.equals("Neighbours") ? "Neighbour" : t;
            List<Map<String, Object>> d = Json.where(direct, "ReferralType", type);
            List<Map<String, Object>> i = Json.where(indirect, "ReferralType", type);
            String sep = t.equals("Friend") ? ":" : t.equals("Family") ? ": " : "";
            m.put("Total" + t + "GP" + sep, (long) sum(d, "Points"));
            m.put("Total" + t + "Ref" + sep, (long) d.size());
            m.put("IndirectTotal" + t + "Ref", String.valueOf(i.size()));
            m.put("IndirectTotal" + t + "GP", fmt(sum(i, "Points")));
        }
        m.put("Direct Referrels:", (long) direct.size());
        m.put("InDirect Referrels", (long) indirect.size());
        m.put("Available Referrels", (long) Referrals.available(st, uid));
        m.put("totaleligiblepoints", fmt(Math.max(0, st.gpBalance(uid, true))));
        m.put("Existing Clients", (long) Json.where(direct, "Status", "Existing Client").size());
        m.put("IndirecttotalGPpoints:", fmt(sum(filter(credits, e -> Boolean.FALSE.equals(e.get("Direct"))), "Amount")));
        int fast = 0;
        for (Map<String, Object> d : st.downline(uid)) {
            fast += st.hasMembership(str(d.get("userid")), "FastTrack") ? 1 : 0;
        }
        m.put("Standard", String.valueOf(st.downline(uid).size() - fast));
        m.put("FastTrack:", String.valueOf(fast));
        double stockTrans = gpOf(business, "InvestmentType", "stocktrans");
        m.put("MFTotalGP", fmt(gpOf(business, "InvestmentType", "equity") + gpOf(business, "InvestmentType", "sip")));
        m.put("InsTotalGP", fmt(gpOf(business, "InvestmentType", "insurance")));
        m.put("MGainTotalGP", fmt(gpOf(business, "InvestmentType", "mgain")));
        m.put("StockAccountTotalGP", fmt(gpOf(business, "InvestmentType", "stock")));
        m.put("RETotalGP", fmt(gpOf(business, "InvestmentType", "realestate")));
        m.put("StockTransactionTotalGP", fmt(stockTrans));
        m.put("TotalGoldPoints", fmt(sum(business, "Amount") - stockTrans));
        m.put("GoldIngm", fmt(limit > 0 ? balance / limit : 0));
        for (int k = 1; k <= 3; k++) {
            LocalDate from = LocalDate.now().withDayOfMonth(1).minusMonths(k - 1);
            int inactive = 0;
            for (Map<String, Object> d : st.downline(uid)) {
                inactive += filter(st.referrals(str(d.get("userid"))), x -> {
                    LocalDate dd = Json.date(x.get("Date"));
                    return dd != null && !dd.isBefore(from);
                }).isEmpty() ? 1 : 0;
            }
            m.put(k == 1 ? "CurrentMonthRCount" : "Last" + k + "MonthRCount", String.valueOf(inactive));
        }
        List<Map<String, Object>> pd = st.of("pdRequests", uid);
        List<Map<String, Object>> team = st.of("pdTeamRequests", uid);
        List<Map<String, Object>> loans = st.of("loanInsRequests", uid);
        m.put("MfPDReqCount", String.valueOf(Json.where(pd, "Segment", "M/F").size()));
        m.put("StockPDReqCount", String.valueOf(Json.where(pd, "Segment", "Stock").size()));
        m.put("REPDReqCount", String.valueOf(Json.where(pd, "Segment", "RealEState").size()
                + filter(team, x -> !str(x.get("RealEstate")).isEmpty()).size()));
        m.put("VehiclePDReqCount", String.valueOf(Json.where(loans, "Category", "Vehicle").size()));
        m.put("HealthPDReqCount", String.valueOf(Json.where(loans, "SubCategory", "Health").size()));
        m.put("LifeInsReqCount", String.valueOf(filter(team, x -> str(x.get("NewBusiness")).contains("Life")).size()));
        m.put("HLoanReqCount", String.valueOf(filter(loans, x -> is(x.get("Business"), "Loan") && is(x.get("Category"), "Home")).size()
                + filter(team, x -> str(x.get("Loan")).contains("Housing")).size()));
        m.put("TotalRedemedGP", fmt(sum(st.of("redemptions", uid), "TotalGold")));
        m.put("TotalNonRedembleGP", fmt(sum(Json.where(credits, "BoxTypeId", "2"), "Amount")));
        m.put("TotalReferralGP", fmt(sum(refGp, "Amount")));
        m.put("TotalBusinessGp", fmt(sum(business, "Amount")));
        m.put("CreditGP", fmt(sum(Json.where(credits, "BoxTypeId", "1"), "Amount")));
        m.put("TotlaAvailableGP", fmt(balance));
        m.put("MFPortfolioGP: ", (long) gpOf(review, "Segment", "M/F"));
        m.put("LifeInsuranceGP: ", (long) gpOf(review, "Segment", "LifeInsurance"));
        m.put("RealEStateGP", (long) gpOf(review, "Segment", "RealEState"));
        m.put("HealthInsuranceGP", (long) gpOf(review, "Segment", "HealthInsurance"));
        m.put("TotalPDReviewGP", (long) sum(review, "Amount"));
        m.put("HousingLoanGP:", (long) gpOf(review, "Segment", "HousingLoan"));
        m.put("CarInsuranceGP:", (long) gpOf(review, "Segment", "CarInsurance"));
        m.put("StockPortfolioGP", (long) gpOf(review, "Segment", "Stock"));
        String[][] own = {{"MFLumpsumOwnbizCount:", "MFLumpsumOwnbizAmt", "equity"}, {"MFSIPOwnbizCount:", "MFSIPOwnbizAmt", "sip"},
                {"MgainOwnbizCount: ", "MgainOwnbizAmt", "mgain"}, {"InsOwnbizCount", "InsOwnbizAmt", "insurance"},
                {"StockOwnbizCount:", "StockOwnbizAmt", "stock"}};
        for (String[] o : own) {
            List<Map<String, Object>> b = Json.where(business, "InvestmentType", o[2]);
            m.put(o[0], (long) b.size());
            m.put(o[1], (long) sum(b, "BusinessAmount"));
        }
        List<Map<String, Object>> trans = Json.where(business, "InvestmentType", "stocktrans");
        m.put("StockTransCount", (long) trans.size());
        m.put("StockTransGP", (long) stockTrans);
        m.put("TotalOwnBusiness", (long) sum(business, "BusinessAmount"));
        m.put("TotalOwnBusinessCount", (long) business.size());
        return m;
    }
}
