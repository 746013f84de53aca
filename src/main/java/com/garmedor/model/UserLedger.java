/*
 * Holds one row of a user's wallet ledger: payment type, remark, transaction id, date, box name,
 * amount and several ids. Gson fills it from the SerializedName keys, and UserWalletLedgerResponse
 * holds a list of these rows.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLedger {

    @Expose
    @SerializedName("paymenttype")
    private String paymenttype;
    /**
     * Declared as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double and an object becomes a map; the same applies to ReferenceId,
     * UserName and TransferType.
     */
    @Expose
    @SerializedName("AmountTypeId")
    private Object amountTypeId;
    @Expose
    @SerializedName("ReferenceId")
    private Object referenceId;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("TransactionId")
    private String transactionId;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("boxname")
    private String boxname;
    @Expose
    @SerializedName("Amount")
    private Double amount;
    @Expose
    @SerializedName("BoxTypeId")
    private Long boxTypeId;
    @Expose
    @SerializedName("UserId")
    private Long userId;
    @Expose
    @SerializedName("PaymentTypeId")
    private Long paymentTypeId;
    @Expose
    @SerializedName("Id")
    private Long id;
    @Expose
    @SerializedName("UserName")
    private Object userName;
    @Expose
    @SerializedName("TransferType")
    private Object transferType;

    public Double getAmount() {
        return amount;
    }

    public Long getBoxTypeId() {
        return boxTypeId;
    }

    public String getDate() {
        return date;
    }


    public String getPaymenttype() {
        return paymenttype;
    }

    public String getRemark() {
        return remark;
    }
}
