/*
 * Groups a user id, a product id and a device id under the JSON keys named in their annotations.
 * The fields are public and are set or read directly.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MembershipInfo implements Serializable {
    @Expose
    @SerializedName(value = "userid")
    public String userid;

    @Expose
    @SerializedName(value = "productid")
    public Long productid;

    @Expose
    @SerializedName(value = "DeviceId")
    public String DeviceId;
}
