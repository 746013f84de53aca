/*
 * Fast-track status reply parsed by Gson: a status, a level string and a list of FastTrackstatus
 * entries, each holding amounts, dates and ids, of which only the entry's status text has a
 * getter.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastTrackStatusResponse {

    /**
     * Filled from the JSON key FastTrackDetail despite the field's name; null when that key is
     * absent.
     */
    @Expose
    @SerializedName("FastTrackDetail")
    private List<FastTrackstatus> fastTrackStatus = null;

    @Expose
    @SerializedName("FLevel")
    private String FLevel;

    @Expose
    @SerializedName("status")
    private String status;

    public String getFLevel() {
        return FLevel;
    }

    public List<FastTrackstatus> getFastTrackStatus() {
        return fastTrackStatus;
    }

    public String getStatus() {
        return status;
    }

    public class FastTrackstatus {

        @Expose
        @SerializedName("Amount")
        private Double amount;

        @Expose
        @SerializedName("AmountType")
        private String amountType;

        @Expose
        @SerializedName("EntryDate")
        private String entryDate;

        /**
         * Entry-level key FastTrackStatus, distinct from the outer list field; getFastTrackStatus
         * on the entry returns this string.
         */
        @Expose
        @SerializedName("FastTrackStatus")
        private String fastTrackStatus;

        @Expose
        @SerializedName("Id")
        private Integer id;

        @Expose
        @SerializedName("ProductCategoryId")
        private Integer productCategoryId;

        @Expose
        @SerializedName("ProductId")
        private Integer productId;

        @Expose
        @SerializedName("SaleDate")
        private String saleDate;

        @Expose
        @SerializedName("UserId")
        private Integer userId;

        public String getFastTrackStatus() {
            return fastTrackStatus;
        }

    }
}
