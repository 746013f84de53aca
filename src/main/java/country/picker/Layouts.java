package country.picker;

import com.garmedor.R;

/**
 * Layout ids used by CountryPickerDialog and CountryAdapter, like Ids for the view ids.
 */
public final class Layouts {

    public static final int country_picker = R.layout.country_picker;

    public static final int item_country = R.layout.item_country;
}
