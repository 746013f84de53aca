/*
 * Holds a reply listing WBC fast-track clients: a status and, under the WBCUserList key, entries
 * that each carry an id, a name, a mobile and a text value per product area (LifeIns, GeneralIns,
 * MF, Stock, RealEstate, MGain). Each entry also has a referral value, a join date, a city and an
 * address. Gson fills the fields from the SerializedName keys and the getters return the strings
 * unchanged.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WBCClientFastTrackListResponse {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The field and class names differ from the JSON key WBCUserList; only the annotation decides
     * what Gson reads.
     */
    @Expose
    @SerializedName("WBCUserList")
    private List<FastTrackStandardUserList> fastTrackStandardUserLists = null;

    public String getStatus() {
        return status;
    }

    public List<FastTrackStandardUserList> getFastTrackStandardUserLists() {
        return fastTrackStandardUserLists;
    }

    public class FastTrackStandardUserList {

        /**
         * Integer, so a missing Id stays null rather than 0.
         */
        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("Name")
        private String Name;
        @Expose
        @SerializedName("MobileNo")
        private String MobileNo;
        @Expose
        @SerializedName("LifeIns")
        private String LifeIns;
        @Expose
        @SerializedName("GeneralIns")
        private String GeneralIns;
        @Expose
        @SerializedName("MF")
        private String MF;
        @Expose
        @SerializedName("Stock")
        private String Stock;
        @Expose
        @SerializedName("RealEstate")
        private String RealEstate;
        @Expose
        @SerializedName("MGain")
        private String MGain;
        /**
         * The key is spelled Refferreal and must match the JSON exactly for getRefferreal to
         * return anything but null.
         */
        @Expose
        @SerializedName("Refferreal")
        private String Refferreal;
        @Expose
        @SerializedName("DateOfJoin")
        private String DateOfJoin;

        @Expose
        @SerializedName("City")
        private String City;
        @Expose
        @SerializedName("Address")
        private String Address;

        public String getGeneralIns() {
            return GeneralIns;
        }

        public String getLifeIns() {
            return LifeIns;
        }
        public String getMF() {
            return MF;
        }

        public String getMGain() {
            return MGain;
        }

        public String getRealEstate() {
            return RealEstate;
        }

        public String getStock() {
            return Stock;
        }

        public String getCity() {
            return City;
        }

        public String getRefferreal() {
            return Refferreal;
        }

        public String getDateOfJoin() {
            return DateOfJoin;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getName() {
            return Name;
        }


    }
}
