/*
 * Read-only Gson target for one month's referral and conversion counts; the boxed Long fields are
 * null when a key is missing, so unboxing them throws NullPointerException.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BarChartResponse {

    @Expose
    @SerializedName("MonthName")
    private String monthName;

    @Expose
    @SerializedName("TotalReferrals")
    private Long totalReferrals;

    @Expose
    @SerializedName("ClientConverted")
    private Long clientConverted;


    public Long getClientConverted() {
        return clientConverted;
    }

    public String getMonthName() {
        return monthName;
    }

    public Long getTotalReferrals() {
        return totalReferrals;
    }
}
