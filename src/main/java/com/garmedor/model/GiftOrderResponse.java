/*
 * Gift order history reply parsed by Gson: each giftOrderList entry holds an order id, date,
 * status, cancel flag, total points and a list of orderDetails lines with product, quantity and
 * points. No member has a getter, so values can be read only through reflection, for example by
 * Gson writing the object back to JSON.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftOrderResponse {

    @Expose
    @SerializedName("giftOrderList")
    private List<giftOrderList> giftOrderList = null;

    @Expose
    @SerializedName("status")
    private String status;

    public class giftOrderList {

        @Expose
        @SerializedName("Id")
        private Long id;

        @Expose
        @SerializedName("Date")
        private String Date;

        @Expose
        @SerializedName("OrderId")
        private Long OrderId;

        @Expose
        @SerializedName("orderDetails")
        private List<orderDetails> orderDetails;

        @Expose
        @SerializedName("TotalGoldPoints")
        private Long TotalGoldPoints;

        @Expose
        @SerializedName("OrderStatus")
        private String OrderStatus;

        /**
         * Primitive boolean, so it reads false when the key is missing.
         */
        @Expose
        @SerializedName("ISCancle")
        private boolean ISCancle;
    }

    public class orderDetails {

        @Expose
        @SerializedName("Product")
        private String Product;

        @Expose
        @SerializedName("Qty")
        private Long Qty;

        @Expose
        @SerializedName("GoldPoint")
        private Long GoldPoint;
    }

}
