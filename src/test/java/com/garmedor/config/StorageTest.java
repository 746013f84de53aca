/*
 * Exercises AppPreferences and DatabaseHelper on Robolectric's application context, with no
 * backend involved. The stored info reads defaults until it is saved and returns the saved fields
 * afterwards. The profile read back is the one saved last. Notifications are counted, paged in
 * descending id order and cleared.
 */
package com.garmedor.config;

import org.robolectric.RuntimeEnvironment;

import com.garmedor.model.Info;
import com.garmedor.model.Notification;
import com.garmedor.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void infoIsEmptyUntilSavedThenComesBack() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        // Before any save, getInfo returns zero tax, the rupee sign as currency and a null active
        // flag. Code that reads active must therefore allow for null.
        Info empty = prefs.getInfo();
        assertEquals(0.0, empty.tax, 0.0);
        assertEquals("\u20b9", empty.currency);
        assertNull(empty.active);

        Info info = new Info();
        info.tax = 18.0;
        info.currency = "USD";
        info.active = false;
        info.shipping = Collections.singletonList("air");
        // saveInfo returns the info as stored, and a fresh getInfo also brings back the list
        // field.
        Info back = prefs.saveInfo(info);
        assertEquals(18.0, back.tax, 0.0);
        assertEquals("USD", back.currency);
        assertFalse(back.active);
        assertEquals("air", prefs.getInfo().shipping.get(0));
    }

    @Test
    public void profileRowAndNotificationsReadBack() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertNull(db.getUserProfile());
        UserProfile profile = new UserProfile();
        profile.setUserId("7");
        profile.setName("Asha");
        profile.setPhone("9800000001");
        profile.setEmail("asha@example.com");
        profile.setIsMember(true);
        db.saveUserProfile(profile);
        // The same object saved again with id "8" is what getUserProfile returns, and the member
        // flag is kept.
        profile.setUserId("8");
        db.saveUserProfile(profile);
        UserProfile stored = db.getUserProfile();
        assertEquals("8", stored.getUserId());
        assertTrue(stored.isMember());
        // updateUserDetail rewrites name, phone and email for the given user id.
        db.updateUserDetail("8", "Asha R", "9800000002", "r@example.com");
        assertEquals("Asha R", db.getUserProfile().getName());

        // Ids and created_at run 1 to 3 and only id 2 is read, so 3 are counted and 2 are unread.
        for (long id = 1; id <= 3; id++) {
            Notification n = new Notification();
            n.id = id;
            n.title = "t" + id;
            n.read = id == 2;
            n.created_at = id;
            n.obj_id = 0L;
            db.insertNotification(n);
        }
        assertEquals(3, db.getNotificationCount());
        assertEquals(2, db.getUnreadNotificationCount());
        // With page size 2, offset 0 gives ids 3 then 2, where id 2 is the read one. Offset 2
        // gives id 1.
        List<Notification> page = db.getNotifications(2, 0);
        assertEquals(Long.valueOf(3), page.get(0).id);
        assertTrue(page.get(1).read);
        assertEquals(Long.valueOf(1), db.getNotifications(2, 2).get(0).id);
        db.clearNotifications();
        assertEquals(0, db.getNotificationCount());
    }
}
