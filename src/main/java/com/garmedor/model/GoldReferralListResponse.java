/*
 * Referral list reply parsed by Gson: summary counts and points, a flat list of referrals, and
 * referrals grouped by date in GoldReferrel, each group holding its own GoldReferrelList and a
 * local flag. Counts start at zero, so a missing key reads 0 rather than null when Gson builds the
 * object through its constructor.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoldReferralListResponse {
    @Expose
    @SerializedName("GoldReferrelList")
    private ArrayList<GoldReferrelList> goldReferrelList = null;

    @Expose
    @SerializedName("GoldReferrel")
    private List<GoldReferrel> goldReferrel = null;

    public List<GoldReferrel> getGoldReferrel() {
        return goldReferrel;
    }

    @Expose
    @SerializedName("Available Referrels")
    private Integer AvailableReferrels = 0;

    /**
     * Initialized from AvailableReferrels, which is already 0 since it is declared above; the copy
     * is taken once at construction, so when Gson later sets AvailableReferrels to 5 this field
     * stays 0 unless its own key is present. The same holds for the three fields below.
     */
    @Expose
    @SerializedName("Direct Clients")
    private Integer DirectClients = AvailableReferrels;

    @Expose
    @SerializedName("Existing Clients")
    private Integer existingClients = AvailableReferrels;

    @Expose
    @SerializedName("InDirect Referrels")
    private Integer inDirectReferrels = AvailableReferrels;

    /**
     * Key ends in a colon, and totalpoints and totalreferrels below end in a colon and a space;
     * Gson matches keys exactly, so these must be kept with their punctuation and spaces.
     */
    @Expose
    @SerializedName("Direct Referrels:")
    private Integer directReferrels = AvailableReferrels;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("totalpoints: ")
    private Long totalpoints = 0L;

    @Expose
    @SerializedName("totalreferrels: ")
    private Integer totalreferrels = 0;

    public Integer getAvailableReferrels() {
        return AvailableReferrels;
    }

    public Integer getDirectReferrels() {
        return directReferrels;
    }

    public Integer getExistingClients() {
        return existingClients;
    }

    public Integer getInDirectReferrels() {
        return inDirectReferrels;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public Long getTotalpoints() {
        return totalpoints;
    }

    /**
     * Name differs from the field: reads totalreferrels, which starts at 0.
     */
    public Integer getTotalReferral() {
        return totalreferrels;
    }

    public class GoldReferrel implements Serializable {

        @Expose
        @SerializedName("GoldReferrelList")
        private ArrayList<GoldReferrelList> goldReferrelList;

        @Expose
        @SerializedName("Date")
        private String date;

        /**
         * Same colon-and-space key as the outer total, here holding the count for this group.
         */
        @Expose
        @SerializedName("totalreferrels: ")
        private Integer TotalReferrals;


        private boolean flag;


        public String getDate() {
            return date;
        }

        public ArrayList<GoldReferrelList> getGoldReferrelList() {
            return goldReferrelList;
        }

        public Integer getTotalReferrals() {
            return TotalReferrals;
        }

        public boolean getFlag()
        {
            return flag;
        }

        public void setFlag(boolean flag)
        {
            this.flag = flag;
        }

    }

    /**
     * One referred person with contact details, points, type, relation, referrer and status; used
     * both in the outer list and inside each GoldReferrel group.
     */
    public class GoldReferrelList implements Serializable {

        @Expose
        @SerializedName("Date")
        private String date;

        @Expose
        @SerializedName("Email")
        private String email;

        @Expose
        @SerializedName("Id")
        private Integer id;

        @Expose
        @SerializedName("Location")
        private String location;

        @Expose
        @SerializedName("Mobile")
        private String mobile;

        @Expose
        @SerializedName("Name")
        private String name;

        @Expose
        @SerializedName("Points")
        private Integer points;

        @Expose
        @SerializedName("ReferralType")
        private String referraltype;

        @Expose
        @SerializedName("ReferralRelation")
        private String relationtype;

        @Expose
        @SerializedName("Referred_By")
        private String referredBy;

        @Expose
        @SerializedName("Status")
        private String status;

        @Expose
        @SerializedName("Type")
        private Integer type;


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

        public String getRelationtype() {
            return relationtype;
        }
    }

}
