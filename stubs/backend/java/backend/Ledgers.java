// Part of the local replacement for the app's HTTP backend (not app code): product ledgers
// (ProductCategory 1 membership, 2 PLP holiday, 4 M-Gain, 5 realty, 30 mutual funds), the wallet,
// M-Gain and M-Gain Plus, M2M scheme-wise mutual funds and stock transactions.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Json.filter;
import static backend.Json.fmt;
import static backend.Json.is;
import static backend.Json.obj;
import static backend.Json.str;
import static backend.Json.sum;

final class Ledgers {
    private Ledgers() {
    }

    static void register(BackendServer s, Store st) {
        // ProductCategory "" = every product; "30" = the mutual-fund holdings (MFList); year = financial year.
        s.on("NRIUser/UserLedger", r -> {
            String uid = r.s("UserId");
            String cat = r.s("ProductCategory");
            if (cat.equals("30")) {
                List<Map<String, Object>> mf = Json.newestFirst(filter(st.of("mfHoldings", uid), x -> Json.inFinancialYear(x.get("date"), r.s("year"))), "date");
                double value = sum(mf, "Value");
                return obj("ProductList", new ArrayList<>(), "MFList", mf, "status", "success", "msg", "",
                        "TotalcreditAmount", fmt(value), "TotalDebitAmount", "0", "TotalRemaningAmount", fmt(value));
            }
            List<Map<String, Object>> rows = filter(st.of("productLedger", uid), x -> (cat.isEmpty() || is(x.get("ProductCategory"), cat))
                    && Json.inFinancialYear(x.get("Date"), r.s("year")));
            double credit = sum(rows, "Credit");
            double debit = sum(rows, "Debit");
            return obj("ProductList", Json.newestFirst(rows, "Date"), "MFList", new ArrayList<>(), "status", "success", "msg", "",
                    "TotalcreditAmount", fmt(credit), "TotalDebitAmount", fmt(debit), "TotalRemaningAmount", fmt(credit - debit));
        });
        s.on("NRIUser/UserWalletLedger", r -> obj("msg", "", "status", "success",
                "UserLedger", Json.newestFirst(st.of("wallet", r.s("userid")), "Date")));

        s.on("NRIUser/MGainData", r -> obj("MGainData", st.of("mgain", r.s("UserId")), "status", "success"));
        s.on("NRIUser/MGainIdList", r -> {
            List<Map<String, Object>> ids = new ArrayList<>();
            for (Map<String, Object> m : st.of("mgain", r.s("UserId"))) {
                ids.add(obj("Id", m.get("Id")));
            }
            return obj("MGainId", ids, "status", "success");
        });
        s.on("NRIUser/MGainInterestList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : Json.newestFirst(st.of("mgainInterest", r.s("UserId")), "Date")) {
                out.add(obj("Amount", i.get("Amount"), "dates", i.get("Date"), "Remark", i.get("Remark"), "TypeName", i.get("TypeName")));
            }
            return obj("MGainInterest", out, "status", "success");
        });
        s.on("NRIUser/UserMGainInterestList", r -> {
            Map<String, Object> inv = Json.first(st.of("mgain", r.s("UserId")), "Id", r.s("MGainId"));
            if (inv == null) {
                return obj("status", "fail", "interests", new ArrayList<>());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : Json.newestFirst(Json.where(st.of("mgainInterest", r.s("UserId")), "MGainId", r.s("MGainId")), "Date")) {
                if (Json.inFinancialYear(i.get("Date"), r.s("year"))) {
                    out.add(obj("Date", i.get("Date"), "Debit", i.get("Amount")));
                }
            }
            return obj("mgaininvestment: ", Math.round(Json.num(inv.get("Amount"))), "investmentdate: ", inv.get("SalesDate"),
                    "interests", out, "status", "success");
        });
        s.on("NRIUser/MGainPlusData", r -> obj("mGainPlusDatas", st.of("mgainPlus", r.s("UserId")), "status", "success"));

        // M2M back office (form POST, asmx style): scheme-wise holdings of a client code, each with
        // its notional gain NOS_PL (market value less the amount invested) when the row has none.
        BackendServer.Route schemes = r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            if (r.s("DistributorCode").equalsIgnoreCase(str(st.settings().get("m2mDistributorCode")))) {
                for (Map<String, Object> f : Json.where(st.t("m2mFunds"), "Clientcd", r.s("userid"))) {
                    Map<String, Object> c = new LinkedHashMap<>(f);
                    c.putIfAbsent("NOS_PL", fmt(Json.num(f.get("MARKETVALUE")) - Json.num(f.get("AMOUNT"))));
                    out.add(c);
                }
            }
            return out;
        };
        s.on("MF_SchemeWise", schemes);
        s.on("mobileapp/mobileapp.asmx/MF_SchemeWise", schemes);

        // Optional SegmentType and FromDate / ToDate (dd-MM-yyyy, dd/MM/yyyy, dd-MMM-yyyy or yyyy-MM-dd).
        s.on("NRIUser/UserStockTransactionList", r -> {
            LocalDate from = r.s("FromDate").isEmpty() ? null : Json.parseUserDate(r.s("FromDate"));
            LocalDate to = r.s("ToDate").isEmpty() ? null : Json.parseUserDate(r.s("ToDate"));
            List<Map<String, Object>> rows = filter(st.of("stockTransactions", r.s("UserId")), x -> {
                LocalDate d = Json.date(x.get("TDate"));
                return (r.s("SegmentType").isEmpty() || is(x.get("FileType"), r.s("SegmentType")))
                        && (from == null || (d != null && !d.isBefore(from))) && (to == null || (d != null && !d.isAfter(to)));
            });
            return obj("status", "success", "StockTransactionLedger", Json.newestFirst(rows, "TDate"));
        });
    }
}
