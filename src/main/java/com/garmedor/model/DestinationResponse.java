/*
 * Destination category reply parsed by Gson: a status and a list of Category entries, each with a
 * name, type, id, image and active flag, both classes Serializable.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DestinationResponse implements Serializable {

    /**
     * Null unless the JSON carries a categories key; getCategories returns it as is, so check for
     * null before iterating.
     */
    @Expose
    @SerializedName("categories")
    private List<Category> categories = null;

    @Expose
    @SerializedName("status")
    private String status;

    public List<Category> getCategories() {
        return categories;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Serializing a Category also writes its enclosing DestinationResponse, since an inner class
     * holds a reference to it.
     */
    public class Category implements Serializable {

        @Expose
        @SerializedName("Destination")
        private String destination;

        @Expose
        @SerializedName("Destination_Type")
        private String destinationType;

        @Expose
        @SerializedName("Id")
        private Long id;

        @Expose
        @SerializedName("Image")
        private String image;

        @Expose
        @SerializedName("IsActive")
        private Boolean isActive;

        public String getDestination() {
            return destination;
        }

        public String getDestinationType() {
            return destinationType;
        }

        public Long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

    }


}
