/*
 * Maps a reply that lists insurance plans as a status and a list of plan rows. Each row holds
 * company, plan and category text, numeric premium, settlement-ratio and cover figures, a rider
 * flag, and insurance and image text. Values are filled from the JSON keys in the annotations and
 * read back through getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceRcecomListResponse {

    /**
     * Null when the InsuranceList key is absent, and getInsuranceLists returns that null
     * unchanged.
     */
    @Expose
    @SerializedName("InsuranceList")
    private List<InsuranceList> insuranceLists = null;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public List<InsuranceList> getInsuranceLists() {
        return insuranceLists;
    }

    public class InsuranceList {

        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("CompanyName")
        private String CompanyName;
        @Expose
        @SerializedName("PlanName")
        private String PlanName;
        @Expose
        @SerializedName("Category")
        private String Category;
        /**
         * These figures are primitive doubles, so a missing or null key leaves 0.0. A real zero
         * premium, ratio or cover therefore looks the same as an absent one.
         */
        @Expose
        @SerializedName("PrimiumStartRange")
        private double PrimiumStartRange;
        @Expose
        @SerializedName("ClaimSettelmentRatio")
        private double ClaimSettelmentRatio;
        @Expose
        @SerializedName("MaxCoverUp")
        private double MaxCoverUp;
        /**
         * Stays false when the Rider key is absent, because a primitive boolean cannot be null.
         */
        @Expose
        @SerializedName("Rider")
        private boolean Rider;
        @Expose
        @SerializedName("Insurance")
        private String Insurance;
        @Expose
        @SerializedName("Image")
        private String Image;

        public String getCategory() {
            return Category;
        }

        public double getClaimSettelmentRatio() {
            return ClaimSettelmentRatio;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getImage() {
            return Image;
        }

        public String getInsurance() {
            return Insurance;
        }

        public double getMaxCoverUp() {
            return MaxCoverUp;
        }

        public double getPrimiumStartRange() {
            return PrimiumStartRange;
        }

        public String getPlanName() {
            return PlanName;
        }

    }

}
