/*
 * Holds a reply listing PD team requests: a status and a list of request entries read from the
 * RequestPDTeamList key. Each entry records an id, a name, a date, a user id, the referral's name
 * and mobile, text fields named PortfolioDoctor, NewBusiness, WBC, RealEstate, Investment, Loan,
 * Reviewing and Others, and its own status. Gson fills them from the SerializedName keys and the
 * getters return them as stored.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestPDTeamResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("RequestPDTeamList")
    private List<RequestPDTeamList> requestPDTeamLists = null;

    public List<RequestPDTeamList> getRequestPDTeamLists() {
        return requestPDTeamLists;
    }

    public String getStatus() {
        return status;
    }

    public class RequestPDTeamList {

        /**
         * Primitive int, so a missing Id reads as 0 and a JSON null is skipped, leaving 0 as well;
         * the same holds for UserId.
         */
        @Expose
        @SerializedName("Id")
        private int Id;
        @Expose
        @SerializedName("Name")
        private String Name;
        /**
         * The JSON key is Date1 while the field is named Date; Gson follows the annotation, so
         * getDate returns the Date1 value.
         */
        @Expose
        @SerializedName("Date1")
        private String Date;
        @Expose
        @SerializedName("UserId")
        private int UserId;
        @Expose
        @SerializedName("ReferralName")
        private String ReferralName;
        @Expose
        @SerializedName("ReferralMobile")
        private String ReferralMobile;
        @Expose
        @SerializedName("PortfolioDoctor")
        private String PortfolioDoctor;
        @Expose
        @SerializedName("NewBusiness")
        private String NewBusiness;
        @Expose
        @SerializedName("WBC")
        private String WBC;
        @Expose
        @SerializedName("RealEstate")
        private String RealEstate;
        @Expose
        @SerializedName("Investment")
        private String Investment;
        @Expose
        @SerializedName("Loan")
        private String Loan;
        @Expose
        @SerializedName("Reviewing")
        private String Reviewing;
        @Expose
        @SerializedName("Others")
        private String Others;

        /**
         * Named pdStatus in Java but read from the capitalized Status key; Gson matches keys
         * case-sensitively, so a lowercase status key on an entry would not land here.
         */
        @Expose
        @SerializedName("Status")
        private String pdStatus;

        public String getDate() {
            return Date;
        }

        public int getId() {
            return Id;
        }

        public String getInvestment() {
            return Investment;
        }

        public String getLoan() {
            return Loan;
        }

        public String getNewBusiness() {
            return NewBusiness;
        }

        public String getPortfolioDoctor() {
            return PortfolioDoctor;
        }

        public String getRealEstate() {
            return RealEstate;
        }

        public String getReferralMobile() {
            return ReferralMobile;
        }

        public String getReferralName() {
            return ReferralName;
        }

        public int getUserId() {
            return UserId;
        }

        public String getWBC() {
            return WBC;
        }

        public String getPdStatus() {
            return pdStatus;
        }

    }
}
