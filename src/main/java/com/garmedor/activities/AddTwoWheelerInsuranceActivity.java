package com.garmedor.activities;

/**
 * Adds one of the user's two-wheeler insurance policies: the AddCarInsuranceActivity form with type
 * "Two Wheeler".
 */
public class AddTwoWheelerInsuranceActivity extends AddCarInsuranceActivity {

    @Override
    protected String getInsuranceType() {
        return "Two Wheeler";
    }
}
