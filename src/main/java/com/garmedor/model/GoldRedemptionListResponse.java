/*
 * Gold redemption history reply parsed by Gson: a status, eligible and redeemed point totals, and
 * a list of GoldRedemptionList requests with id, name, date, status, gold total and user.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoldRedemptionListResponse implements Serializable {

    @Expose
    @SerializedName("GoldRedemptionList")
    private List<GoldRedemptionList> goldRedemptionList = null;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Eligible points arrive as a String while redeemed points are an int, so callers comparing
     * them must parse this first.
     */
    @Expose
    @SerializedName("totaleligiblepoints")
    private String totaleligiblepoints;

    /**
     * Key includes the trailing colon; as a primitive int the field reads 0 when that key is
     * missing.
     */
    @Expose
    @SerializedName("totalRedeempoints:")
    private int totalRedeempoints;

    public List<GoldRedemptionList> getGoldRedemptionList() {
        return goldRedemptionList;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalRedeempoints() {
        return totalRedeempoints;
    }

    public String getTotaleligiblepoints() {
        return totaleligiblepoints;
    }

    /**
     * Inner Serializable class; serializing an entry also writes the enclosing reply.
     */
    public class GoldRedemptionList implements Serializable {

        @Expose
        @SerializedName("Id")
        private Integer id;

        @Expose
        @SerializedName("Name")
        private String name;

        @Expose
        @SerializedName("RequestDate")
        private String requestDate;

        @Expose
        @SerializedName("Status")
        private String status;

        @Expose
        @SerializedName("TotalGold")
        private Double totalGold;

        @Expose
        @SerializedName("UserId")
        private Integer userId;

        public Integer getId() {
            return id;
        }

        public String getRequestDate() {
            return requestDate;
        }

        public String getStatus() {
            return status;
        }

        public Double getTotalGold() {
            return totalGold;
        }
    }

}
