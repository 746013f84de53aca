/*
 * Landing screen for the wealth building campaign. It has a navigation drawer whose items open the
 * related screens and a share item that builds a Branch link carrying the user's id. Two text
 * buttons open the benefits screen and either the WBC dashboard or the gold scheme, depending on
 * whether WBC is enabled in preferences. The session preferences and the local user database are
 * created in onCreate and read later by the drawer, the share item and onResume, which writes the
 * user's name or "Guest" into the drawer header.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;

import io.branch.indexing.BranchUniversalObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives every drawer tap.
 */
public class ActivityWBCDashboard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private AppCompatTextView  nextText,participatedNowText;
    private DatabaseHelper userDatabase ;

    private AppPreferences sessionManager;
    private NavigationView navigationView;


    /**
     * Opens the Branch share sheet for a link that identifies the current user: the user id is
     * both the canonical identifier and a custom "userId" metadata value, alongside type "WBC". It
     * expects a saved local profile, since getUserProfile() is dereferenced directly. The listener
     * callbacks are empty, so the outcome of sharing is not acted on.
     */
    private void shareApp() {
        BranchUniversalObject linkContent = new BranchUniversalObject();
        // The canonical identifier makes the generated link specific to this user rather than to
        // the campaign content.
        linkContent.setCanonicalIdentifier(userDatabase.getUserProfile().getUserId());
        linkContent.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        linkContent.setTitle("KA Client Desk");
        linkContent.setContentDescription("Wealth Building Compaign Help your Family, Relatives and Friends to create Wealth");
        linkContent.setContentImageUrl("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");
        io.branch.referral.util.ContentMetadata prop = new io.branch.referral.util.ContentMetadata();
        // Custom metadata travels with the link; "type" tells a receiver this link came from the
        // WBC share.
        prop.addCustomMetadata("userId", userDatabase.getUserProfile().getUserId());
        prop.addCustomMetadata("type", "WBC");
        linkContent.setContentMetadata(prop);
        // Link properties tag the generated link with the "facebook" channel and the "sharing"
        // feature, whichever target the user then picks.
        io.branch.referral.util.LinkProperties ss = new io.branch.referral.util.LinkProperties();
        ss.setChannel("facebook");
        ss.setFeature("sharing");
        // The share sheet needs a Context; the application context is used for the style, while
        // the sheet itself is shown against this activity below.
        io.branch.referral.util.ShareSheetStyle shareOptions = new io.branch.referral.util.ShareSheetStyle(this.getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        shareOptions.setCopyUrlStyle(this.getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        shareOptions.setMoreOptionStyle(this.getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        // These targets are listed first in the sheet; the "Show more" option exposes other
        // installed apps.
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.FACEBOOK);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.EMAIL);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.GMAIL);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.HANGOUT);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.TWITTER);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.INSTAGRAM);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.WECHAT);
        shareOptions.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.WHATS_APP);
        shareOptions.setAsFullWidthStyle(true);
        shareOptions.setSharingTitle("Share With");
        // Generates the link and shows the chooser in one call.
        linkContent.showShareSheet(this, ss, shareOptions, new io.branch.referral.Branch.BranchLinkShareListener() {

            @Override
            public void onShareLinkDialogDismissed() {

            }

            @Override
            public void onShareLinkDialogLaunched() {

            }

            @Override
            public void onLinkShareResponse(String sharedTo, String sharedLink, io.branch.referral.BranchError error) {

            }

            @Override
            public void onChannelSelected(String sharedTo) {
            }
        });


    }

    /**
     * Routes a drawer tap by item id, closes the drawer whatever the id, and returns true so the
     * tapped item is shown as selected. Ids not matched here just close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Home opens the WBC dashboard only for a logged-in session; for a guest the tap only
            // closes the drawer.
            boolean loggedIn = sessionManager.isLoggedIn();

            if (loggedIn) {
                Intent intent = new Intent(getApplicationContext(), WBCDashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        } else if (id == R.id.nav_benefit) {

            Intent intent = new Intent(getApplicationContext(), WBCBenefitsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);

        }else if (id == R.id.nav_criteria_bussiness_list) {

            Intent intent = new Intent(getApplicationContext(), WBCCriteriaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);

        } else if (id == R.id.nav_participate) {

            Intent intent = new Intent(getApplicationContext(), GoldSchemeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }else if (id == R.id.nav_share) {
            // Share needs a stored profile because shareApp reads the user id from the database.
            shareApp();
        } else if (id == R.id.nav_customer_service) {

            // Customer service and instructions start without the bring-to-front flag used by the
            // other items.
            Intent intent = new Intent(getApplicationContext(), ActivityContactUs.class);
            startActivity(intent);

        }else if (id == R.id.nav_instruction) {

            Intent intent = new Intent(getApplicationContext(), WBCInstructionActivity.class);
            startActivity(intent);


        }

        // Closing happens after startActivity, so the drawer is already shut if the user comes
        // back to this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: setContentView must come before the view lookups, and the preferences and
     * database helpers are created before any listener that reads them can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbcdashboard);

        sessionManager = new AppPreferences(getApplicationContext());
        // Database Helper
        userDatabase = new DatabaseHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The toggle links the toolbar's navigation button to the drawer; syncState sets the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


        nextText =     (AppCompatTextView)   findViewById(R.id.txtNext);
        participatedNowText =     (AppCompatTextView)   findViewById(R.id.txtParticipatedNow);

        AppUtils.applyClickEffect(participatedNowText);
        AppUtils.applyClickEffect(nextText);

        // "Next" always leads to the benefits screen.
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WBCBenefitsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        // Participating depends on the stored WBC flag: enabled users go to the WBC dashboard,
        // others to the gold scheme screen to join.
        participatedNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( sessionManager.isWbcEnabled()) {
                    Intent intent = new Intent(getApplicationContext(), WBCDashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);


                }else
                {
                    Intent intent = new Intent(getApplicationContext(), GoldSchemeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);

                }
            }
        });






    }

    /**
     * Returns true without inflating a menu, so the toolbar shows no options items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Consumes the settings id; any other id is left to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every return to the screen, so the header greeting follows login or logout done
     * elsewhere; a logged-in session reads the name from the saved profile.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (sessionManager.isLoggedIn()) {
            // getHeaderView(0) is the drawer's first header view, which holds txtUserName.
            View headerLayout = navigationView.getHeaderView(0);
            TextView txtUserName_dashboard = (TextView) headerLayout.findViewById(R.id.txtUserName);
            txtUserName_dashboard.setText("Welcome " + userDatabase.getUserProfile().getName());
        } else {
            View headerLayout = navigationView.getHeaderView(0);
            TextView txtUserName_dashboard = (TextView) headerLayout.findViewById(R.id.txtUserName);
            txtUserName_dashboard.setText("Welcome Guest");

        }
    }

}
