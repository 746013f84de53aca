/*
 * Maps a reply about holdings: a status and a list of entries, each naming a project, an amount,
 * the area purchased and a holding percentage. Each entry also carries a nested list of detail
 * rows holding a user, a percentage, an amount and a MGainPlusId value. The per-entry flag has no
 * mapping annotation and is changed through setFlag.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MGainPlusResponse {

    /**
     * Null when the reply lacks mGainPlusDatas.
     */
    @Expose
    @SerializedName("mGainPlusDatas")
    private List<MGainPlusData> mGainPlusDatas = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<MGainPlusData> getMGainPlusDatas() {
        return mGainPlusDatas;
    }

    public String getStatus() {
        return status;
    }

    public class MGainPlusData {

        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("Project_Name")
        private String projectName;
        @Expose
        @SerializedName("EntryDate")
        private String entryDate;
        @Expose
        @SerializedName("MGainProjectId")
        private Integer mGainProjectId;
        @Expose
        @SerializedName("UserId")
        private Integer userId;
        @Expose
        @SerializedName("UserName")
        private String userName;
        @Expose
        @SerializedName("Type")
        private String type;
        /**
         * Amount, area and percentage are boxed Doubles, so each is null when its key is absent.
         */
        @Expose
        @SerializedName("Amount")
        private Double amount;
        @Expose
        @SerializedName("Total_Sqft_Purchase")
        private Double totalSqftPurchase;
        @Expose
        @SerializedName("Percentage_Holding")
        private Double percentageHolding;
        /**
         * A nested list decoded from the same reply. It is null when the key is missing, so check
         * the result of getMGainPlusDetails before looping over it.
         */
        @Expose
        @SerializedName("mGainPlusDetails")
        private List<MGainPlusDetail> mGainPlusDetails;

        /**
         * Has no Expose or SerializedName annotation and starts as false. Callers set it with
         * setFlag and read it with isFlag.
         */
        private boolean flag;
        public Double getAmount() {
            return amount;
        }

        public List<MGainPlusDetail> getMGainPlusDetails() {
            return mGainPlusDetails;
        }

        public Double getPercentageHolding() {
            return percentageHolding;
        }

        public String getProjectName() {
            return projectName;
        }

        public Double getTotalSqftPurchase() {
            return totalSqftPurchase;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    /**
     * One detail row, decoded from the mGainPlusDetails array inside each entry.
     */
    public class MGainPlusDetail {

        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("UserId")
        private Integer userId;
        @Expose
        @SerializedName("UserName")
        private String userName;
        @Expose
        @SerializedName("MGainPlusId")
        private Integer mGainPlusId;
        /**
         * Percentage and amount are boxed, so either one may be null.
         */
        @Expose
        @SerializedName("Percentage")
        private Double percentage;
        @Expose
        @SerializedName("Amount")
        private Double amount;

        public Double getAmount() {
            return amount;
        }

        public Integer getMGainPlusId() {
            return mGainPlusId;
        }

        public Double getPercentage() {
            return percentage;
        }

        public String getUserName() {
            return userName;
        }
    }
}
