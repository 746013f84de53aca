/*
 * Parses a reply with two name lists, fund schemes and insurance products, plus a status; each
 * entry exposes only its name.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortfolioMFListResponse {

    /**
     * The JSON key is "schemes" but the field and getter say schemeslist; both lists stay null
     * when their keys are missing.
     */
    @SerializedName("schemes")
    @Expose
    private List<SchemeList> schemeslist = null;
    @SerializedName("insurance")
    @Expose
    private List<InsuranceList> insurance = null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<InsuranceList> getInsurance() {
        return insurance;
    }

    public List<SchemeList> getSchemeslist() {
        return schemeslist;
    }

    public String getStatus() {
        return status;
    }
    public class SchemeList{
        /**
         * Id is kept as text in both entry types and has no getter.
         */
        @SerializedName("Id")
        @Expose
        private String id;
        @SerializedName("SchemeName")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    public class InsuranceList{
        @SerializedName("Id")
        @Expose
        private String id;
        @SerializedName("InsuranceName")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
