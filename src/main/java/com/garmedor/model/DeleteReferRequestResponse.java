/*
 * Reply to a delete request in which callers read only status, mapped from the JSON key status by
 * Gson.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteReferRequestResponse {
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
