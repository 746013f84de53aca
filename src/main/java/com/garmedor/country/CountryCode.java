package com.garmedor.country;

import com.garmedor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One country of CountryPickerDialog: ISO code, phone code, display name and flag drawable id.
 */
public class CountryCode {

    /**
     * Phone codes of the countries this app's users mostly pick, as ISO code / phone code pairs.
     * Countries not listed here get an empty phone code.
     */
    private static final String[] PHONE_CODES = {
            "AE", "971", "AR", "54", "AT", "43", "AU", "61", "BD", "880", "BE", "32", "BH", "973",
            "BR", "55", "CA", "1", "CH", "41", "CN", "86", "DE", "49", "DK", "45", "ES", "34",
            "FI", "358", "FR", "33", "GB", "44", "HK", "852", "ID", "62", "IE", "353", "IN", "91",
            "IT", "39", "JP", "81", "KE", "254", "KR", "82", "KW", "965", "LK", "94", "MX", "52",
            "MY", "60", "NG", "234", "NL", "31", "NO", "47", "NP", "977", "NZ", "64", "OM", "968",
            "PH", "63", "PK", "92", "PT", "351", "QA", "974", "RU", "7", "SA", "966", "SE", "46",
            "SG", "65", "TH", "66", "US", "1", "ZA", "27"
    };

    private String countryCode;
    private String phoneCode;
    private String name;
    private int flagId;

    public CountryCode(String countryCode, String phoneCode, String name, int flagId) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
        this.name = name;
        this.flagId = flagId;
    }

    /**
     * Every ISO 3166 country known to java.util.Locale, in code order, named in the device
     * language. All share one placeholder flag drawable.
     */
    public static List<CountryCode> getAllCountries() {
        List<CountryCode> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String phoneCode = "";
            for (int i = 0; i < PHONE_CODES.length; i += 2) {
                if (PHONE_CODES[i].equals(code)) {
                    phoneCode = PHONE_CODES[i + 1];
                }
            }
            countries.add(new CountryCode(code, phoneCode, new Locale("", code).getDisplayCountry(), R.drawable.ic_flag));
        }
        return countries;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getName() {
        return name;
    }

    public int getFlagId() {
        return flagId;
    }
}
