// Small stand-in for mikelau's countrypickerx CountryPickerCallbacks
// (com.mikelau.countrypickerx.CountryPickerCallbacks; no registry here serves it).
package com.mikelau.countrypickerx;

public interface CountryPickerCallbacks {

    /**
     * flagResId is the drawable of the country's flag; the stand-in has no flags and passes 0.
     */
    void onCountrySelected(Country country, int flagResId);
}
