/*
 * City list reply parsed by Gson; each nested City carries a name, id and state, with getCity as
 * its only accessor.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponse {

    /**
     * Explicitly null, so a reply without CityList gives getCityList null and callers must check
     * before iterating.
     */
    @Expose
    @SerializedName("CityList")
    private List<City> cityList = null;

    @Expose
    @SerializedName("status")
    private String status;

    public List<City> getCityList() {
        return cityList;
    }

    public String getStatus() {
        return status;
    }

    public class City {

        @Expose
        @SerializedName("City")
        private String city;

        @Expose
        @SerializedName("Id")
        private Integer id;

        @Expose
        @SerializedName("State")
        private String state;

        public String getCity() {
            return city;
        }
    }
}
