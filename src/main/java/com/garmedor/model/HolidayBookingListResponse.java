/*
 * Holiday booking list reply parsed by Gson: a status, message and a list of BookingList entries,
 * each with a destination, image, status, night count and two check-in/check-out options. Both
 * classes are Serializable, and serializing an entry also writes the enclosing reply.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HolidayBookingListResponse implements Serializable {
    /**
     * Null when the JSON has no BookingList key, so check before iterating.
     */
    @Expose
    @SerializedName("BookingList")
    private List<BookingList> bookingList = null;

    @Expose
    @SerializedName("msg")
    private String msg;

    @Expose
    @SerializedName("status")
    private String status;

    public List<BookingList> getBookingList() {
        return bookingList;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }


    public class BookingList implements Serializable {

        /**
         * Keys here differ from the booking request's, e.g. CheckIn_Date and CheckIn_Date_Option2
         * rather than CheckInDate1 and CheckInDate2, so the two classes do not share one JSON
         * shape.
         */
        @Expose
        @SerializedName("CheckIn_Date")
        private String checkInDate;

        @Expose
        @SerializedName("CheckIn_Date_Option2")
        private String CheckIn_Date_Option2;


        @Expose
        @SerializedName("CheckOut_Date")
        private String checkOutDate;

        @Expose
        @SerializedName("CheckOut_Date_Option2")
        private String checkOutDateOption2;


        @Expose
        @SerializedName("Destination")
        private String destination;

        @Expose
        @SerializedName("Image")
        private String image;

        @Expose
        @SerializedName("Inquiry_DateTime")
        private String inquiryDateTime;

        /**
         * Night count and dates stay strings as sent; nothing here parses or checks them.
         */
        @Expose
        @SerializedName("No_Of_Nights")
        private String noOfNights;

        @Expose
        @SerializedName("Status")
        private String status;

        @Expose
        @SerializedName("UserId")
        private String userId;

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckIn_Date_Option2() {
            return CheckIn_Date_Option2;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public String getCheckOutDateOption2() {
            return checkOutDateOption2;
        }

        public String getDestination() {
            return destination;
        }

        public String getImage() {
            return image;
        }

        public String getNoOfNights() {
            return noOfNights;
        }

        public String getStatus() {
            return status;
        }
    }
}
