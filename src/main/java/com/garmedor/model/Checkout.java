/*
 * Checkout payload grouping a payment response, one order, membership details and the order's
 * detail lines for Gson and Java serialization.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Checkout implements Serializable {

    @Expose
    @SerializedName("payUResponse")
    public PayUResponse payUResponse;

    /**
     * Initialized so callers can fill the order and its detail list without null checks;
     * payUResponse and membershipinfo start null.
     */
    @Expose
    @SerializedName("product_order")
    public ProductOrder product_order = new ProductOrder();

    @Expose
    @SerializedName("membershipinfo")
    public MembershipInfo membershipinfo;


    @Expose
    @SerializedName("product_order_detail")
    public List<ProductOrderDetail> product_order_detail = new ArrayList<>();
}
