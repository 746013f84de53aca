/*
 * Order callback reply parsed by Gson whose fields start at sentinels (-1 for ids and code, 0.0
 * for amounts, empty strings, an empty DataResp), so keys missing from the JSON leave recognisable
 * defaults.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallbackOrder implements Serializable {

    @Expose
    @SerializedName("Userid")
    public int Userid = -1;

    @Expose
    @SerializedName("status")
    public String status = "";

    @Expose
    @SerializedName("msg")
    public String msg = "";

    @Expose
    @SerializedName("Orderid")
    public Long Orderid = -1L;

    @Expose
    @SerializedName("code")
    public Long code = -1L;

    @Expose
    @SerializedName("CreditBoxAmount")
    public Double CreditBoxAmount = 0.0;

    @Expose
    @SerializedName("CashBoxAmount")
    public Double CashBoxAmount = 0.0;

    @Expose
    @SerializedName("rebirthbalance")
    public Double rebirthbalance = 0.0;

    @Expose
    @SerializedName("data")
    public DataResp data = new DataResp();

    public static class DataResp implements Serializable {
        public Long id = -1L;
        public String code = "";
    }
}
