package com.garmedor.activities;

import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.model.ReferrlListByMonthResponse;
import com.garmedor.util.AppUtils;

import retrofit2.Call;

/**
 * The indirect counterpart of ActivityReferrlListByMonth: referrals of one type ("ReferralType"
 * extra) added by the user's referrals, from GoldReferral/IndirectGoldReferralMonthListByMonth.
 * Indirect referrals are not added from here, so there is no add button.
 */
public class ActivityIndirectRefByMotnth extends ActivityReferrlListByMonth {

    @Override
    protected String getTitleText() {
        return "Indirect " + super.getTitleText();
    }

    @Override
    protected boolean canAddReferral() {
        return false;
    }

    @Override
    protected Call<ReferrlListByMonthResponse> createListCall(String userId, String month, String year) {
        return ConfiguredApiClientFactory.createApi().IndirectGoldReferralMonthListByMonth(userId, AppUtils.getDeviceId(), month, year, referralType);
    }
}
