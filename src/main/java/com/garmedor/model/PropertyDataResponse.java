/*
 * Parses a property listing reply into a status and property rows. Each row has a title, owner,
 * type, price, description, build year, address parts, features, project, purpose, a flag, a
 * document and images. All three classes implement Serializable, and the nested classes are inner
 * classes tied to the outer type. Getters return the stored objects directly, so changes to a
 * returned list affect this response.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyDataResponse implements Serializable {

    @SerializedName("propertyLists")
    @Expose
    private ArrayList<PropertyList> propertyLists=null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<PropertyList> getPropertyLists() {
        return propertyLists;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Non-static inner class, so its serialized form also carries a reference to an enclosing
     * PropertyDataResponse, which therefore must stay Serializable.
     */
    public class PropertyList implements Serializable{

        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Title")
        @Expose
        private String title;
        @SerializedName("OwnerName")
        @Expose
        private String ownerName;
        @SerializedName("Property_Type")
        @Expose
        private String propertyType;
        /**
         * Boxed Double that is null when no price is given, so formatting or comparing must handle
         * null.
         */
        @SerializedName("Property_Price")
        @Expose
        private Double propertyPrice;
        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("Year_built")
        @Expose
        private String yearBuilt;
        @SerializedName("Address")
        @Expose
        private String address;
        /**
         * The "PinCode" key maps to the capitalised field Pincode, which getPincode reads back.
         */
        @SerializedName("PinCode")
        @Expose
        private String Pincode;
        @SerializedName("StateName")
        @Expose
        private String stateName;
        @SerializedName("CountryName")
        @Expose
        private String countryName;
        @SerializedName("Features")
        @Expose
        private String features;
        @SerializedName("ProjectName")
        @Expose
        private String projectName;

        @SerializedName("CityName")
        @Expose
        private String cityName;

        @SerializedName("PropertyFor")
        @Expose
        private  String propertyFor;



        /**
         * Boxed Boolean, so it can be null as well as true or false; setFlag lets the client
         * change it locally after parsing.
         */
        @SerializedName("Flag")
        @Expose
        private Boolean Flag;
        @SerializedName("Document")
        @Expose
        private String document;
        @SerializedName("propertyImages")
        @Expose
        private List<PropertyImage> propertyImages;

        public String getAddress() {
            return address;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDescription() {
            return description;
        }

        public String getFeatures() {
            return features;
        }

        public Boolean getFlag() {
            return Flag;
        }

        public String getPincode() {
            return Pincode;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getPropertyFor() {
            return propertyFor;
        }

        public List<PropertyImage> getPropertyImages() {
            return propertyImages;
        }

        public Double getPropertyPrice() {
            return propertyPrice;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public String getTitle() {
            return title;
        }

        public String getYearBuilt() {
            return yearBuilt;
        }

        /**
         * Assigns the capitalised field directly because the parameter name differs only in case,
         * so no this qualifier is needed.
         */
        public void setFlag(Boolean flag) {
            Flag = flag;
        }
    }

    public class PropertyImage implements Serializable {

        @SerializedName("SRNo")
        @Expose
        private Integer sRNo;
        @SerializedName("ImageURL")
        @Expose
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

    }
}
