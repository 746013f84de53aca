/*
 * Request body serialized by Gson with one string per JSON key, carrying a destination, two
 * check-in/check-out date pairs and a night count; no field is formatted or validated here.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingHolidayRequest implements Serializable {
    @SerializedName("UserId")
    @Expose
    public String userId;

    /**
     * The JSON key comes from the annotation, not from the capitalized field name.
     */
    @SerializedName("DeviceId")
    @Expose
    public String DeviceId;

    @SerializedName("Destination")
    @Expose
    public String destination;

    @SerializedName("CheckInDate1")
    @Expose
    public String checkInDate1;

    @SerializedName("CheckOutDate1")
    @Expose
    public String checkOutDate1;

    @SerializedName("CheckInDate2")
    @Expose
    public String checkInDate2;

    @SerializedName("CheckOutDate2")
    @Expose
    public String checkOutDate2;

    @SerializedName("NoOfNights")
    @Expose
    public String noOfNights;
}
