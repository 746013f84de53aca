/*
 * Shopping cart reply parsed by Gson: cart lines in the nested Cart class, plus a total price, a
 * redeemable points figure, status and message, all read through getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CartResponse {

    /**
     * The key must match exactly, colon and trailing space included; since the field is a Long, a
     * total with a fractional part in the JSON makes Gson fail.
     */
    @Expose
    @SerializedName("AllProductsTotalPrice: ")
    private Long allProductsTotalPrice;

    /**
     * Starts empty, so a reply without a CartList key returns an empty list rather than null.
     */
    @Expose
    @SerializedName("CartList")
    private List<Cart> cartList = new ArrayList<Cart>();

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Same exact-match rule as the total: the key ends in a colon and a space.
     */
    @Expose
    @SerializedName("RedeemableGP: ")
    private Long redeemableGP;

    @Expose
    @SerializedName("status")
    private String status;

    public Long getAllProductsTotalPrice() {
        return allProductsTotalPrice;
    }

    public List<Cart> getCartList() {
        return cartList;
    }

    public String getMsg() {
        return msg;
    }

    public Long getRedeemableGP() {
        return redeemableGP;
    }

    public String getStatus() {
        return status;
    }

    public class Cart {

        @Expose
        @SerializedName("Image")
        private String image;

        @Expose
        @SerializedName("ProductId")
        private String id;

        @Expose
        @SerializedName("ProductName")
        private String productName;

        @Expose
        @SerializedName("ProductPrice")
        private Double productPrice;

        @Expose
        @SerializedName("Quantity")
        private Integer quantity;

        @Expose
        @SerializedName("Stock")
        private Integer Stock;

        @Expose
        @SerializedName("TotalPrice")
        private Double totalPrice;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getProductName() {
            return productName;
        }

        public Double getProductPrice() {
            return productPrice;
        }

        /**
         * Boxed, so null when the key is missing; unboxing it then throws NullPointerException.
         */
        public Integer getQuantity() {
            return quantity;
        }

        public Integer getStock() {
            return Stock;
        }
    }

}
