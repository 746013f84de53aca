/*
 * CountryAdapter feeds a ListView with one row per Country, each showing a flag image and the
 * country name, optionally followed by the dial code. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, so findViewById runs only when a row is first inflated. The
 * adapter keeps the caller's list by reference, so positions index the same list the caller holds.
 */
package country.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter {
    private final Context context;
    private LayoutInflater inflater;
    private List<Country> countries;
    private boolean showDialCode;

    public CountryAdapter(Context context, List<Country> countries, boolean showDialCode) {
        this.context = context;
        this.countries = countries;
        this.showDialCode = showDialCode;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return countries.size();
    }

    public Object getItem(int position) {
        return countries.get(position);
    }

    /**
     * Every row reports id 0, so callers must identify items by position, not by id.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Country country = countries.get(position);

        View view;
        ViewHolder holder;

        // A null convertView means no recycled row is available. The new holder caches both child
        // views in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(Layouts.item_country, parent, false);

            holder.setFlagView((ImageView) view.findViewById(Ids.ivFlag));
            holder.setNameView((TextView) view.findViewById(Ids.tvName));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        Locale defaultLocale = context.getResources().getConfiguration().locale;
        Locale locale = new Locale(defaultLocale.getLanguage(), country.getCode());

        StringBuilder builder = new StringBuilder(locale.getDisplayCountry());
        // With dial codes shown, dial code "49" for "DE" gives "Germany (+49)" under an English
        // default locale; the plus sign is added here, so stored dial codes carry none.
        if (showDialCode) {
            builder.append(" (+").append(country.getDialCode()).append(")");
        }
        holder.getNameView().setText(builder.toString());

        // Locale.ENGLISH keeps the lowercasing independent of the device locale, since under
        // Turkish rules "IN" would lower to a dotless i. "DE" becomes "de_flag".
        String drawableName = country.getCode().toLowerCase(Locale.ENGLISH) + "_flag";
        int resourceId = CountryUtils.getFlagResourceId(context, drawableName);
        holder.getFlagView().setImageResource(resourceId);

        return view;
    }

    public static class ViewHolder {
        private ImageView flagView;
        private TextView nameView;

        public ImageView getFlagView() {
            return flagView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public void setFlagView(ImageView flagView) {
            this.flagView = flagView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }
    }

}
