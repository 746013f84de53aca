/*
 * Shows the terms as six collapsible sections. Each header click flips a boolean flag, shows or
 * hides the matching content layout and swaps its arrow icon between down and up. The agree button
 * records acceptance in SessionManager and opens WBCDashboardActivity. It is visible from the
 * start unless the launching intent passed VisibleButton as "False". Unlike the scroll-based terms
 * screen, this one does not finish itself after the user agrees.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmedor.R;
import com.garmedor.helper.SessionManager;

public class ActivityWbcTermCondition extends AppCompatActivity {

    /**
     * Each arrow, header and content field with the same number forms one section, tied together
     * by the matching expanded flag.
     */
    TextView arrow1, arrow2, arrow3, arrow4, arrow5, arrow6;
    TextView agreeButton;
    RelativeLayout header1, header2, header3, header4, header5, header6;
    LinearLayout content1, content2, content3, content4, content5, content6;
    /**
     * All flags start false, so the first tap on any header always takes the show branch.
     */
    private boolean expanded1, expanded2, expanded3, expanded4, expanded5, expanded6;
    private Toolbar toolbar;
    /**
     * Defaults to "" so the agree button stays visible when the intent carries no such extra.
     */
    String visibleButton = "";

    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbc_term_condition);

        sessionManager = new SessionManager(getApplicationContext());
        arrow1 = (TextView) findViewById(R.id.txt_drp1);
        arrow2 = (TextView) findViewById(R.id.txt_drp2);
        arrow3 = (TextView) findViewById(R.id.txt_drp3);
        arrow4 = (TextView) findViewById(R.id.txt_drp4);
        arrow5 = (TextView) findViewById(R.id.txt_drp5);
        arrow6 = (TextView) findViewById(R.id.txt_drp6);
        agreeButton = (TextView) findViewById(R.id.txt_agree);
        header1 = (RelativeLayout) findViewById(R.id.rl1);
        header2 = (RelativeLayout) findViewById(R.id.rl2);
        header3 = (RelativeLayout) findViewById(R.id.rl3);
        header4 = (RelativeLayout) findViewById(R.id.rl4);
        header5 = (RelativeLayout) findViewById(R.id.rl5);
        header6 = (RelativeLayout) findViewById(R.id.rl6);
        content1 = (LinearLayout) findViewById(R.id.ll1);
        content2 = (LinearLayout) findViewById(R.id.ll2);
        content3 = (LinearLayout) findViewById(R.id.ll3);
        content4 = (LinearLayout) findViewById(R.id.ll4);
        content5 = (LinearLayout) findViewById(R.id.ll5);
        content6 = (LinearLayout) findViewById(R.id.ll6);
        // Every view must be looked up before the listeners below use it; the anonymous listeners
        // read these fields at click time.
        setupToolbar();
        // Toggle pattern repeated for all six sections: when expanded is true, the content is
        // hidden and a down arrow shown; otherwise the content is shown and an up arrow shown.
        header1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded1){
                    expanded1 = false;
                    content1.setVisibility(View.GONE);
                    // The arguments are left, top, right and bottom drawables; 0 means none, so
                    // only a right-hand arrow is drawn.
                    arrow1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_down_white_24, 0);
                } else {
                    expanded1 = true;
                    content1.setVisibility(View.VISIBLE);
                    arrow1.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_up_white_24, 0);
                }
            }
        });

        // The second section toggles independently; opening it does not collapse any other
        // section.
        header2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded2){
                    expanded2 = false;
                    content2.setVisibility(View.GONE);
                    arrow2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_down_white_24, 0);
                } else {
                    expanded2 = true;
                    content2.setVisibility(View.VISIBLE);
                    arrow2.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_up_white_24, 0);
                }
            }
        });

        // The third section keeps its own state in expanded3.
        header3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded3){
                    expanded3 = false;
                    content3.setVisibility(View.GONE);
                    arrow3.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_down_white_24, 0);
                } else {
                    expanded3 = true;
                    content3.setVisibility(View.VISIBLE);
                    arrow3.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_up_white_24, 0);
                }
            }
        });

        // The fourth section follows the same toggle with its own views.
        header4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded4){
                    expanded4 = false;
                    content4.setVisibility(View.GONE);
                    arrow4.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_down_white_24, 0);
                } else {
                    expanded4 = true;
                    content4.setVisibility(View.VISIBLE);
                    arrow4.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_up_white_24, 0);
                }
            }
        });

        // The fifth section uses the same flag-driven show and hide.
        header5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded5){
                    expanded5 = false;
                    content5.setVisibility(View.GONE);
                    arrow5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_down_white_24, 0);
                } else {
                    expanded5 = true;
                    content5.setVisibility(View.VISIBLE);
                    arrow5.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_up_white_24, 0);
                }
            }
        });

        // The sixth section, same pattern; adding a section means adding another view triple, flag
        // and listener.
        header6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded6){
                    expanded6 = false;
                    content6.setVisibility(View.GONE);
                    arrow6.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_down_white_24, 0);
                } else {
                    expanded6 = true;
                    content6.setVisibility(View.VISIBLE);
                    arrow6.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_keyboard_arrow_up_white_24, 0);
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acceptance is stored before the dashboard starts.
                sessionManager.setTermsAccepted(true);
                // No finish call follows, so this activity stays on the back stack behind the
                // dashboard.
                startActivity(new Intent(getApplicationContext(), WBCDashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        // The extras are read after the listeners are set; only the visibility below depends on
        // them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            visibleButton = extras.getString("VisibleButton");
        }

        // Only the exact value "False" hides the button; any other value leaves it visible from
        // the first frame.
        if ("False".equals(visibleButton)) {
            agreeButton.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("WBC Terms and Condition");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply closes this screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
