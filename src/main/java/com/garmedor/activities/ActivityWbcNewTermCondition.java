/*
 * Shows the terms text in a scroll view and reveals an agree control once the user scrolls to the
 * end, unless the launching intent passed VisibleButton as "False". Scrolling back to the top
 * hides the control again. Tapping agree records acceptance in SessionManager, opens
 * WBCDashboardActivity and finishes this screen.
 */
package com.garmedor.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.helper.SessionManager;

public class ActivityWbcNewTermCondition extends AppCompatActivity implements ViewTreeObserver.OnScrollChangedListener, View.OnTouchListener {

    ScrollView scrollView;
    TextView agreeText;
    SessionManager sessionManager;
    /**
     * Defaults to "" so the agree control can appear when no extra is passed; only the exact
     * string "False" suppresses it, because equals is case-sensitive.
     */
    String visibleButton = "";

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("WBC Terms and Condition");
    }

    /**
     * Called when the bottom is reached: the control becomes visible there unless the caller asked
     * for it to stay hidden.
     */
    private void updateAgreeVisibility() {
        if (visibleButton.equals("False")) {
            agreeText.setVisibility(View.GONE);
        } else {
            agreeText.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbc_new_term_condition);

        sessionManager = new SessionManager(getApplicationContext());
        scrollView = findViewById(R.id.scrollView);
        agreeText = findViewById(R.id.txt_agree);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            visibleButton = extras.getString("VisibleButton", "");
        }
        setupToolbar();
        // The touch listener returns false, so the scroll view still receives and handles every
        // touch.
        scrollView.setOnTouchListener(this);
        // The listener is registered on the view tree observer, so onScrollChanged fires for every
        // scroll step.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.setTermsAccepted(true);
                // Acceptance is stored before navigating; finish afterwards removes the terms
                // screen from the back stack.
                startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Runs the normal back behaviour and then also calls finish.
            super.onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the agree button once scrolled to the bottom and hides it again at the top.
    @Override
    public void onScrollChanged() {
        // The last child is the scrolled content. For example, with a content bottom of 2400, a
        // viewport height of 900 and a scrollY of 1500, diff is 2400 - (900 + 1500) = 0, which
        // means the end has been reached.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

        int y = scrollView.getScrollY();
        // Only an exact zero counts as the bottom; any pixel left to scroll leaves the visibility
        // unchanged.
        if (diff == 0) {
            updateAgreeVisibility();
        }
        // At the top the control is hidden whatever the VisibleButton flag says.
        if (y <= 0) {
            agreeText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
