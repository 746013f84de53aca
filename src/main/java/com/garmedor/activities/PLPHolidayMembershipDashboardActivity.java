/*
 * Serves as a drawer-based home screen for holiday membership. Three buttons and the drawer menu
 * open other activities, and one drawer item opens a share sheet. onCreate sets up the toolbar,
 * the drawer toggle and the click handlers, and creates the session and preference helpers last.
 * onResume reads both helpers to greet the user by name or as a guest in the drawer header, so
 * they must exist before the first resume. The back key and every drawer selection close the
 * drawer.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.os.Bundle;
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
import io.branch.referral.util.ShareSheetStyle;

public class PLPHolidayMembershipDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DatabaseHelper session;
    private AppPreferences loginManager;
    private NavigationView navView;
    private AppCompatTextView buyNowText,bookingHolidayText,nextText;

    /**
     * Builds a shareable object whose canonical identifier and custom metadata carry the current
     * user id. It sets link properties with a fixed channel and feature, and configures a
     * full-width share sheet with copy and more-options buttons and a fixed list of preferred
     * share targets. The sheet is then shown from this activity.
     */
    private void shareApp() {
        BranchUniversalObject shareOptions = new BranchUniversalObject();
        shareOptions.setCanonicalIdentifier(session.getUserProfile().getUserId());
        shareOptions.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
        shareOptions.setTitle("KA Client Desk");
        shareOptions.setContentDescription("4N/5D Holidays for 5 years (64 national and 12 international destinations)");
        shareOptions.setContentImageUrl("https://lh3.googleusercontent.com/zz_3jYcb5sxjgIurDMSwAii3NqXFuflM5CpV8o9H2jujQ5N-03h0404_FBVGpLx9Kg");

        io.branch.referral.util.ContentMetadata buo = new  io.branch.referral.util.ContentMetadata();

        buo.addCustomMetadata("userId", session.getUserProfile().getUserId());
        buo.addCustomMetadata("type","PLPHoliday");

        io.branch.referral.util.LinkProperties  lp = new  io.branch.referral.util.LinkProperties ();
        lp.setChannel("facebook");
        lp.setFeature("sharing");

        io.branch.referral.util.ShareSheetStyle ss = new io.branch.referral.util.ShareSheetStyle(getApplicationContext(), "Check this out!", "This stuff is awesome: ");
        // The copy and more-options buttons reuse stock platform menu icons, loaded through
        // Resources.getDrawable.
        ss.setCopyUrlStyle(getResources().getDrawable(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard");
        ss.setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more");
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.FACEBOOK);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.EMAIL);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.FACEBOOK_MESSENGER);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.GMAIL);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.HANGOUT);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.TWITTER);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.INSTAGRAM);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.WECHAT);
        ss.addPreferredSharingOption(io.branch.referral.SharingHelper.SHARE_WITH.WHATS_APP);
        ss.setAsFullWidthStyle(true);
        ss.setSharingTitle("Share With");

        // Share via the ShareSheet
        shareOptions.showShareSheet(this, lp, ss,
                new io.branch.referral.Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                    }

                    @Override
                    public void onShareLinkDialogDismissed() {
                    }

                    @Override
                    public void onLinkShareResponse(String sharedChannel, String sharedLink,
                                  io.branch.referral.BranchError error) {
                    }

                    @Override
                    public void onChannelSelected(String channelName) {
                    }

                });
    }

    /**
     * Each branch either starts the screen for the chosen item or opens the share sheet. Whatever
     * the item, the drawer is then closed, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home starts nothing and only falls through to closing the drawer.
        if (id == R.id.nav_home) {
        } else if (id == R.id.nav_term_condition) {
            startActivity(new Intent(getApplicationContext(), ActivityHolidayMembership.class));
        } else if (id == R.id.nav_destination_list) {
            startActivity(new Intent(getApplicationContext(), HolidayDestinationListActivity.class));
        } else if (id == R.id.nav_review) {

        } else if (id == R.id.nav_download_brochure) {

        } else if (id == R.id.nav_customer_service) {
            startActivity(new Intent(getApplicationContext(), ActivityContactUs.class));
        } else if (id == R.id.nav_faq) {
            // This launch and the next one add BROUGHT_TO_FRONT, unlike the plain intents above.
            startActivity(new Intent(getApplicationContext(), PLPHolidayFAQActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_plpholiday) {
            startActivity(new Intent(getApplicationContext(), ActivityPLPHoliday.class)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        } else if (id == R.id.nav_share) {
            shareApp();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * An open drawer takes the first back press. Only when the drawer is closed does back leave
     * the activity.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plpholiday_membership_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Sliding menu layout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.nav_view);
        // The toggle ties the toolbar's navigation icon to the drawer. Adding it as a drawer
        // listener keeps the icon in step as the drawer slides, and syncState matches the icon to
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);

        buyNowText = (AppCompatTextView) findViewById(R.id.txtBuyNow);
        nextText = (AppCompatTextView) findViewById(R.id.txtNext);
        // The buy button opens the same screen as the terms-and-conditions drawer item. The next
        // button opens the destination list, like the destination drawer item.
        AppUtils.applyClickEffect(buyNowText);
        AppUtils.applyClickEffect(nextText);

        buyNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityHolidayMembership.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HolidayDestinationListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        bookingHolidayText = (AppCompatTextView) findViewById(R.id.txtBookingHoliday);
        AppUtils.applyClickEffect(bookingHolidayText);

        bookingHolidayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the drawer's PLP holiday item.
                startActivity(new Intent(getApplicationContext(), ActivityPLPHoliday.class)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });

        // These are created at the end of onCreate, which still precedes onResume, and onResume
        // dereferences both on every resume. shareApp also reads session.
        session = new DatabaseHelper(this);
        loginManager = new AppPreferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout made in another screen shows when the user
        // returns. The name is read from the stored profile only when logged in.
        if (loginManager.isLoggedIn()) {
            ((TextView) navView.getHeaderView(0).findViewById(R.id.txtUserName)).setText("Welcome " + session.getUserProfile().getName());
        } else {
            ((TextView) navView.getHeaderView(0).findViewById(R.id.txtUserName)).setText("Welcome " + "Guest");
        }
    }
}
