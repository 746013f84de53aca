/*
 * Maps a reply that lists ids under the MGainId key together with a status string, and each entry
 * offers only its Long id.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MGainIDListResponse {

    /**
     * Null if the reply has no MGainId key.
     */
    @Expose
    @SerializedName("MGainId")
    private List<MGainId> mGainId = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<MGainId> getMGainId() {
        return mGainId;
    }

    public String getStatus() {
        return status;
    }

    public class MGainId {

        /**
         * Boxed Long, so an entry without an Id reads as null.
         */
        @Expose
        @SerializedName("Id")
        private Long id;

        public Long getId() {
            return id;
        }
    }
}
