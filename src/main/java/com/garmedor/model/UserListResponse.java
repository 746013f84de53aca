/*
 * Holds a reply listing users that already exist: a status and, under the ExistUserList key,
 * entries with a name, email id and mobile number, all filled by Gson from the SerializedName
 * keys.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Starts as null and stays null when the reply has no ExistUserList key, so the getter can
     * return null rather than an empty list.
     */
    @Expose
    @SerializedName("ExistUserList")
    private List<ExistUserList> existuserlist = null;

    public List<ExistUserList> getExistuserlist() {
        return existuserlist;
    }

    public String getStatus() {
        return status;
    }

    public class ExistUserList {

        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("EmailId")
        private String emailid;
        @Expose
        @SerializedName("MobileNo")
        private String mobileNo;

        public String getEmailid() {
            return emailid;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getName() {
            return name;
        }

    }
}
