/*
 * Gold point ledger reply parsed by Gson: a status, a total and a list of GoldReferrelList
 * entries, each an amount with date, description, payment type and type code read through getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoldPointLedgerListResponse {

    /**
     * Null when the JSON carries no GoldReferrelList key, so check before iterating.
     */
    @Expose
    @SerializedName("GoldReferrelList")
    private List<GoldReferrelList> goldReferrelList = null;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Boxed Integer that stays null when absent; a fractional value in the JSON makes Gson fail to
     * parse it.
     */
    @Expose
    @SerializedName("totalpoints")
    private Integer totalpoints;

    public List<GoldReferrelList> getGoldReferrelList() {
        return goldReferrelList;
    }

    public String getStatus() {
        return status;
    }


    public class GoldReferrelList {

        @Expose
        @SerializedName("Amount")
        private Double amount;

        @Expose
        @SerializedName("BoxTypeId")
        private Integer boxTypeId;

        @Expose
        @SerializedName("Date")
        private String date;

        @Expose
        @SerializedName("Description")
        private String description;

        @Expose
        @SerializedName("Id")
        private Integer id;

        @Expose
        @SerializedName("PaymentTypeId")
        private Integer paymentTypeId;

        @Expose
        @SerializedName("SrNo")
        private Integer srNo;

        @Expose
        @SerializedName("Type")
        private Integer type;

        @Expose
        @SerializedName("UserId")
        private Integer userId;

        public Double getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public Integer getPaymentTypeId() {
            return paymentTypeId;
        }

        /**
         * "Type": 1 marks a debit entry; anything else is a credit.
         */
        public Integer getType() {
            // Boxed, so a missing key gives null, and unboxing it, as in a comparison with an int,
            // throws NullPointerException.
            return type;
        }
    }


}
