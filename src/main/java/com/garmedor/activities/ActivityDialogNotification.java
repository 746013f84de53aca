package com.garmedor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.garmedor.R;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.Notification;
import com.garmedor.util.AppUtils;

/**
 * One notification in detail (title, date, content, image), shown as a dialog-styled screen. It
 * stores the notification as read; Delete removes it from the database and, when it was opened
 * from the list, from the list's row at the given position.
 */
public class ActivityDialogNotification extends AppCompatActivity {

    private static final String EXTRA_OBJECT = "key.NOTIFICATION_OBJECT";
    private static final String EXTRA_FROM_NOTIF = "key.FROM_NOTIF";
    private static final String EXTRA_POSITION = "key.POSITION";

    /**
     * fromNotif is true when opened from a push notification rather than from ActivityNotification's
     * list; position is the row of that list.
     */
    public static void showNotification(Activity activity, Notification notification, boolean fromNotif, int position) {
        Intent intent = new Intent(activity, ActivityDialogNotification.class);
        intent.putExtra(EXTRA_OBJECT, notification);
        intent.putExtra(EXTRA_FROM_NOTIF, fromNotif);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_notification);

        final Notification notification = (Notification) getIntent().getSerializableExtra(EXTRA_OBJECT);
        final boolean fromNotif = getIntent().getBooleanExtra(EXTRA_FROM_NOTIF, false);
        final int position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        final DatabaseHelper database = new DatabaseHelper(this);

        ((AppCompatTextView) findViewById(R.id.title)).setText(notification.title);
        ((AppCompatTextView) findViewById(R.id.content)).setText(notification.content);
        ((AppCompatTextView) findViewById(R.id.date)).setText(AppUtils.formatDate(notification.created_at));
        ImageView imageView = findViewById(R.id.image);
        if (notification.image != null && !notification.image.isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            AppUtils.loadImage(this, imageView, notification.image);
        }

        // Stored again with read set; the insert replaces the row with the same id.
        notification.read = true;
        database.insertNotification(notification);

        AppCompatButton closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AppCompatButton deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                database.deleteNotification(notification.id);
                if (!fromNotif && ActivityNotification.getInstance() != null && position >= 0) {
                    ActivityNotification.getInstance().adapter.removeItem(position);
                }
                finish();
            }
        });
    }
}
