/*
 * Maps a reply holding an investment amount, its date, a status and a list of dated debit entries
 * read through getInterests.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MGainIDWiseInterestResponse {

    /**
     * The key includes a trailing colon and a space. Gson fills this field only when the JSON key
     * matches that text exactly, so "mgaininvestment: " matches and "mgaininvestment" does not.
     */
    @Expose
    @SerializedName("mgaininvestment: ")
    private Integer mgaininvestment;
    /**
     * The same exact-match rule, including the trailing colon and space, applies to this date key.
     */
    @Expose
    @SerializedName("investmentdate: ")
    private String investmentdate;
    @Expose
    @SerializedName("interests")
    private List<Interest> interests = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<Interest> getInterests() {
        return interests;
    }

    public String getInvestmentdate() {
        return investmentdate;
    }

    public Integer getMgaininvestment() {
        return mgaininvestment;
    }

    public String getStatus() {
        return status;
    }

    public class Interest {

        @Expose
        @SerializedName("Date")
        private String date;
        /**
         * Boxed Double, so it is null when an entry has no Debit.
         */
        @Expose
        @SerializedName("Debit")
        private Double debit;

        public String getDate() {
            return date;
        }

        public Double getDebit() {
            return debit;
        }
    }
}
