// Small stand-in for mikelau's countrypickerx Country (com.mikelau.countrypickerx.Country; no registry
// here serves it): one country by its ISO 3166 two-letter code.
package com.mikelau.countrypickerx;

import android.content.Context;

import java.util.Locale;

public class Country {

    private final String isoCode;

    Country(String isoCode) {
        this.isoCode = isoCode;
    }

    /**
     * The country's name in the device's language, e.g. "India" for "IN".
     */
    public String getCountryName(Context context) {
        return new Locale("", isoCode).getDisplayCountry();
    }
}
