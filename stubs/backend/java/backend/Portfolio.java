// Part of the local replacement for the app's HTTP backend (not app code): Portfolio Doctor
// requests and reviews, PD-team requests, recommendations (MF schemes, insurance, stocks),
// the user's insurance policies, loan and insurance requests, general and life insurance lists.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Json.fmt;
import static backend.Json.n;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

final class Portfolio {
    private Portfolio() {
    }

    static void register(BackendServer s, Store st) {
        // loopj POST (form or multipart with an optional file MyPath). A guest (UserId empty) gives
        // Name and MobileNo instead; the request is kept with the DeviceId it came from. The MGain
        // and MF interest requests send Investment and Reasons empty, so only the segment is needed.
        s.on("PortfolioDoctor/AddPortfolioDoctor", r -> {
            boolean guest = r.s("UserId").isEmpty();
            Map<String, Object> u = guest ? obj("userid", "", "City", "", "name", r.s("Name"), "mobileno", r.s("MobileNo"))
                    : st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            if (guest && r.s("MobileNo").isEmpty()) {
                return obj("status", "fail", "msg", "Please enter your mobile number");
            }
            if (r.s("Segment").isEmpty()) {
                return obj("status", "fail", "msg", "Please choose a segment");
            }
            long id = st.nextId("pdRequests", "Id");
            st.t("pdRequests").add(obj("Id", id, "Segment", r.s("Segment"), "Type", r.s("Type"), "Location", str(u.get("City")),
                    "Date", Json.now(), "UserId", str(u.get("userid")), "Options", r.s("Category"), "Reasons", r.s("Reasons"),
                    "Status", "Pending", "Investment", r.s("Investment"), "Description", r.s("Reasons"),
                    "RequestFile", r.files.containsKey("MyPath") ? st.keep("uploads/portfolio/" + id + "/" + r.files.get("MyPath"), r.bytes.get("MyPath")) : "",
                    "Name", str(u.get("name")), "MobileNo", str(u.get("mobileno")), "DeviceId", r.s("DeviceId")));
            return obj("status", "success", "msg", "Your Portfolio Doctor request has been submitted", "Id", String.valueOf(id));
        });
        // A user's requests, filtered by each of Segment, Category (kept as Options) and Type that is
        // given. Without a UserId (PortfolioDirectRequestListActivity sends null) it lists the guest
        // requests sent from the same DeviceId.
        s.on("Insurance/PortfolioDoctorList", r -> {
            List<Map<String, Object>> rows = Json.where(st.t("pdRequests"), "UserId", r.s("UserId"));
            if (r.s("UserId").isEmpty()) {
                rows = Json.where(rows, "DeviceId", r.s("DeviceId"));
            }
            for (String k : new String[]{"Segment", "Type"}) {
                if (!r.s(k).isEmpty()) {
                    rows = Json.where(rows, k, r.s(k));
                }
            }
            if (!r.s("Category").isEmpty()) {
                rows = Json.where(rows, "Options", r.s("Category"));
            }
            return obj("PortfolioList", Json.newestFirst(rows, "Date"), "status", "success");
        });
        s.on("GoldReferral/PortfolioDoctorReviewList", r -> obj("PortFolioReviewList", st.of("pdReviews", r.s("UserId")),
                "status", "success", "totalpoints: ", fmt(Json.sum(Json.where(st.gp(r.s("UserId")), "Source", "Review"), "Amount"))));

        s.on("GoldReferral/RequestPortfolioDoctorTeam", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            if (r.s("referralname").isEmpty() || r.s("referralmobile").isEmpty()) {
                return obj("status", "fail", "msg", "Please enter the name and mobile number");
            }
            st.t("pdTeamRequests").add(obj("Id", st.nextId("pdTeamRequests", "Id"), "Name", u.get("name"), "Date1", Json.now(),
                    "UserId", n(num(str(u.get("userid")))), "ReferralName", r.s("referralname"), "ReferralMobile", r.s("referralmobile"),
                    "PortfolioDoctor", r.s("PortfolioDoctor"), "NewBusiness", r.s("NewBusiness"), "WBC", r.s("wbc"),
                    "RealEstate", r.s("RealEstate"), "Investment", r.s("Investment"), "Loan", r.s("Loan"),
                    "Reviewing", r.s("Reviewing"), "Others", r.s("Others"), "Status", "Pending"));
            return obj("status", "success", "msg", "Thank you for referring " + r.s("referralname")
                    + ". Our team will approach them in 48-72 hours.");
        });
        s.on("GoldReferral/RequestPDTeamList", r -> obj("status", "success",
                "RequestPDTeamList", Json.newestFirst(st.of("pdTeamRequests", r.s("UserId")), "Date1")));
        s.on("GoldReferral/DeleteRequestPortfolioDoctorTeam", r -> {
            Map<String, Object> row = Json.first(st.of("pdTeamRequests", r.s("UserId")), "Id", r.s("Id"));
            if (row == null) {
                return obj("Message", "Request not found", "status", "fail");
            }
            st.t("pdTeamRequests").remove(row);
            return obj("Message", "Your request has been deleted", "status", "success");
        });

        // One path, two app models: SchemeList (full rows, optional Category) and schemes/insurance (names).
        s.on("NRIUser/MFRecommendeSchemeList", r -> {
            List<Map<String, Object>> rows = st.t("mfSchemes");
            if (!r.s("Category").isEmpty()) {
                rows = Json.where(rows, "Category", r.s("Category"));
            }
            return obj("SchemeList", rows, "schemes", names(rows), "insurance", insuranceNames(st), "status", "success");
        });
        s.on("NRIUser/RecommendeInsuranceList", r -> obj("InsuranceList", r.urls(st.t("insuranceRecommendations"), "Image"),
                "schemes", names(st.t("mfSchemes")), "insurance", insuranceNames(st), "status", "success"));
        s.on("NRIUser/RecommendedStockList", r -> obj("status", "success", "StockRecomList", st.t("stockRecommendations")));

        s.on("Insurance/CarBikeInsuranceList", r -> obj("PolicyList", st.of("insurancePolicies", r.s("UserId")), "status", "success"));
        // The user's own policies (car, bike, health, travel); they come back in CarBikeInsuranceList.
        s.on("Insurance/AddInsurancePolicy", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            if (r.s("CompanyName").isEmpty() || r.s("RegistrationNo").isEmpty()) {
                return obj("status", "fail", "msg", "Please enter the company and number");
            }
            long id = st.nextId("insurancePolicies", "Id");
            st.t("insurancePolicies").add(obj("Id", id, "UserId", str(u.get("userid")), "CompanyName", r.s("CompanyName"),
                    "Year", r.s("Year"), "Type", r.s("Type"), "Image", "", "Date", Json.now(), "RegistrationNo", r.s("RegistrationNo")));
            return obj("status", "success", "msg", r.s("Type") + " insurance policy added", "Id", String.valueOf(id));
        });
        // General and life insurance lists of a broker code (BrokerType).
        s.on("NRIUser/GeneralInsList", r -> obj("status", "success", "InsuranceList", Json.where(st.t("generalInsurance"), "BrokerType", r.s("BrokerType"))));
        s.on("NRIUser/LifeInsList", r -> obj("status", "success", "InsuranceList", Json.where(st.t("lifeInsurance"), "BrokerType", r.s("BrokerType"))));

        // Loan and insurance requests (loopj GET with statusmsg; the Retrofit method reads msg),
        // kept for the user sent. Life insurance comes without a category.
        s.on("Home/AddLoanInsRequest", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                String m = "User not found";
                return obj("status", "fail", "statusmsg", m, "msg", m);
            }
            if (r.s("Amount").isEmpty()) {
                String m = "Please enter the amount";
                return obj("status", "fail", "statusmsg", m, "msg", m);
            }
            String business = !r.s("Business").isEmpty() ? r.s("Business") : r.s("EMI").isEmpty() ? "Insurance" : "Loan";
            st.t("loanInsRequests").add(obj("Id", st.nextId("loanInsRequests", "Id"), "UserId", str(u.get("userid")), "Business", business,
                    "Category", r.s("Category"), "SubCategory", r.s("SubCategory"), "Amount", r.s("Amount"), "EMI", r.s("EMI"),
                    "StartDate", r.s("StartDate"), "RateofInterest", r.s("RateofInterest"), "InsCompany", r.s("InsCompany"),
                    "Tenure", r.s("Tenure"), "Reason", r.s("Reason"), "PrimiumAmount", r.s("PrimiumAmount"),
                    "Date", Json.now(), "Status", "Pending"));
            String m = "Your " + business.toLowerCase() + " request has been submitted. Our team will contact you shortly.";
            return obj("status", "success", "statusmsg", m, "msg", m);
        });
    }

    private static List<Map<String, Object>> names(List<Map<String, Object>> schemes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : schemes) {
            out.add(obj("Id", str(x.get("Id")), "SchemeName", x.get("SchemeName")));
        }
        return out;
    }

    private static List<Map<String, Object>> insuranceNames(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : st.t("insuranceRecommendations")) {
            out.add(obj("Id", str(x.get("Id")), "InsuranceName", str(x.get("CompanyName")) + " " + str(x.get("PlanName"))));
        }
        return out;
    }
}
