/*
 * Holds a recharge reply as public fields: status, message, error code and description, and three
 * wallet balances.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeResponse implements Serializable {
    /**
     * Strings start empty and balances start at 0, so keys absent from the reply read as empty or
     * zero instead of null.
     */
    @SerializedName("status")
    @Expose
    public String status = "";
    @SerializedName("msg")
    @Expose
    public String msg = "";
    @SerializedName("ipay_errorcode")
    @Expose
    public String ipay_errorcode = "";
    @SerializedName("ipay_errordesc")
    @Expose
    public String ipay_errordesc = "";

    @SerializedName("cashwalletbalance")
    @Expose
    public Double cashwalletbalance=0d;

    @SerializedName("creditboxbalance")
    @Expose
    public Double creditboxbalance=0d;

    @SerializedName("rebirthbalance")
    @Expose
    public Double rebirthbalance=0d;

}
