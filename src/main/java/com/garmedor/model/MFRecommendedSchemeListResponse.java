/*
 * Maps a reply that lists recommended mutual-fund schemes as a status and a list of scheme rows.
 * Each row holds a name, a category, and size and return figures as doubles. Every value comes
 * from the JSON key in its SerializedName and is read through a getter.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MFRecommendedSchemeListResponse {

    /**
     * Null when the SchemeList key is absent, so check it before looping.
     */
    @Expose
    @SerializedName("SchemeList")
    private List<SchemeList> schemeLists = null;
    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public List<SchemeList> getSchemeLists() {
        return schemeLists;
    }

    public class SchemeList {

        @Expose
        @SerializedName("Id")
        private Integer id;
        @Expose
        @SerializedName("SchemeName")
        private String SchemeName;
        @Expose
        @SerializedName("Category")
        private String Category;
        /**
         * Filled from the key AUM even though the field and its getter use AMU. The field can be
         * renamed freely as long as the annotation still says AUM.
         */
        @Expose
        @SerializedName("AUM")
        private double AMU;
        /**
         * The return figures are primitive doubles, so an absent key reads as 0.0 rather than
         * null.
         */
        @Expose
        @SerializedName("OneYear")
        private double OneYear;
        @Expose
        @SerializedName("ThreeYear")
        private double ThreeYear;
        @Expose
        @SerializedName("FiveYear")
        private double FiveYear;
        @Expose
        @SerializedName("SinceInspection")
        private double SinceInspection;
        /**
         * The key, the field and getCAGR_Per all share the name CAGR_Per.
         */
        @Expose
        @SerializedName("CAGR_Per")
        private double CAGR_Per;


        public double getAMU() {
            return AMU;
        }

        public double getCAGR_Per() {
            return CAGR_Per;
        }

        public String getCategory() {
            return Category;
        }

        public double getFiveYear() {
            return FiveYear;
        }

        public double getOneYear() {
            return OneYear;
        }

        public String getSchemeName() {
            return SchemeName;
        }

        public double getSinceInspection() {
            return SinceInspection;
        }

        public double getThreeYear() {
            return ThreeYear;
        }

    }
}
