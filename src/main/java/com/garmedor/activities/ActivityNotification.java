/*
 * Lists notifications stored in the local database in a RecyclerView backed by
 * NotificationAdapter, one page at a time. onCreate builds the database helper, then the toolbar,
 * then the list. loadNotifications fills the first page and installs a load-more listener that
 * reads later pages by offset. Tapping a row marks it read and opens it through
 * ActivityDialogNotification. The delete menu action clears the table after confirmation and
 * reloads the list.
 */
package com.garmedor.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.garmedor.R;
import com.garmedor.adapter.NotificationAdapter;
import com.garmedor.util.AppUtils;
import com.garmedor.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotification extends AppCompatActivity {

    public View rootView;
    private RecyclerView recyclerView;
    public NotificationAdapter adapter;
    private com.garmedor.config.DatabaseHelper database;
    static ActivityNotification instance = null;

    /**
     * Reads page number page by offset. With a pageSize of 10, page 2 reads 10 rows starting at
     * row 20. The loading row is shown first, and the query runs 500 ms later on a Handler bound
     * to the calling thread's looper.
     */
    private void loadNextPage(final int page) {
        adapter.showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Load from local database
                List<Notification> items = database.getNotifications(
                        com.garmedor.config.ApiConfig.pageSize,
                        page * com.garmedor.config.ApiConfig.pageSize);
                adapter.appendItems(items);
                updateEmptyView();
            }
        }, 500);
    }

    public static ActivityNotification getInstance() {
        return instance;
    }

    private void initRecyclerView() {
        rootView = findViewById(android.R.id.content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and loadNotifications fills it below, so database must already
        // be set; onCreate creates it before calling this.
        adapter = new NotificationAdapter(this, recyclerView, new ArrayList<Notification>());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new NotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onItemClick(View v, Notification obj, int pos) {
                // The read flag is set only on the in-memory item. onResume rebinds every row,
                // which picks up the change when this activity resumes.
                obj.read = true;
                ActivityDialogNotification.showNotification(ActivityNotification.this, obj, false, pos);
            }
        });

        // Load from local database
        loadNotifications();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle(R.string.title_activity_notifications);
        AppUtils.setStatusBarColor(this);
    }

    /**
     * The placeholder shows only when the adapter reports zero items, for example after the table
     * is cleared.
     */
    private void updateEmptyView() {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the list to the first page at offset 0. It runs at startup and after a delete, and it
     * replaces the load-more listener each time.
     */
    private void loadNotifications() {
        adapter.clear();
        List<Notification> items = database.getNotifications(com.garmedor.config.ApiConfig.pageSize, 0);
        adapter.appendItems(items);
        updateEmptyView();

        // Load more on scroll
        final int totalCount = database.getNotificationCount();
        // totalCount is read once per call and captured by the listener, so rows added to the
        // database later are not paged in until this method runs again. Paging continues while the
        // adapter holds fewer items than that count; otherwise, or when page 0 is asked for, the
        // loading row is removed instead.
        adapter.setOnLoadMoreListener(new NotificationAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                if (totalCount > adapter.getItemCount() && current_page != 0) {
                    loadNextPage(current_page);
                } else {
                    adapter.removeLoadingItems();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notifications);
        // The static instance is set here and cleared in onDestroy, so getInstance returns null
        // once this activity is destroyed.
        instance = this;
        database = new com.garmedor.config.DatabaseHelper(this);
        setupToolbar();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here, so destroying an older instance
        // after a newer one's onCreate leaves the newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_delete) {
            // With nothing listed, a Snackbar replaces the dialog and the item is reported as
            // handled; the non-empty path falls through to the superclass call.
            if (adapter.getItemCount() == 0) {
                Snackbar.make(rootView, R.string.msg_notif_empty, Snackbar.LENGTH_SHORT).show();
                return true;
            } else {
                showDeleteConfirmDialog();
            }

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    public void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_delete_confirm);
        builder.setMessage(getString(R.string.content_delete_confirm) + getString(R.string.title_activity_notifications));
        builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Reloading after the clear re-reads the count, which is now zero, empties the
                // adapter and shows the empty view.
                database.clearNotifications();
                loadNotifications();
                Snackbar.make(rootView, R.string.delete_success, Snackbar.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.show();
    }
}
