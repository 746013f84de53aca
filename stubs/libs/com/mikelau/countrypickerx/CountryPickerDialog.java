// Small stand-in for mikelau's countrypickerx CountryPickerDialog
// (com.mikelau.countrypickerx.CountryPickerDialog; no registry here serves it). A dialog with a plain
// list of all ISO countries (java.util.Locale.getISOCountries()) sorted by name; tapping a row calls
// the callbacks. The caller dismisses the dialog.
package com.mikelau.countrypickerx;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends AppCompatDialog {

    private final CountryPickerCallbacks callbacks;

    /**
     * flag and countryListResId (a resource with a custom country list) are not read: the stand-in
     * always lists all ISO countries.
     */
    public CountryPickerDialog(Context context, CountryPickerCallbacks callbacks, boolean flag, int countryListResId) {
        super(context);
        this.callbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        final List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getCountryName(context).compareToIgnoreCase(b.getCountryName(context));
            }
        });
        List<String> names = new ArrayList<>();
        for (Country country : countries) {
            names.add(country.getCountryName(context));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callbacks.onCountrySelected(countries.get(position), 0);
            }
        });
        setContentView(list);
    }
}
