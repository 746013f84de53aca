/*
 * Holds a decoded insurance-history reply made of a status string and a list of policy rows, where
 * each field is filled from the JSON key named in its SerializedName annotation. Callers get the
 * list through getPolicyList and read each row's id and type through its getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceHistoryResponse {

    /**
     * Stays null when the reply has no PolicyList key, so check it before iterating.
     */
    @Expose
    @SerializedName("PolicyList")
    private List<PolicyList> policyList = null;

    @Expose
    @SerializedName("status")
    private String status;

    public List<PolicyList> getPolicyList() {
        return policyList;
    }

    public String getStatus() {
        return status;
    }

    /**
     * One policy row. The JSON keys differ in case from the fields, for example RegistrationNo
     * fills registrationNo, and the annotation alone decides which key matches.
     */
    public class PolicyList {
        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("UserId")
        private String userId;
        @Expose
        @SerializedName("CompanyName")
        private String companyName;
        @Expose
        @SerializedName("Year")
        private String year;
        @Expose
        @SerializedName("Type")
        private String type;
        @Expose
        @SerializedName("Image")
        private String image;
        @Expose
        @SerializedName("Date")
        private String date;
        @Expose
        @SerializedName("RegistrationNo")
        private String registrationNo;

        public Integer getId() {
            return id;
        }

        public String getType() {
            return type;
        }

    }
}
