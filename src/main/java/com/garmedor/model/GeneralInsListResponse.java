/*
 * Holds the parsed reply of a general-insurance list request. Gson fills a status string and a
 * list of policy entries from JSON, matching each field to the key named in its @SerializedName
 * annotation. Each entry carries company, product, policy number, type and subtype, start and end
 * date strings, and several amount figures, read back through plain getters. Nothing is computed
 * or validated here.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneralInsListResponse {
    @Expose
    @SerializedName("status")
    private String status;



    /**
     * Filled from the "InsuranceList" key. If the JSON lacks that key or holds null, the field
     * stays null, so callers must check before iterating rather than expect an empty list.
     */
    @Expose
    @SerializedName("InsuranceList")
    private List<InsuranceList> insuranceLists = null;

    public String getStatus() {
        return status;
    }

    public List<InsuranceList> getInsuranceLists() {
        return insuranceLists;
    }

    /**
     * One policy row. The Java field names mirror the JSON keys, but the annotation decides the
     * mapping, so a field can be renamed without changing which key is read.
     */
    public class InsuranceList {

        @Expose
        @SerializedName("CompanyName")
        private String CompanyName;

        @Expose
        @SerializedName("InsEndDate")
        private String InsEndDate;

        @Expose
        @SerializedName("InsStartDate")
        private String InsStartDate;

        /**
         * The amounts are primitive doubles, so a missing key leaves 0.0, which cannot be told
         * apart from a real zero amount.
         */
        @Expose
        @SerializedName("InsuranceAmount")
        private double InsuranceAmount;

        @Expose
        @SerializedName("Insurance_Type")
        private String Insurance_Type;

        @Expose
        @SerializedName("IsPolicyPending")
        private boolean IsPolicyPending;

        @Expose
        @SerializedName("MiscellaneousAmount")
        private double MiscellaneousAmount;


        @Expose
        @SerializedName("PolicyNo")
        private String PolicyNo;

        @Expose
        @SerializedName("ProductName")
        private String ProductName;

        @Expose
        @SerializedName("SubType")
        private String SubType;

        @Expose
        @SerializedName("TotalAmount")
        private double TotalAmount;

        @Expose
        @SerializedName("Type")
        private String Type;

        /**
         * Kept as raw text like the other date fields; no date format is parsed here.
         */
        @Expose
        @SerializedName("date")
        private String date;

        /**
         * This is a boxed Integer, so a missing "Id" leaves null instead of 0.
         */
        @Expose
        @SerializedName("Id")
        private Integer id;

        public String getCompanyName() {
            return CompanyName;
        }

        public String getInsEndDate() {
            return InsEndDate;
        }

        public String getInsStartDate() {
            return InsStartDate;
        }

        public double getInsuranceAmount() {
            return InsuranceAmount;
        }

        public double getMiscellaneousAmount() {
            return MiscellaneousAmount;
        }

        public String getPolicyNo() {
            return PolicyNo;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getSubType() {
            return SubType;
        }

        public double getTotalAmount() {
            return TotalAmount;
        }

        public String getType() {
            return Type;
        }
    }
}
