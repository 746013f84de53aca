/*
 * Buyer contact and address record whose public fields map one-to-one to JSON keys through Gson
 * annotations; buyerid is a boxed Long, so it is null until set or parsed.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyerProfile implements Serializable {
    @Expose
    @SerializedName("buyerid")
    public Long buyerid;

    @Expose
    @SerializedName("DeviceId")
    public String DeviceId;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("pincode")
    public String pincode;

    @Expose
    @SerializedName("landmark_id")
    public String landmark_id;

    @Expose
    @SerializedName("buyer_address_id")
    public String buyer_address_id;
}
