/*
 * Holds one referral count report, with every count kept as the text the server sent next to a
 * status string. Gson maps each JSON key named in SerializedName onto the field beside it, and the
 * getters return those strings unchanged. A key absent from the reply leaves its getter returning
 * null.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferrelCountReportResponse {

    /**
     * Kept as String, so a JSON number such as 12 arrives as "12" and must be parsed before any
     * arithmetic; the same holds for every count below.
     */
    @Expose
    @SerializedName("TotalReferrel")
    private String TotalReferrel;
    @Expose
    @SerializedName("TotalAddReferrel")
    private String TotalAddReferrel;
    @Expose
    @SerializedName("MonthlyRef")
    private String MonthlyRef;
    @Expose
    @SerializedName("ClientConvertedRef")
    private String ClientConvertedRef;
    @Expose
    @SerializedName("LifeinsRef")
    private String LifeinsRef;
    @Expose
    @SerializedName("GeninsRef")
    private String GeninsRef;
    @Expose
    @SerializedName("MFRef")
    private String MFRef;
    @Expose
    @SerializedName("MGainRef")
    private String MGainRef;
    @Expose
    @SerializedName("AvailableRef")
    private String AvailableRef;
    @Expose
    @SerializedName("status")
    private String status;

    public String getAvailableRef() {
        return AvailableRef;
    }

    public String getClientConvertedRef() {
        return ClientConvertedRef;
    }

    public String getGeninsRef() {
        return GeninsRef;
    }

    public String getLifeinsRef() {
        return LifeinsRef;
    }

    public String getMFRef() {
        return MFRef;
    }

    public String getMGainRef() {
        return MGainRef;
    }

    public String getMonthlyRef() {
        return MonthlyRef;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalAddReferrel() {
        return TotalAddReferrel;
    }

    public String getTotalReferrel() {
        return TotalReferrel;
    }


}
