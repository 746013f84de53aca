/*
 * Maps an insurance recommendation reply to a status and a list of plans with company, insurance
 * name, claim ratio, rider flag, cover, starting premium, category, image and plan name.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendeInsuranceListListResponse {
    @SerializedName("status")
    @Expose
    private String status;

    @Expose
    private List<InsuranceList> insuranceLists=null;

    public class InsuranceList{
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("CompanyName")
        @Expose
        private String CompanyName;
        @SerializedName("Insurance")
        @Expose
        private String Insurance;
        /**
         * The numbers and Rider are primitives, so missing keys leave 0 and false.
         */
        @SerializedName("ClaimSettelmentRatio")
        @Expose
        private double ClaimSettelmentRatio;
        @SerializedName("Rider")
        @Expose
        private boolean Rider;
        @SerializedName("MaxCoverUp")
        @Expose
        private double MaxCoverUp;
        @SerializedName("PrimiumStartRange")
        @Expose
        private double PrimiumStartRange;

        @SerializedName("Category")
        @Expose
        private String Category;
        @SerializedName("Image")
        @Expose
        private String Image;
        @SerializedName("PlanName")
        @Expose
        private String PlanName;
    }
}
