package com.garmedor.activities;

/**
 * The portfolio review request for a visitor who is not logged in: the same form plus name and
 * mobile number, posted without a user id; success opens the guest request list.
 */
public class PortfolioDoctorRequestDirectActivity extends PortfolioDoctorRequestActivity {

    @Override
    protected boolean isGuest() {
        return true;
    }

    @Override
    protected Class<?> getRequestListScreen() {
        return PortfolioDirectRequestListActivity.class;
    }
}
