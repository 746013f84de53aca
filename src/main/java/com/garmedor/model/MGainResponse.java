/*
 * Maps a reply of investment rows: a status and a list of rows, each with an id, amount, scheme
 * name, dates, status text, amount type and maturity values, plus its own list of scheme periods.
 * Scheme-period values are all strings, so interest and years need parsing before any arithmetic.
 * The row flag is set and read by the caller and has no mapping annotation.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MGainResponse {

    /**
     * Null when the MGainData key is absent.
     */
    @Expose
    @SerializedName("MGainData")
    private List<MGainDatum> mGainData = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<MGainDatum> getMGainData() {
        return mGainData;
    }

    public String getStatus() {
        return status;
    }

    public class MGainDatum {

        /**
         * A primitive int, so a missing Id decodes as 0 rather than null.
         */
        @Expose
        @SerializedName("Id")
        private int Id;
        @Expose
        @SerializedName("Amount")
        private Double amount;
        @Expose
        @SerializedName("SchemeName")
        private String SchemeName;
        @Expose
        @SerializedName("SalesDate")
        private String SalesDate;
        /**
         * Status text for one row, kept separate from the response-level status, which comes from
         * the lowercase status key.
         */
        @Expose
        @SerializedName("Status")
        private String Status;

        /**
         * A plain field with no annotation that stays false until setFlag is called.
         */
        private boolean flag;
        /**
         * Declared as ArrayList, so Gson builds an ArrayList for it. The getter hands back that
         * same list object, so changes a caller makes to it show up in the row.
         */
        @Expose
        @SerializedName("mgainSchemeLists")
        private ArrayList<Scheme> schemeJson;

        @Expose
        @SerializedName("AmountType")
        private String AmountType;
        /**
         * The snake_case keys mgain_type and maturity_date, and the mixed-case Mgain_maturity, map
         * to camelCase fields through the annotations.
         */
        @Expose
        @SerializedName("mgain_type")
        private String mgainType;
        @Expose
        @SerializedName("maturity_date")
        private String maturityDate;
        /**
         * Boxed, so it is null when the key is absent.
         */
        @Expose
        @SerializedName("Mgain_maturity")
        private Double mgainMaturity;

        public Double getAmount() {
            return amount;
        }

        public String getAmountType() {
            return AmountType;
        }

        public int getId() {
            return Id;
        }

        public String getMaturityDate() {
            return maturityDate;
        }

        public Double getMgainMaturity() {
            return mgainMaturity;
        }

        public String getMgainType() {
            return mgainType;
        }

        public ArrayList<Scheme> getSchemeJson() {
            return schemeJson;
        }

        public String getSchemeName() {
            return SchemeName;
        }

        public String getStatus() {
            return Status;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * One scheme period taken from a row's mgainSchemeLists array.
     */
    public class Scheme {

        @Expose
        @SerializedName("SchemeStartDate")
        private String SchemeStartDate;
        /**
         * Interest is kept as text, so parse it (for example with Double.parseDouble) before doing
         * arithmetic with it.
         */
        @Expose
        @SerializedName("SchemeInterest")
        private String SchemeInterest;
        @Expose
        @SerializedName("SchemeName")
        private String SchemeName;
        @Expose
        @SerializedName("SchemeEndDate")
        private String SchemeEndDate;
        /**
         * The JSON key SchemeYear fills the plural field SchemeYears.
         */
        @Expose
        @SerializedName("SchemeYear")
        private String SchemeYears;

        public String getSchemeEndDate() {
            return SchemeEndDate;
        }

        public String getSchemeInterest() {
            return SchemeInterest;
        }

        public String getSchemeStartDate() {
            return SchemeStartDate;
        }

        public String getSchemeYears() {
            return SchemeYears;
        }
    }
}
