/*
 * Adapts a list of CountryCode entries for a list view, reusing recycled row views and filling in
 * the flag and label on each call to getView.
 */
package com.garmedor.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.R;

import java.util.List;

/**
 * Rows of CountryPickerDialog: flag and name (with the phone code when known). It reads the list
 * it was given, so the dialog refills that list and calls notifyDataSetChanged.
 */
public class CountryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so refilling this same list is what changes the rows.
     */
    private List<CountryCode> countries;

    public CountryAdapter(Context context, List<CountryCode> countries) {
        this.countries = countries;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return countries.size();
    }

    public Object getItem(int position) {
        return countries.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is refilled.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; both of its views are overwritten below, so no old
        // flag or text remains.
        if (view == null) {
            view = inflater.inflate(R.layout.item_country, parent, false);
        }
        CountryCode country = countries.get(position);
        ((ImageView) view.findViewById(R.id.ivFlag)).setImageResource(country.getFlagId());
        String text = country.getName();
        // The phone code is added only when known: a name "Japan" with code "81" reads "Japan
        // (+81)", and a country with an empty code shows its name alone.
        if (!country.getPhoneCode().isEmpty()) {
            text += " (+" + country.getPhoneCode() + ")";
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(text);
        return view;
    }
}
