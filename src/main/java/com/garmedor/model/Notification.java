/*
 * Plain record for one notification with public fields that callers read and write directly; it
 * implements Serializable so whole objects can pass through Java serialization.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification implements Serializable {
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("created_at")
    @Expose
    public Long created_at;
    /**
     * Starts false, so an object built without a "read" key counts as unread.
     */
    @SerializedName("read")
    @Expose
    public Boolean read= false;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("obj_id")
    @Expose
    public Long obj_id;
}
