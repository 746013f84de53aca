package com.garmedor.referral;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.AppTestBase;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signed in as the seeded user 1001 (as LoginActivity leaves it), with a phone-book of one contact
 * for the contact pickers, and helpers that read what a screen shows.
 */
abstract class ReferralTestBase extends AppTestBase {

    @Before
    public void signIn() {
        UserProfile profile = new UserProfile();
        profile.setUserId("1001");
        profile.setLoginId("asha");
        profile.setName("Asha Rao");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(profile);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** The phone-book holds one contact: this name, these numbers and this e-mail (or none). */
    static void contact(String name, String email, String... numbers) {
        PhoneBook.name = name;
        PhoneBook.email = email;
        PhoneBook.numbers = numbers;
    }

    /** Answers the picker's pick request (which the screen must just have made) with the contact. */
    static void pickContact(Activity screen, Uri picked) {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        if (pick == null || !Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            throw new AssertionError("no contact picker started: " + (pick == null ? null : pick.intent));
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static Intent returnResult(Activity caller, Activity finished) {
        Intent started = finished.getIntent();
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return started;
    }

    /** The visible texts under a view, one a line; lists show every row (rows are bound here). */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        walk(view, out);
        return out.toString();
    }

    private static void walk(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof RecyclerView) {
            for (View row : rows((RecyclerView) view)) {
                walk(row, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Every row of a list, bound by its adapter as the list would bind it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The innermost list row under the view that shows the text. */
    static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            for (View row : rows((RecyclerView) view)) {
                if (shown(row).contains(text)) {
                    View inner = row(row, text);
                    return inner != null ? inner : row;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the screens' delayed first loads (posted 100 ms after onCreate) run. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits for an alert dialog to show and presses its button (DialogInterface.BUTTON_...). */
    static AlertDialog press(int button) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        waitFor(() -> true);
        return dialog;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** A test phone-book under the contacts authority: the contact, its phone rows and e-mail rows. */
    public static class PhoneBook extends ContentProvider {
        static String name = "";
        static String email;
        static String[] numbers = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor;
            if (uri.getPath().contains("emails")) {
                cursor = new MatrixCursor(new String[]{"data1"});
                if (email != null) {
                    cursor.addRow(new Object[]{email});
                }
            } else if (uri.getPath().contains("phones")) {
                cursor = new MatrixCursor(new String[]{"display_name", "data1"});
                for (String number : numbers) {
                    cursor.addRow(new Object[]{name, number});
                }
            } else {
                cursor = new MatrixCursor(new String[]{"_id", "has_phone_number", "display_name"});
                cursor.addRow(new Object[]{"1", numbers.length > 0 ? "1" : "0", name});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
