package com.garmedor.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityDialogNotification;
import com.garmedor.activities.ActivityNotification;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.Notification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends HomeTestBase {

    @Test
    public void pagedListDetailMarkedReadAndDeleteAll() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (long id = 1; id <= 25; id++) {
            Notification n = new Notification();
            n.id = id;
            n.title = "Offer " + id;
            n.content = "Details of offer " + id;
            n.created_at = 1600000000000L + id;
            n.obj_id = 0L;
            db.insertNotification(n);
        }
        // As the drawer's "Notifications" item starts it.
        ActivityNotification list = open(ActivityNotification.class, new Intent()).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(20, list.adapter.getItemCount());
        rows.scrollToPosition(19);
        later(600);
        assertEquals(25, list.adapter.getItemCount());

        // Newest first: the top row is notification 25; a tap opens its detail, stored as read.
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View top = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Offer 25", ((TextView) top.findViewById(R.id.title)).getText().toString());
        // The ripple layout hands its click listener to its child.
        ((ViewGroup) top.findViewById(R.id.lyt_parent)).getChildAt(0).performClick();
        Intent detail = next(list);
        assertEquals(ActivityDialogNotification.class.getName(), detail.getComponent().getClassName());
        ActivityDialogNotification dialog = open(ActivityDialogNotification.class, detail).get();
        assertEquals("Details of offer 25", text(dialog, R.id.content));
        assertTrue(db.getNotifications(1, 0).get(0).read);
        assertEquals(24, db.getUnreadNotificationCount());
        // Delete in the detail removes it from the database and from the list.
        dialog.findViewById(R.id.btnDelete).performClick();
        assertEquals(24, db.getNotificationCount());
        assertEquals(24, list.adapter.getItemCount());

        // Delete all, confirmed: the list and the table are empty; a second delete finds nothing to ask about.
        shadowOf(list).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(0, db.getNotificationCount());
        assertEquals(0, list.adapter.getItemCount());
        assertTrue(list.findViewById(R.id.lyt_no_item).isShown());
        ShadowDialog.reset();
        shadowOf(list).clickMenuItem(R.id.action_delete);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
