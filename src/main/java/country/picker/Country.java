/*
 * Country holds a region code and a dial code, and turns the code into a readable country name
 * through java.util.Locale.
 */
package country.picker;

import android.content.Context;

import java.util.Locale;

public class Country {
    private String code;
    private String dialCode;

    public Country() {}

    public String getDisplayName(Context context) {

        // Only the language is taken from the context. The no-argument getDisplayCountry() still
        // renders the name in the JVM's default display locale, so under English "FR" yields
        // "France".
        Locale defaultLocale = context.getResources().getConfiguration().locale;
        Locale locale = new Locale(defaultLocale.getLanguage(), code);
        return locale.getDisplayCountry();
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCode() {
        return code;
    }

    public Country(String code, String dialCode) {
        this.code = code;
        this.dialCode = dialCode;
    }
}
