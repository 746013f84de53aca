/*
 * Holds one dashboard row of portfolio figures, with every value kept as a String exactly as the
 * JSON gives it, so callers must parse numbers themselves. Getters are provided for book, invested
 * amount and market value.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class M2MDashboard {

    @Expose
    @SerializedName("Book")
    private String book;

    @Expose
    @SerializedName("InvAmount")
    private String invAmount;
    @Expose
    @SerializedName("DividendPayout")
    private String dividendPayout;
    @Expose
    @SerializedName("PL")
    private String pl;
    @Expose
    @SerializedName("ABS")
    private String abs;
    @Expose
    @SerializedName("GrandXirr")
    private String grandXirr;
    @Expose
    @SerializedName("NETPL")
    private String netPl;
    @Expose
    @SerializedName("MarketValue")
    private String marketValue;
    /**
     * The field is named order but is filled from the short key ord.
     */
    @Expose
    @SerializedName("ord")
    private String order;
    @Expose
    @SerializedName("sip")
    private String sip;

    public String getBook() {
        return book;
    }

    public String getInvAmount() {
        return invAmount;
    }

    public String getMarketValue() {
        return marketValue;
    }
}
