/*
 * Parses a reply of property types into a status and Project entries, whose names are read through
 * getProductName.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyTypeListResponse {

    @SerializedName("ProjectList")
    @Expose
    private List<Project> projectList=null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Project> getProjectList() {
        return projectList;
    }

    public String getStatus() {
        return status;
    }


    public class Project{
        @SerializedName("Id")
        @Expose
        private Integer id;
        /**
         * Unlike PropertyListResponse, which reads "Name", this entry takes its name from the
         * "ProductName" key.
         */
        @SerializedName("ProductName")
        @Expose
        private String productName;

        public String getProductName() {
            return productName;
        }
    }
}
