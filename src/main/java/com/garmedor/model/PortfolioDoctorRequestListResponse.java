/*
 * Parses a reply that lists portfolio review requests into a status and rows. Each row holds a
 * segment, type, location, date, options, reasons, its own status, investment, description and a
 * request file. The outer status and each row's Status come from different keys and are separate
 * values.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortfolioDoctorRequestListResponse {
    @SerializedName("PortfolioList")
    @Expose
    private List<PortfolioList> portfolioList = null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<PortfolioList> getPortfolioList() {
        return portfolioList;
    }

    public String getStatus() {
        return status;
    }

    public class PortfolioList {

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Segment")
        @Expose
        private String segment;
        @SerializedName("Type")
        @Expose
        private String type;
        @SerializedName("Location")
        @Expose
        private String location;
        @SerializedName("Date")
        @Expose
        private String date;
        /**
         * UserId is text here, while other replies in this package map the same key to Integer.
         */
        @SerializedName("UserId")
        @Expose
        private String userId;
        @SerializedName("Options")
        @Expose
        private String options;
        @SerializedName("Reasons")
        @Expose
        private String reasons;
        /**
         * Capitalised field mapped from the row-level "Status" key; getStatus on a row returns
         * this value, not the outer reply status.
         */
        @SerializedName("Status")
        @Expose
        private String Status;

        @SerializedName("Investment")
        @Expose
        private String investment;
        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("RequestFile")
        @Expose
        private String requestFile;

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Boxed Integer, so it is null when the row has no "Id".
         */
        public Integer getId() {
            return id;
        }

        public String getInvestment() {
            return investment;
        }

        public String getLocation() {
            return location;
        }

        public String getOptions() {
            return options;
        }

        public String getReasons() {
            return reasons;
        }

        public String getSegment() {
            return segment;
        }

        public String getStatus() {
            return Status;
        }

        public String getType() {
            return type;
        }
    }
}
