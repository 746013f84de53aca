/*
 * Holds a stock transaction ledger reply: a status and a list of ledger rows from the
 * StockTransactionLedger key. Each row carries its ids, dates, order and trade numbers, client
 * code, scrip name, file type, buy or sell mark, quantity, rate, buy and sell amounts, market lot
 * and a name, all set by Gson from the SerializedName keys.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockLedgerResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("StockTransactionLedger")
    private List<StockTransactionLedger> stockTransactionLedger = null;

    public class StockTransactionLedger {

        @Expose
        @SerializedName("Id")
        private Long id;
        @Expose
        @SerializedName("TDate")
        private String tDate;
        @Expose
        @SerializedName("OrderNo")
        private String orderNo;
        @Expose
        @SerializedName("TradeDate")
        private String tradeDate;
        @Expose
        @SerializedName("ClientId")
        private Long clientId;
        @Expose
        @SerializedName("ClientCode")
        private String clientCode;
        @Expose
        @SerializedName("TradeNo")
        private String tradeNo;
        @Expose
        @SerializedName("ScripName")
        private String scripName;
        @Expose
        @SerializedName("FileType")
        private String fileType;
        @Expose
        @SerializedName("BuySell")
        private String buySell;
        /**
         * Quantity and market lot are Long while rate and amounts are Double, so a JSON number
         * with a fractional part such as 1.5 fails to parse into Qty or MarketLot, while a missing
         * value leaves null.
         */
        @Expose
        @SerializedName("Qty")
        private Long qty;
        @Expose
        @SerializedName("Rate")
        private Double rate;
        @Expose
        @SerializedName("BuyAmount")
        private Double buyAmount;
        @Expose
        @SerializedName("SellAmount")
        private Double sellAmount;
        @Expose
        @SerializedName("MarketLot")
        private Long marketLot;
        @Expose
        @SerializedName("name")
        private String name;

    }
}
