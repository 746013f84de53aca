/*
 * Holds a wallet ledger reply: a message, a status and the ledger rows from the UserLedger key,
 * each parsed by Gson into a UserLedger; the list is null when that key is absent.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserWalletLedgerResponse {

    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("UserLedger")
    private List<UserLedger> userLedger = null;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public List<UserLedger> getUserLedger() {
        return userLedger;
    }

}
