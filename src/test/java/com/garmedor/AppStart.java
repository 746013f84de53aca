/*
 * Drives the app under Robolectric from SplashActivity through at most four screens and prints
 * each screen's class name and visible texts. Each screen is built and shown first. nextStarted
 * then polls the application for the intent that screen launched, and that intent builds the next
 * activity. The walk ends after the fourth screen, or sooner if no start is seen within five
 * seconds.
 */
package com.garmedor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher (SplashActivity) against the replacement backend and
 * prints each screen it reaches with its visible texts (README: 'Start the app').
 */
public class AppStart extends AppTestBase {

    @Test
    public void startFromLauncher() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 4 && screen != null; step++) {
            print(screen);
            Intent next = nextStarted();
            // The class is loaded from the intent's component name, and the intent itself is
            // passed along so the new screen receives its extras.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static Intent nextStarted() {
        // Each poll that finds nothing idles the main looper and sleeps 50 ms, so an answer posted
        // from a network thread gets the chance to start the next screen before the deadline.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                // The condition already holds, so this only runs the main looper's pending work
                // once.
                waitFor(() -> true);
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the walk as if nothing had started.
                return null;
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        waitFor(() -> true);
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        // Only the most recent dialog is printed, and only while it is still showing, under a
        // "[dialog]" marker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first traversal prints texts in layout order. Empty TextViews, including EditTexts
        // and Buttons, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
