/*
 * Info payload parsed by Gson with a tax amount, currency symbol, active flag and shipping list.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Info implements Serializable {

    @Expose
    @SerializedName("tax")
    public Double tax = 0.0;

    /**
     * Starts as the single character U+20B9; tax, currency and shipping keep their defaults when
     * their keys are absent, while active stays null.
     */
    @Expose
    @SerializedName("currency")
    public String currency = "\u20b9";

    @Expose
    @SerializedName("active")
    public Boolean active;

    @Expose
    @SerializedName("shipping")
    public List<String> shipping = new ArrayList<>();
}
