/*
 * Shows a dialog with a searchable list of countries and reports the chosen one through a
 * CountryPickerListener. The constructor loads the full list, and onCreateView copies it into
 * filteredCountries, the same list object given to the adapter. Each edit in the search box
 * rebuilds that list in place and notifies the adapter. Clicks index into that same list, so a
 * clicked position matches the row shown even after filtering.
 */
package com.garmedor.country;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.garmedor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends DialogFragment {

    /**
     * The full source list; setCountries replaces its contents while keeping the same reference.
     */
    private List<CountryCode> countries = new ArrayList();

    // Adaptador del ListView
    private CountryAdapter adapter;

    /**
     * Once the view exists, this must stay the exact object the adapter was built with;
     * filterCountries mutates it rather than reassigning it.
     */
    private List<CountryCode> filteredCountries = new ArrayList();

    private ListView countryListView;

    // El campo donde el usuario ingresará la consulta de búsqueda.
    private EditText searchEditText;

    // Objeto Listener que informará cuando un país haya sido seleccionado.
    private CountryPickerListener listener;


    public CountryPickerDialog() {
        setCountries(CountryCode.getAllCountries());
    }

    public static CountryPickerDialog newInstance(String dialogTitle) {
        CountryPickerDialog picker = new CountryPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", dialogTitle);
        picker.setArguments(bundle);

        return picker;
    }

    // Este método filtrará la lista de países de acuerdo con la consulta ingresada y
    // llenar el ListView con el resultado.
    @SuppressLint({"DefaultLocale"})
    private void filterCountries(String query) {
        // Relies on the adapter created in onCreateView, and is only invoked from the search
        // watcher set up there. Matching is a case-insensitive substring test on the country code
        // only. For example, query "A" becomes "a" and keeps a code "ua". An empty query keeps
        // every country.
        filteredCountries.clear();
        for (CountryCode countryCode : countries) {
            if (countryCode.getCountryCode().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                filteredCountries.add(countryCode);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the dialog supplies the container.
        View view = inflater.inflate(R.layout.country_picker, null);

        Bundle args = getArguments();

        // Asignar valores a los Views

        if (args != null) {
            // The title and fixed size are applied only when arguments exist, as newInstance
            // provides; the bare constructor leaves the default title and size.
            String dialogTitle = args.getString("dialogTitle");
            getDialog().setTitle(dialogTitle);

            int width = getResources().getDimensionPixelSize(R.dimen.cp_dialog_width);
            int height = getResources().getDimensionPixelSize(R.dimen.cp_dialog_height);
            getDialog().getWindow().setLayout(width, height);
        }

        searchEditText = view.findViewById(R.id.country_code_picker_search);

        countryListView = view.findViewById(R.id.country_code_picker_listview);

        // Establecer la lista inicial de países
        filteredCountries = new ArrayList(countries.size());
        // Every country is visible before any search text is typed.
        filteredCountries.addAll(countries);
        adapter = new CountryAdapter(getActivity(), filteredCountries);
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no listener set, clicks do nothing, and this handler never dismisses the
                // dialog.
                if (listener != null) {
                    CountryCode country = filteredCountries.get(position);
                    listener.onCountrySelected(country.getCountryCode(), country.getPhoneCode(), country.getName(), country.getFlagId());
                }
            }
        });

        // Observador para la caja de búsqueda.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on the whole current text after every edit.
                filterCountries(s.toString());
            }
        });

        return view;
    }

    public void setCountries(List<CountryCode> countries){
        // Copies the given list. If called after the view exists, the visible rows stay unchanged
        // until the next search edit.
        this.countries.clear();
        this.countries.addAll(countries);
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }
}
