package country.picker;

import android.content.Context;

import com.garmedor.country.CountryCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Country data for CountryPickerDialog. The data is plain text, one country a line as
 * "CODE,DIALCODE" (for example "IN,91").
 */
public class CountryUtils {

    /**
     * Resolves a drawable name such as "us_flag" to its id, or 0 when the app has no such drawable.
     */
    public static int getFlagResourceId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    /**
     * Reads the raw resource as UTF-8 text. Resource id 0 (what SaveReferalActivity passes) gives the
     * built-in list of ISO countries instead.
     */
    public static String loadCountryData(Context context, int rawResId) {
        if (rawResId == 0) {
            StringBuilder builder = new StringBuilder();
            for (CountryCode countryCode : CountryCode.getAllCountries()) {
                builder.append(countryCode.getCountryCode()).append(',').append(countryCode.getPhoneCode()).append('\n');
            }
            return builder.toString();
        }
        try {
            InputStream in = context.getResources().openRawResource(rawResId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns a new, modifiable list (the dialog sorts it in place). Blank lines are skipped.
     */
    public static List<Country> parseCountries(String data) {
        List<Country> countries = new ArrayList<>();
        for (String line : data.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split(",", -1);
            countries.add(new Country(parts[0].trim(), parts.length > 1 ? parts[1].trim() : ""));
        }
        return countries;
    }
}
