/*
 * Holds a stock recommendation list reply: a status and a list of recommendations from the
 * StockRecomList key. Each recommendation carries a date, industry, scrip code and name, a buy or
 * sell mark, a call rate, the last stock price, three targets, a holding period and a success
 * mark. Gson fills these from the SerializedName keys and the getters return them unchanged.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockRecomListResponse {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("StockRecomList")
    private List<StockRecomList> stockRecomLists = null;

    public String getStatus() {
        return status;
    }

    public List<StockRecomList> getStockRecomLists() {
        return stockRecomLists;
    }

    public class StockRecomList {

        /**
         * Integer id, unlike the primitive prices below, stays null when the key is absent.
         */
        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("Date")
        private String Date;
        @Expose
        @SerializedName("Industry")
        private String Industry;
        @Expose
        @SerializedName("ScripCode")
        private String ScripCode;
        @Expose
        @SerializedName("ScripName")
        private String ScripName;
        @Expose
        @SerializedName("BuySell")
        private String BuySell;
        /**
         * The prices and targets are primitive double, so a missing or null value reads as 0.0
         * rather than null; a caller cannot tell an absent target from a real zero.
         */
        @Expose
        @SerializedName("CallRate")
        private double CallRate;
        @Expose
        @SerializedName("StockLast")
        private double StockLast;
        @Expose
        @SerializedName("Target1")
        private double Target1;
        @Expose
        @SerializedName("Target2")
        private double Target2;
        @Expose
        @SerializedName("Target3")
        private double Target3;
        @Expose
        @SerializedName("HoldingPeriod")
        private String HoldingPeriod;
        @Expose
        @SerializedName("Success")
        private String Success;

        public double getCallRate() {
            return CallRate;
        }

        public String getDate() {
            return Date;
        }

        public String getHoldingPeriod() {
            return HoldingPeriod;
        }

        public String getIndustry() {
            return Industry;
        }

        public String getScripName() {
            return ScripName;
        }

        public double getStockLast() {
            return StockLast;
        }

        public double getTarget1() {
            return Target1;
        }

        public double getTarget2() {
            return Target2;
        }

        public double getTarget3() {
            return Target3;
        }

    }
}
