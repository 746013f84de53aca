/*
 * Indirect referral ledger reply parsed by Gson: a status and a list of GoldIndirectReferrelList
 * entries, each with an amount, date, description, name, segment, ids and flags, read through a
 * handful of getters. Serializing an entry also writes the enclosing reply it holds a reference
 * to.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoldIndirectReferrelListResponse implements Serializable {

    /**
     * Null when the JSON lacks this key; getGoldIndirectReferrelList returns it unchanged.
     */
    @Expose
    @SerializedName("GoldIndirectReferrelList")
    private List<GoldIndirectReferrelList> goldIndirectReferrelList = null;

    @Expose
    @SerializedName("status")
    private String status;

    public List<GoldIndirectReferrelList> getGoldIndirectReferrelList() {
        return goldIndirectReferrelList;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Inner class inside a Serializable outer; it is itself Serializable as well.
     */
    public class GoldIndirectReferrelList implements Serializable {

        /**
         * Boxed Double, so getAmount returns null when the key is absent.
         */
        @Expose
        @SerializedName("Amount")
        private Double amount;

        @Expose
        @SerializedName("BoxTypeId")
        private Integer boxTypeId;

        @Expose
        @SerializedName("Business")
        private String business;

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
        @SerializedName("IsBonusPoint")
        private Boolean isBonusPoint;

        @Expose
        @SerializedName("IsPassParent")
        private Boolean isPassParent;

        @Expose
        @SerializedName("Name")
        private String Name;

        @Expose
        @SerializedName("PaymentTypeId")
        private Integer paymentTypeId;

        /**
         * Typed Object, so Gson picks the Java type from the JSON value: a number such as 42
         * becomes the Double 42.0, a string stays a String, and an object becomes a map.
         */
        @Expose
        @SerializedName("ReferrelId")
        private Object referrelId;

        @Expose
        @SerializedName("Segment")
        private String segment;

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

        public String getName() {
            return Name;
        }

        public Integer getPaymentTypeId() {
            return paymentTypeId;
        }
    }
}
