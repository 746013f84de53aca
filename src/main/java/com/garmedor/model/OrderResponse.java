/*
 * Wraps an order-list reply as a status string plus the list of Order objects; the list stays null
 * when the "Order" key is missing.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {

    @SerializedName("Order")
    @Expose
    private List<Order> order = null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Order> getOrder() {
        return order;
    }

    public String getStatus() {
        return status;
    }
}
