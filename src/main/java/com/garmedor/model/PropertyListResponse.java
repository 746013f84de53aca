/*
 * Maps a project-list reply into a status and Project entries, each holding an id and a name.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropertyListResponse {
    @SerializedName("ProjectList")
    @Expose
    private List<Project> projectList=null;
    @SerializedName("status")
    @Expose
    private String status;

    public class Project{
        @SerializedName("Id")
        @Expose
        private Integer id;
        /**
         * Reads the "Name" key into a field called productName.
         */
        @SerializedName("Name")
        @Expose
        private String productName;
    }
}
