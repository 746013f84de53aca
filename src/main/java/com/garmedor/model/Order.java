/*
 * Maps one order from an order reply: ids, date and status text, cancel and pickup flags,
 * gold-point totals and its list of item lines.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {

    @SerializedName("Id")
    @Expose
    private Long id;
    @SerializedName("OrderId")
    @Expose
    private Long OrderId;
    @SerializedName("Date")
    @Expose
    private String Date;
    @SerializedName("OrderStatus")
    @Expose
    private String OrderStatus;
    /**
     * Primitive booleans, so an absent or null key leaves false, and callers cannot tell a missing
     * flag from a false one.
     */
    @SerializedName("ISCancle")
    @Expose
    private boolean ISCancle;
    /**
     * TotalGoldPoints and ProductItems are boxed Long and may be null; unboxing them throws.
     */
    @SerializedName("TotalGoldPoints")
    @Expose
    private Long TotalGoldPoints;
    @SerializedName("IstakeFromOffice")
    @Expose
    private boolean IstakeFromOffice;
    @SerializedName("ProductItems")
    @Expose
    private Long ProductItems;
    /**
     * Null when the order has no "OrderDetails" key.
     */
    @SerializedName("OrderDetails")
    @Expose
    private List<OrderDetails> orderDetails = null;

    public String getDate() {
        return Date;
    }

    public boolean getISCancle() {
        return ISCancle;
    }

    public boolean getIstakeFromOffice() {
        return IstakeFromOffice;
    }

    public List<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public Long getOrderId() {
        return OrderId;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public Long getProductItems() {
        return ProductItems;
    }

    public Long getTotalGoldPoints() {
        return TotalGoldPoints;
    }
}
