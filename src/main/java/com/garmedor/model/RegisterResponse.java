/*
 * Holds the reply to a registration request: a status, an error message and the account's name,
 * user name, email id, mobile, password, FCMId and referral code, each mapped by Gson from its
 * SerializedName key.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing a field changes it and older serialized copies no longer read back.
 */
public class RegisterResponse implements Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("error_msg")
    private String errorMsg;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("UserName")
    private String userName;
    @Expose
    @SerializedName("Emailid")
    private String emailid;
    @Expose
    @SerializedName("Mobile")
    private String mobile;
    @Expose
    @SerializedName("Password")
    private String password;
    @Expose
    @SerializedName("FCMId")
    private String fCMId;
    @Expose
    @SerializedName("referalCode")
    private String referalCode;

    public String getEmailid() {
        return emailid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }
}
