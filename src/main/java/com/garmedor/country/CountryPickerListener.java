/*
 * Receives the selected country's code, phone code, name and flag id.
 */
package com.garmedor.country;

public interface CountryPickerListener {
    void onCountrySelected(String countryCode, String  phoneCode, String  name, int  flagId);
}
