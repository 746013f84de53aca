/*
 * Holds the parsed reply of a life-insurance list request, in the same shape as the
 * general-insurance reply: a status string plus a list of policy entries under "InsuranceList".
 * Its entries carry payment frequency, policy type and a single start date instead of start and
 * end dates and a subtype. Gson fills every field by its @SerializedName key.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LifeInsListResponse {
    @Expose
    @SerializedName("status")
    private String status;



    /**
     * Stays null when the key is missing or null in the JSON, so a null check is needed before
     * use.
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

    public class InsuranceList {

        @Expose
        @SerializedName("CompanyName")
        private String CompanyName;

        @Expose
        @SerializedName("Frequency")
        private String Frequency;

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
        @SerializedName("PolicyType")
        private String PolicyType;

        @Expose
        @SerializedName("ProductName")
        private String ProductName;

        /**
         * This is the only date that has a getter, and it is kept as the raw JSON string.
         */
        @Expose
        @SerializedName("StartDate")
        private String StartDate;

        /**
         * Primitive double, so an absent key gives 0.0.
         */
        @Expose
        @SerializedName("TotalAmount")
        private double TotalAmount;

        @Expose
        @SerializedName("date")
        private String date;

        @Expose
        @SerializedName("Id")
        private Integer id;

        public String getCompanyName() {
            return CompanyName;
        }

        public String getFrequency() {
            return Frequency;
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

        public String getPolicyType() {
            return PolicyType;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getStartDate() {
            return StartDate;
        }

        public double getTotalAmount() {
            return TotalAmount;
        }
    }
}
