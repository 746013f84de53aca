/*
 * Holds a payment gateway transaction reply: ids, amount, payer details, redirect URLs, fees, card
 * details and an error message, all as text apart from the numeric id. Only the status and the
 * error message have getters, so the remaining fields are reachable only through serialization or
 * reflection.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayUResponse implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("ibibo_code")
    @Expose
    private String ibiboCode;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("txnid")
    @Expose
    private String txnid;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("addedon")
    @Expose
    private String addedon;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("productinfo")
    @Expose
    private String productinfo;
    @SerializedName("surl")
    @Expose
    private String surl;
    @SerializedName("furl")
    @Expose
    private String furl;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("bank_ref_no")
    @Expose
    private String bankRefNo;
    /**
     * Key and field share the name "Error_Message"; the getter returns it unchanged, or null when
     * it is absent.
     */
    @SerializedName("Error_Message")
    @Expose
    private String Error_Message;
    @SerializedName("PG_TYPE")
    @Expose
    private String pGTYPE;
    @SerializedName("transaction_fee")
    @Expose
    private String transactionFee;
    @SerializedName("additional_charges")
    @Expose
    private String additionalCharges;
    @SerializedName("name_on_card")
    @Expose
    private String nameOnCard;
    @SerializedName("card_no")
    @Expose
    private String cardNo;
    @SerializedName("payment_source")
    @Expose
    private String paymentSource;
    @SerializedName("cardCategory")
    @Expose
    private String cardCategory;
    /**
     * Fixed version id for Java serialization. Keeping it unchanged lets objects serialized
     * earlier be read after fields are added, while changing it makes such reads fail with
     * InvalidClassException.
     */
    private final static long serialVersionUID = 1236375255634067208L;


    public String getError_Message() {
        return Error_Message;
    }

    public String getStatus() {
        return status;
    }

}
