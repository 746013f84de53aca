/*
 * CountryPickerDialog shows a title-less list of countries loaded from a raw resource and sorted
 * by country name. It reports the tapped country, with its flag resource id, to a
 * CountryPickerListener. The constructor loads and sorts once, and onCreate builds the ListView
 * and adapter over that same sorted list. Because of this, a click position indexes the list
 * directly.
 */
package country.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends AppCompatDialog {
    private ListView listView;
    private List<Country> countries;
    private CountryPickerListener listener;
    private boolean showDialCode;

    public CountryPickerDialog(Context context, CountryPickerListener listener, boolean showDialCode,
                               int rawResId) {
        super(context);
        this.listener = listener;
        this.showDialCode = showDialCode;
        countries = CountryUtils.parseCountries(CountryUtils.loadCountryData(getContext(), rawResId));

        // The Collator at PRIMARY strength ignores case and accent differences. Names that differ
        // only by an accented letter compare equal and keep their loaded order, since
        // Collections.sort is stable.
        Collections.sort(countries, new Comparator<Country>() {

            public int compare(Country country1, Country country2) {
                Locale locale = getContext().getResources().getConfiguration().locale;
                Collator collator = Collator.getInstance(locale);
                collator.setStrength(Collator.PRIMARY);

                String countryName1 = new Locale(locale.getLanguage(), country1.getCode()).getDisplayCountry();
                String countryName2 = new Locale(locale.getLanguage(), country2.getCode()).getDisplayCountry();

                return collator.compare(countryName1, countryName2);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Layouts.country_picker);

        listView = (ListView) findViewById(Ids.lvCountry);
        CountryAdapter adapter = new CountryAdapter(getContext(), countries, showDialCode);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dialog is hidden before the listener runs. hide() leaves the dialog able to
                // be shown again, unlike dismiss().
                hide();
                Country country = countries.get(position);
                // Uses the same flag name derivation as CountryAdapter, so the reported resource
                // id matches the flag shown in the tapped row.
                String drawableName = country.getCode().toLowerCase(Locale.ENGLISH) + "_flag";
                int resourceId = CountryUtils.getFlagResourceId(getContext(), drawableName);
                listener.onCountryPicked(country, resourceId);
            }
        });
    }

}
