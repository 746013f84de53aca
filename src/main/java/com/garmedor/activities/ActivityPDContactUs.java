package com.garmedor.activities;

/**
 * The Portfolio Doctor's customer-service page: the same contact page under its own title.
 */
public class ActivityPDContactUs extends ActivityContactUs {

    @Override
    protected String getTitleText() {
        return "Portfolio Doctor - Contact Us";
    }
}
