package com.garmedor.activities;

/**
 * Adds one of the user's travel insurance policies: the AddCarInsuranceActivity form with type
 * "Travel".
 */
public class AddTravelInsuranceActivity extends AddCarInsuranceActivity {

    @Override
    protected String getInsuranceType() {
        return "Travel";
    }
}
