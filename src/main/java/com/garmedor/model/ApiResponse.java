/*
 * Generic status and message reply with an id and a wallet balance, mapped to JSON by Gson.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("msg")
    @Expose
    public String msg;

    @SerializedName("Id")
    @Expose
    public String id;

    @SerializedName("cashwalletbalance")
    @Expose
    public Double cashwalletbalance;

    /**
     * Gson builds this top-level class through this constructor, so keys absent from the JSON keep
     * these defaults; id stays null.
     */
    public ApiResponse()
    {
        status = "";
        msg = "";
        cashwalletbalance = 0.0;

    }

}
