/*
 * Delete reply with the same shape, status and Message, where only status is exposed through a
 * getter.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteReferralResponse {
    @Expose
    @SerializedName("Message")
    private String Message;

    @Expose
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
