/*
 * Maps a reply of monthly summaries: a status and a list of rows, each holding month, year and
 * date text plus client, GP, business and referral totals. Every value is a String, so the totals
 * must be parsed before they are added or compared.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthwiseGPSummaryResponse {

    /**
     * Filled from the key GoldMotnwiseSummury exactly as it is spelled here, because the
     * annotation text is what must match the reply. The list is null when that key is absent.
     */
    @Expose
    @SerializedName("GoldMotnwiseSummury")
    private List<GoldMotnwiseSummury> GoldMotnwiseSummuryList = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<GoldMotnwiseSummury> getGoldMotnwiseSummuryList() {
        return GoldMotnwiseSummuryList;
    }

    public String getStatus() {
        return status;
    }

    public class GoldMotnwiseSummury {

        @Expose
        @SerializedName("Month")
        private String Month;
        @Expose
        @SerializedName("Year")
        private String Year;
        @Expose
        @SerializedName("Date")
        private String Date;
        /**
         * Totals arrive as text, so "12" must become 12 through Integer.parseInt before summing,
         * and a null or blank value makes that call throw.
         */
        @Expose
        @SerializedName("TotalClient")
        private String TotalClient;
        @Expose
        @SerializedName("TotalGP")
        private String TotalGP;
        /**
         * The key TotalBussinessGP is matched as spelled, and getTotalBussinessGP keeps the same
         * spelling.
         */
        @Expose
        @SerializedName("TotalBussinessGP")
        private String TotalBussinessGP;
        @Expose
        @SerializedName("TotalReferral")
        private String TotalReferral;
        @Expose
        @SerializedName("TotalReferralGP")
        private String TotalReferralGP;

        public String getDate() {
            return Date;
        }

        public String getMonth() {
            return Month;
        }

        public String getTotalBussinessGP() {
            return TotalBussinessGP;
        }

        public String getTotalClient() {
            return TotalClient;
        }

        public String getTotalGP() {
            return TotalGP;
        }

        public String getTotalReferral() {
            return TotalReferral;
        }

        public String getTotalReferralGP() {
            return TotalReferralGP;
        }

        public String getYear() {
            return Year;
        }

    }
}
