/*
 * Order header with public fields for buyer, address, contact, shipping, tax, amounts, status,
 * comment, device and wallet details, each mapped to the JSON key in its annotation.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductOrder implements Serializable {
    @SerializedName("buyerid")
    @Expose
    public Long buyerid;
    @SerializedName("buyer_address_id")
    @Expose
    public String buyer_address_id;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("pincode")
    @Expose
    public String pincode;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("buyer")
    @Expose
    public String buyer;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("date_ship")
    @Expose
    public Long date_ship;

    @SerializedName("shippingcharge")
    @Expose
    public  String shippingcharge;

    @SerializedName("tax")
    @Expose
    public Double tax;
    /**
     * Both timestamps are set to the current time in epoch milliseconds when the object is
     * constructed, not when it is sent, so set them again if the object is kept and reused.
     */
    @SerializedName("created_at")
    @Expose
    public Long created_at = System.currentTimeMillis();
    @SerializedName("last_update")
    @Expose
    public Long last_update = System.currentTimeMillis();
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("net_amount")
    @Expose
    public Double net_amount;
    @SerializedName("total_fees")
    @Expose
    public Double total_fees;
    /**
     * Saving starts at 0, while the other amounts stay null until set.
     */
    @SerializedName("saving")
    @Expose
    public Double saving = 0d;
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("DeviceId")
    @Expose
    public String DeviceId;
    @SerializedName("WalletAmt")
    @Expose
    public Double WalletAmt;
    /**
     * Primitive int, so it is 0 unless assigned and can never be null.
     */
    @SerializedName("WalletBoxTypeId")
    @Expose
    public int WalletBoxTypeId;
}
