/*
 * Parses a referral-list reply into a status string and a list of referral rows, each read only
 * through getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoReferralAddedResponse{

    @SerializedName("ReferralList")
    @Expose
    private List<ReferralList> ReferralList=null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<ReferralList> getReferralList() {
        return ReferralList;
    }

    public String getStatus() {
        return status;
    }

    public class ReferralList{
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Name")
        @Expose
        private String Name;
        @SerializedName("MobileNo")
        @Expose
        private String MobileNo;
        @SerializedName("Dateofjoin")
        @Expose
        private String Dateofjoin;
        /**
         * Total referrals arrive as text, so counting or sorting by them needs a parse.
         */
        @SerializedName("TotalReferral")
        @Expose
        private String TotalReferral;
        @SerializedName("LastAdd")
        @Expose
        private String LastAdd;
        /**
         * Filled from the "Location" key even though the field and its getter are named City;
         * renaming the field leaves the JSON mapping unchanged, but editing the annotation changes
         * it.
         */
        @SerializedName("Location")
        @Expose
        private String City;

        public String getCity() {
            return City;
        }

        public String getDateofjoin() {
            return Dateofjoin;
        }

        public String getLastAdd() {
            return LastAdd;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getName() {
            return Name;
        }

        public String getTotalReferral() {
            return TotalReferral;
        }
    }
}
