/*
 * Holds the reply to a visitor count call: a status, a message and an error message, read by Gson
 * from the SerializedName keys; it is Serializable so it can be passed whole.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitorCountResponse implements Serializable {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("error_msg")
    private String error_msg;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
