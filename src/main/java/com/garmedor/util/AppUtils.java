package com.garmedor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.garmedor.R;
import com.garmedor.activities.ActivityUserLedger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: the progress dialog, the device id sent with every
 * request, number and date formatting, navigation shortcuts, image loading and view styling.
 */
public final class AppUtils {

    private static Context appContext;

    /**
     * One dialog for the whole app: showing replaces the previous one, and hiding is safe when
     * nothing is showing.
     */
    private static ProgressDialog progressDialog;

    private AppUtils() {
    }

    /**
     * Called once by AppInitializer with the application.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Shows the "please wait" dialog; cancelable decides whether Back closes it. Nothing is shown
     * for a finishing activity.
     */
    public static void showProgressDialog(Context context, boolean cancelable) {
        hideProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.title_please_wait));
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The device id sent as DeviceId with backend requests: Settings.Secure.ANDROID_ID, as the
     * screens that build their requests themselves send it.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Whole rupees without grouping: 1500.5 gives "1500" and 1501.5 gives "1502" (half-even).
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("##").format(amount);
    }

    /**
     * Re-formats a date string, e.g. "2021-03-05T10:20:00" from "yyyy-MM-dd'T'HH:mm:ss" to
     * "dd MMM, yyyy" gives "05 Mar, 2021". Text after the parsed pattern (fractional seconds) is
     * ignored. A string that does not match the input pattern comes back unchanged; a null date
     * throws.
     */
    public static String convertDateFormat(String date, String inputPattern, String outputPattern) {
        try {
            Date parsed = new SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outputPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * A time in epoch milliseconds as "dd MMM, yyyy HH:mm"; null gives "".
     */
    public static String formatDate(Long millis) {
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat("dd MMM, yyyy HH:mm", Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * The installed versionCode, 0 if the package cannot be found.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens this app's page in the Play Store app.
     */
    public static void openAppInStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Opens the wallet (cash) ledger, the same screen as the drawer's ledger entry.
     */
    public static void openLedger(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityUserLedger.class));
    }

    /**
     * Tells the user that a backend request failed.
     */
    public static void handleApiFailure() {
        Toast.makeText(appContext, R.string.could_not_receive_data, Toast.LENGTH_SHORT).show();
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.loading_placeholder))
                .into(imageView);
    }

    /**
     * Gives a clickable view the theme's touch feedback (selectableItemBackground) as its
     * foreground, so its own background stays. Views have a foreground from API 23 on; older
     * versions keep the view as it is.
     */
    public static void applyClickEffect(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        TypedValue outValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setForeground(ContextCompat.getDrawable(view.getContext(), outValue.resourceId));
    }

    /**
     * Colours the status bar with R.color.colorPrimaryDark.
     */
    public static void setStatusBarColor(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
