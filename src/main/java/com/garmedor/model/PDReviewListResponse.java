/*
 * Parses a portfolio review reply into a status, a points total and a list of review rows covering
 * segments, values, dates and company names. Only the list, the status, the points and each row's
 * segment have getters.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PDReviewListResponse {
    @SerializedName("PortFolioReviewList")
    @Expose
    private List<PortFolioReviewList> portFolioReviewList = null;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The JSON key contains a colon and a trailing space, so Gson fills this field only when the
     * reply uses that exact key; otherwise the initializer keeps "0". Keep the initializer if
     * callers parse the value as a number.
     */
    @SerializedName("totalpoints: ")
    @Expose
    private String totalpoints="0";


    public List<PortFolioReviewList> getPortFolioReviewList() {
        return portFolioReviewList;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    /**
     * Non-static inner class; most values are held as text, including the value, premium and EMI
     * amounts.
     */
    public class PortFolioReviewList {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Segment")
        @Expose
        private String segment;
        @SerializedName("RealEstateType")
        @Expose
        private String realEstateType;
        @SerializedName("CarModel")
        @Expose
        private String carModel;
        @SerializedName("TotalValue")
        @Expose
        private String totalValue;
        @SerializedName("Location")
        @Expose
        private String location;
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        @SerializedName("ScanImage")
        @Expose
        private String scanImage;
        @SerializedName("Valuation")
        @Expose
        private String valuation;
        @SerializedName("PremiumAmount")
        @Expose
        private String premiumAmount;
        @SerializedName("RenewDate")
        @Expose
        private String renewDate;
        @SerializedName("EMI")
        @Expose
        private String eMI;
        @SerializedName("CompanyName")
        @Expose
        private String companyName;

        public String getSegment() {
            return segment;
        }

    }
}
