/*
 * Maps a reply with a status and a list of interest entries. Each entry holds an amount, a date
 * text, a remark and a type name taken from the JSON keys in its annotations.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MGainInterestResponse {

    /**
     * Null when MGainInterest is absent from the reply.
     */
    @Expose
    @SerializedName("MGainInterest")
    private List<MGainInterest> mGainInterest = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<MGainInterest> getMGainInterest() {
        return mGainInterest;
    }

    public String getStatus() {
        return status;
    }

    public class MGainInterest {

        /**
         * Boxed Double, so a missing Amount reads as null and must be checked before unboxing.
         */
        @Expose
        @SerializedName("Amount")
        private Double amount;
        /**
         * The lowercase key dates holds the date as plain text, and nothing here parses it.
         */
        @Expose
        @SerializedName("dates")
        private String dates;
        @Expose
        @SerializedName("Remark")
        private String remark;
        @Expose
        @SerializedName("TypeName")
        private String typeName;

        public Double getAmount() {
            return amount;
        }

        public String getDates() {
            return dates;
        }

        public String getRemark() {
            return remark;
        }

    }
}
