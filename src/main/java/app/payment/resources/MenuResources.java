/*
 * Named int menu constants; only menu_main is set at class initialization, not inlined.
 */
package app.payment.resources;

public final class MenuResources {

    public static final int menu_main;
    public static final int menu_payments = 2131623958;
    public static final int menu_temp = 2131623960;

    static {
        menu_main = 2131623954;
    }
}
