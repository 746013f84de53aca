/*
 * Shows an intro screen with four tappable texts that route the user onward, some according to
 * whether AppPreferences reports a logged-in user. The login text reads Continue or Login based on
 * the login state when the screen is created. Tapping it opens the dashboard or the login screen,
 * checking the state again at tap time. The title opens the request form or the direct request
 * screen, and skip and join always open the same screens.
 */
package com.garmedor.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.garmedor.R;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.util.AppUtils;

import java.util.ArrayList;

public class PortfolioDoctorIntroductionActivity extends AppCompatActivity {
    /**
     * Queried in onCreate for the label and again at each tap for routing.
     */
    private AppPreferences loginManager;
    private AppCompatTextView loginText, titleText, skipText, joinText;

    public PortfolioDoctorIntroductionActivity() {
        new ArrayList<>();
    }

    /**
     * Checked at tap time, so routing follows the current login state even if it changed after the
     * label was set.
     */
    private void openDashboardOrLogin() {
        if (loginManager.isLoggedIn()) {
            startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_doctor_introduction);

        // Built from the application context rather than the activity.
        loginManager = new AppPreferences(getApplicationContext());
        new DatabaseHelper(getApplicationContext());

        titleText = findViewById(R.id.txtReviewTitle);
        loginText = findViewById(R.id.txtLogin);
        skipText = findViewById(R.id.txtSkip);
        joinText = findViewById(R.id.tv_join_kagroup);
        // ORs the underline flag into the existing paint flags so the title keeps its other flags.
        titleText.setPaintFlags(titleText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        AppUtils.applyClickEffect(loginText);
        AppUtils.applyClickEffect(titleText);

        AppUtils.applyClickEffect(skipText);
        // Underlines the skip text with a span covering the whole string, from 0 to its length.
        String txt_skip = "skip login";
        SpannableString spanString = new SpannableString(txt_skip);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        skipText.setText(spanString);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), OurServicesActivity.class));
            }
        });

        AppUtils.applyClickEffect(joinText);
        joinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ActivityJoinNowMobile.class));
            }
        });

        // The label is chosen once here and is not refreshed when the screen resumes.
        if (loginManager.isLoggedIn()) {
            loginText.setText("Continue");
        } else {
            loginText.setText("Login");
        }

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDashboardOrLogin();
            }
        });
        // Logged-in users open the request form and guests open the direct request screen.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginManager.isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), PortfolioDoctorRequestDirectActivity.class));
                }
            }
        });
    }
}
