/*
 * Inflates the tab layout, reads the stored profile once for the greeting, and wires two buttons
 * that each start an activity; the fragment keeps no state of its own.
 */
package com.garmedor.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.garmedor.R;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.PortfolioDoctorDashboardActivity;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.UserProfile;

/**
 * The Home (and Portfolio Doctor) tab of ActivityMainNewBottomMenu: greets the stored user and
 * links to the main dashboard and the Portfolio Doctor dashboard.
 */
public class TabHomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        // The profile may be absent, and in that case the greeting falls back to plain "Welcome".
        UserProfile profile = new DatabaseHelper(getContext()).getUserProfile();
        AppCompatTextView welcomeText = view.findViewById(R.id.txtUserName);
        // For example, a stored name N gives "Welcome N".
        welcomeText.setText(profile != null ? "Welcome " + profile.getName() : "Welcome");

        AppCompatButton dashboardButton = view.findViewById(R.id.btnDashboard);
        dashboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dashboard starts on top without finishing anything, so Back returns to this
                // tab.
                startActivity(new Intent(getContext(), DashboardActivity.class));
            }
        });
        AppCompatButton portfolioDoctorButton = view.findViewById(R.id.btnPortfolioDoctor);
        portfolioDoctorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the dashboard button: the Portfolio Doctor dashboard opens over
                // the tab.
                startActivity(new Intent(getContext(), PortfolioDoctorDashboardActivity.class));
            }
        });
        return view;
    }
}
