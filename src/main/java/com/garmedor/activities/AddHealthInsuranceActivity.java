package com.garmedor.activities;

/**
 * Adds one of the user's health insurance policies: the AddCarInsuranceActivity form with type
 * "Health".
 */
public class AddHealthInsuranceActivity extends AddCarInsuranceActivity {

    @Override
    protected String getInsuranceType() {
        return "Health";
    }
}
