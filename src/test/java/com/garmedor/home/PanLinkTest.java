package com.garmedor.home;

import android.content.Intent;
import android.widget.EditText;

import com.garmedor.R;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.PANCardLinkActivity;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class PanLinkTest extends HomeTestBase {

    @Test
    public void panLinkedFromDashboardCard() {
        DashboardActivity d = login("asha", "Asha@123");
        d.findViewById(R.id.cardPAN).performClick();
        Intent started = next(d);
        PANCardLinkActivity link = open(PANCardLinkActivity.class, started).get();
        EditText pan = link.findViewById(R.id.edPAN);

        // Not five letters, four digits and a letter: the field says so and nothing is sent.
        ShadowToast.reset();
        pan.setText("ABCD1234F");
        link.findViewById(R.id.btnSave).performClick();
        waitFor(() -> true);
        assertEquals("Enter a valid PAN", pan.getError().toString());
        assertNull(ShadowToast.getLatestToast());

        pan.setText("abcde1234f");
        ((EditText) link.findViewById(R.id.edName)).setText("ASHA RAO");
        link.findViewById(R.id.btnSave).performClick();
        waitFor(link::isFinishing);
        assertEquals("PAN card linked successfully", ShadowToast.getTextOfLatestToast());

        // A user the backend does not know: its message, and the screen stays.
        UserProfile ghost = new UserProfile();
        ghost.setUserId("9999");
        new DatabaseHelper(d).saveUserProfile(ghost);
        PANCardLinkActivity other = open(PANCardLinkActivity.class, started).get();
        ((EditText) other.findViewById(R.id.edPAN)).setText("ABCDE1234F");
        other.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
    }
}
