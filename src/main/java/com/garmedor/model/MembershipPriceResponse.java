/*
 * Maps a price reply holding price, gst, product id, message and status. Price, product id and
 * status have getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MembershipPriceResponse implements Serializable {

    /**
     * Boxed Long, so it is null when price is missing, and unboxing it without a check throws.
     */
    @Expose
    @SerializedName(value = "price")
    private Long price;
    /**
     * A primitive int, so an absent gst decodes as 0.
     */
    @Expose
    @SerializedName(value = "gst")
    private int gst;
    @Expose
    @SerializedName(value = "productid")
    private Long productid;
    @Expose
    @SerializedName(value = "msg")
    private String msg;
    @Expose
    @SerializedName(value = "status")
    private String status;

    public Long getPrice() {
        return price;
    }

    public Long getProductid() {
        return productid;
    }

    public String getStatus() {
        return status;
    }
}
