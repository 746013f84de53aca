/*
 * Holds a user's profile: contact and address details, cash, credit and rebirth balances, an
 * investment figure, login and user ids, a promo code, a membership flag, and firm, tax and branch
 * codes. Gson reads and writes the fields directly through the SerializedName keys, so the getter
 * and setter names play no part in the JSON names. Setters let code build or update a profile
 * after parsing, and being Serializable it can be passed whole through Java serialization.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and copies serialized before the change no longer deserialize.
 */
public class UserProfile implements Serializable{
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * Balances use Double rather than double, so a missing value reads as null and unboxing it
     * into a double throws a NullPointerException.
     */
    @Expose
    @SerializedName("cashWallet")
    private Double cashWallet;
    @Expose
    @SerializedName("creditWallet")
    private Double creditWallet;
    @Expose
    @SerializedName("loginId")
    private String loginId;
    @Expose
    @SerializedName("Investment")
    private Double Investment;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("rebirthbalance")
    private Double rebirthbalance;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("pincode")
    private String pincode;

    /**
     * The key is PromoCode with a capital P; Gson matches keys case-sensitively, so promoCode in
     * the JSON would not fill it.
     */
    @Expose
    @SerializedName("PromoCode")
    private String PromoCode;

    /**
     * Primitive boolean with a false default, so an absent key or a JSON null leaves the profile a
     * non-member.
     */
    @Expose
    @SerializedName("isMember")
    private boolean isMember=false;

    @Expose
    @SerializedName("m2muser")
    private String m2muser;

    /**
     * Kept with the profile object only; the database row does not store the fields below.
     */
    @Expose
    @SerializedName("groupCode")
    private String groupCode;

    @Expose
    @SerializedName("clientCode")
    private String clientCode;

    @Expose
    @SerializedName("panNo")
    private String panNo;

    @Expose
    @SerializedName("branchCode")
    private String branchCode;

    @Expose
    @SerializedName("userType")
    private String userType;

    @Expose
    @SerializedName("profileImage")
    private String profileImage;

    @Expose
    @SerializedName("firmName")
    private String firmName;

    @Expose
    @SerializedName("gstNo")
    private String gstNo;

    public void setRebirthbalance(Double rebirthbalance) {
        this.rebirthbalance = rebirthbalance;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the Double as stored, which is null when the reply lacked cashWallet and no setter
     * ran.
     */
    public Double getCashWallet() {
        return cashWallet;
    }

    public String getCity() {
        return city;
    }

    public Double getCreditWallet() {
        return creditWallet;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public String getUserId() {
        return userId;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCashWallet(Double cashWallet) {
        this.cashWallet = cashWallet;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreditWallet(Double creditWallet) {
        this.creditWallet = creditWallet;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Assigns without this because the parameter is named member, so it does not shadow the
     * isMember field.
     */
    public void setIsMember(boolean member) {
        isMember = member;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * The field PromoCode is capitalized, unlike the parameter promoCode, so the plain assignment
     * writes the field.
     */
    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }
}
