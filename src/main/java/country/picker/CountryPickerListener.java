/*
 * Callback that receives the picked Country together with its flag drawable resource id.
 */
package country.picker;

public interface CountryPickerListener {
    void onCountryPicked(Country country, int resourceId);
}
