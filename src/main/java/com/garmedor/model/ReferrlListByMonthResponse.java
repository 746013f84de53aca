/*
 * Holds one month's referral list reply: a status and a list of referral entries read from the
 * ReferralList key. Each entry carries id, name, mobile, email, date, status, type, points,
 * location, referrer and referral type and relation, all filled by Gson from the keys named in
 * SerializedName. The getters expose id, name, mobile, location and date as stored.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferrlListByMonthResponse {


    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The Java name differs from the JSON key; Gson goes by the SerializedName value ReferralList,
     * so renaming the field does not change parsing.
     */
    @Expose
    @SerializedName("ReferralList")
    private List<GoldReferrelList> goldReferrelLists = null;

    public String getStatus() {
        return status;
    }

    public List<GoldReferrelList> getGoldReferrelLists() {
        return goldReferrelLists;
    }

    public class GoldReferrelList {

        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("Mobile")
        private String mobile;
        @Expose
        @SerializedName("Email")
        private String email;
        @Expose
        @SerializedName("Date")
        private String date;
        @Expose
        @SerializedName("Status")
        private String status;
        /**
         * Integer rather than int, so a missing or null JSON value leaves null instead of 0; the
         * same holds for Points.
         */
        @Expose
        @SerializedName("Type")
        private Integer type;
        @Expose
        @SerializedName("Points")
        private Integer points;
        @Expose
        @SerializedName("Location")
        private String location;
        @Expose
        @SerializedName("Referred_By")
        private String referredBy;
        @Expose
        @SerializedName("ReferralType")
        private String referraltype;
        @Expose
        @SerializedName("ReferralRelation")
        private String relationtype;

        public String getDate() {
            return date;
        }

        public Integer getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }


    }
}
