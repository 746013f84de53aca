/*
 * Carries the decoded login reply: status and message text, user identity and contact details,
 * three balances, an OTP, a membership flag and several account codes. Gson fills each field from
 * the JSON key named in its annotation, and callers read values through the getters. The class has
 * no setters, so its values cannot be changed through its own methods once decoded. Because it
 * implements Serializable, a whole instance can be written out and read back with Java
 * serialization.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and copies serialized earlier then fail to read
 * back with InvalidClassException.
 */
public class LoginResponse implements Serializable {

    @Expose
    @SerializedName(value = "PromoCode")
    private String PromoCode;
    @Expose
    @SerializedName(value = "m2muser")
    private String m2muser;
    /**
     * The balances are boxed Doubles, so each is null rather than 0.0 when the reply leaves it
     * out. Unboxing one in arithmetic without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "creditboxbalance")
    private Double creditboxbalance;
    @Expose
    @SerializedName(value = "utilitycashboxbalance")
    private Double utilitycashboxbalance;
    @Expose
    @SerializedName(value = "rebirthbalance")
    private Double rebirthbalance;
    /**
     * The OTP is boxed as well, so a missing value is null, and comparing it with an int through
     * auto-unboxing throws on null.
     */
    @Expose
    @SerializedName(value = "otp")
    private Integer otp;
    @Expose
    @SerializedName(value = "userid")
    private String userid;
    /**
     * The initializer keeps this false when the reply leaves out isMember, and as a primitive
     * boolean it can never be null.
     */
    @Expose
    @SerializedName(value = "isMember")
    private boolean isMember = false;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "username")
    private String username;
    @Expose
    @SerializedName(value = "emailid")
    private String emailid;
    @Expose
    @SerializedName(value = "mobileno")
    private String mobileno;
    @Expose
    @SerializedName(value = "address")
    private String address;
    @Expose
    @SerializedName(value = "msg")
    private String msg;
    /**
     * Read from the snake_case key error_msg, which is separate from msg, so a reply can carry
     * either text or both.
     */
    @Expose
    @SerializedName(value = "error_msg")
    private String errorMsg;
    @Expose
    @SerializedName(value = "status")
    private String status;
    /**
     * From here on the JSON keys start with a capital letter (City, PanNo, GstNo) while the fields
     * are camelCase. The annotation, not the field name, decides which key matches.
     */
    @Expose
    @SerializedName(value = "City")
    private String city;

    @Expose
    @SerializedName(value = "State")
    private String state;
    @Expose
    @SerializedName(value = "Pincode")
    private String pincode;
    @Expose
    @SerializedName(value = "GroupCode")
    private String groupCode;
    @Expose
    @SerializedName(value = "ClientCode")
    private String clientCode;
    @Expose
    @SerializedName(value = "PanNo")
    private String panNo;
    @Expose
    @SerializedName(value = "BranchCode")
    private String branchCode;
    @Expose
    @SerializedName(value = "UserType")
    private String userType;
    @Expose
    @SerializedName(value = "ProfileImage")
    private String profileImage;
    @Expose
    @SerializedName(value = "FirmName")
    private String firmName;
    @Expose
    @SerializedName(value = "GstNo")
    private String gstNo;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public Double getCreditboxbalance() {
        return creditboxbalance;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getM2muser() {
        return m2muser;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPromoCode() {
        return PromoCode;
    }

    public Double getRebirthbalance() {
        return rebirthbalance;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public Double getUtilitycashboxbalance() {
        return utilitycashboxbalance;
    }

    /**
     * Because this getter is named isMember rather than getIsMember, JavaBeans-style tools see the
     * property as member.
     */
    public boolean isMember() {
        return isMember;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getUserType() {
        return userType;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getGstNo() {
        return gstNo;
    }
}
