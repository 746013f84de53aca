/*
 * Gold point dashboard figures parsed by Gson and read through one getter per field: direct and
 * indirect business and reference amounts as Double, and client, name and review counts as Long.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoldPointResponse {

    @Expose
    @SerializedName("BusinessDirect")
    private Double businessDirect;

    @Expose
    @SerializedName("BusinessIndirect")
    private Double businessIndirect;

    /**
     * Count fields are Long, so a fractional value makes Gson fail while the Double fields accept
     * either form; for example 12.5 parses for GoldPoints but not for ClientConverted.
     */
    @Expose
    @SerializedName("ClientConverted")
    private Long clientConverted;

    @Expose
    @SerializedName("GoldPoints")
    private Double goldPoints;

    @Expose
    @SerializedName("NameEntered")
    private Long nameEntered;

    @Expose
    @SerializedName("ReferenceDirect")
    private Double referenceDirect;

    @Expose
    @SerializedName("ReferenceIndirect")
    private Double referenceIndirect;

    /**
     * Gson matches keys exactly and case-sensitively, so these fields fill only from ReivewDirect
     * and ReivewInDirect as written.
     */
    @Expose
    @SerializedName("ReivewDirect")
    private Long reivewDirect;

    @Expose
    @SerializedName("ReivewInDirect")
    private Long reivewInDirect;

    public Double getBusinessDirect() {
        return businessDirect;
    }

    public Double getBusinessIndirect() {
        return businessIndirect;
    }

    public Long getClientConverted() {
        return clientConverted;
    }

    public Double getGoldPoints() {
        return goldPoints;
    }

    public Long getNameEntered() {
        return nameEntered;
    }

    public Double getReferenceDirect() {
        return referenceDirect;
    }

    public Double getReferenceIndirect() {
        return referenceIndirect;
    }

    public Long getReivewDirect() {
        return reivewDirect;
    }

    public Long getReivewInDirect() {
        return reivewInDirect;
    }
}
