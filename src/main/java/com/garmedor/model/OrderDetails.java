/*
 * One item line of an order: quantity, product name, gold points and image address, all read-only.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetails {
    /**
     * Qty and GoldPoint are boxed Long, so a missing key yields null rather than zero.
     */
    @SerializedName("Qty")
    @Expose
    private Long Qty;
    @SerializedName("Product")
    @Expose
    private String Product;
    @SerializedName("GoldPoint")
    @Expose
    private Long GoldPoint;
    @SerializedName("ImageUrl")
    @Expose
    private String ImageUrl;

    public Long getGoldPoint() {
        return GoldPoint;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getProduct() {
        return Product;
    }

    public Long getQty() {
        return Qty;
    }
}
