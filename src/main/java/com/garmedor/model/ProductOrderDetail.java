/*
 * One line of a product order, with public fields for product id, unit price, amount, name and
 * quantity, plus creation and update times.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductOrderDetail implements Serializable {
    @SerializedName("product_id")
    @Expose
    public Long product_id;
    @SerializedName("price_item")
    @Expose
    public Double price_item;
    @SerializedName("amount")
    @Expose
    public Integer amount;
    /**
     * Both times take System.currentTimeMillis() when the object is constructed.
     */
    @SerializedName("created_at")
    @Expose
    public Long created_at = System.currentTimeMillis();
    @SerializedName("last_update")
    @Expose
    public Long last_update = System.currentTimeMillis();
    @SerializedName("product_name")
    @Expose
    public String product_name;
    @SerializedName("product_qty")
    @Expose
    public Integer product_qty;
}
