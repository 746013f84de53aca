/*
 * Pairs a status string with a nested Info object, both mapped by Gson; info is null when its key
 * is absent.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallbackInfo implements Serializable {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("info")
    public Info info;
}
