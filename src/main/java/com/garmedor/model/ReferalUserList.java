/*
 * Holds a parsed referral-list reply: a message, a status, a gold-point total and a list of
 * referred users, each with id, name, mobile, email, country and status. Gson sets the private
 * fields straight from the JSON keys named in SerializedName. The getters only hand back what
 * parsing stored, and the outer list stays null when the reply has no ReferralUserList key.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferalUserList {

    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The serialized key ends with a space, so Gson fills this field only from a JSON name with
     * that same trailing space; otherwise the text "0" set here stays.
     */
    @Expose
    @SerializedName("totalgoldpoint ")
    private String totalgoldpoint = "0";
    @Expose
    @SerializedName("NRICarnivalCash")
    private Double NRICarnivalCash = 0.0;
    @Expose
    @SerializedName("ReferralUserList")
    private List<ReferralUserList> referralUserList = null;

    public String getMsg() {
        return msg;
    }

    public List<ReferralUserList> getReferralUserList() {
        return referralUserList;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalgoldpoint() {
        return totalgoldpoint;
    }

    public class ReferralUserList {

        @Expose
        @SerializedName("Id")
        private Long Id;
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("MobileNo")
        private String mobileNo;
        @Expose
        @SerializedName("EmailId")
        private String emailId;
        @Expose
        @SerializedName("Country")
        private String country;
        @Expose
        @SerializedName("status")
        private String status;

        public String getCountry() {
            return country;
        }

        public String getEmailId() {
            return emailId;
        }

        public Long getId() {
            return Id;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

    }
}
