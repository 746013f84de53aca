/*
 * Drives the investment screens reached from the join-now home as a signed-in user, and checks
 * that each review reaches the backend and comes back in the request list. The first test submits
 * three reviews: a mutual fund review with a camera photo, a stock review with a picked document,
 * and an MGain interest. For each it checks the validation messages first, then the screen the
 * backend's answer opens. It then reads the request list and queries the backend's stored requests
 * for the file names. The second test opens the services list from the intro screen without
 * signing in and starts the screen behind every entry.
 */
package com.garmedor.joinnow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garmedor.R;
import com.garmedor.activities.ActivityInvestment;
import com.garmedor.activities.ActivityJoinNowDashboard;
import com.garmedor.activities.ActivityMgainBenefitsNew;
import com.garmedor.activities.ActivityMutualFund;
import com.garmedor.activities.ActivityStock;
import com.garmedor.activities.OurServicesActivity;
import com.garmedor.activities.PortfolioDoctorIntroductionActivity;
import com.garmedor.activities.PortfolioRequestListActivity;
import com.vincent.filepicker.activity.NormalFilePickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvestmentServicesTest extends JoinNowScreens {

    /**
     * Seeds user 1002, so the UserId=1002 in the stored() query below must stay in step with this
     * sign-in.
     */
    @Test
    public void investmentReviewsShowInTheRequestList() throws Exception {
        signIn("1002", "vikram", "Vikram Nair", "9876500002");
        ActivityJoinNowDashboard home = open(ActivityJoinNowDashboard.class, null);
        // The investment intent is kept so that a fresh ActivityInvestment can be built from it
        // for each of the three reviews.
        Intent investment = clickTo(home, R.id.ll_investment, ActivityInvestment.class);

        // Mutual fund review, with a camera photo as its file.
        ActivityMutualFund mf = open(ActivityMutualFund.class, clickTo(open(ActivityInvestment.class, investment), R.id.rl_mf, ActivityMutualFund.class));
        // Errors come one at a time: an empty submit reports the missing reason, and only after a
        // reason is ticked is the current investment checked.
        click(mf, R.id.btn_submit);
        assertEquals("Please Choose Reasons!!", text(mf, R.id.txt_er_reason));
        click(mf, R.id.cbMFR1, R.id.btn_submit);
        assertEquals("Please Choose Current Investment !!", text(mf, R.id.txt_er_investment));
        // As on a device, public Pictures lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Camera and storage are granted up front so that choosing Take Photo can go on to the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(mf, R.id.txtChooseMFPhoto);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Take Photo
        Intent camera = shadowOf(mf).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}); // what the camera writes
        // Submitting calls the backend, so the list screen is awaited rather than checked at once;
        // its intent is kept to open the request list at the end.
        click(mf, R.id.rdbtn2, R.id.btn_submit);
        Intent list = awaitStarted(mf, PortfolioRequestListActivity.class);

        ActivityStock stock = open(ActivityStock.class, clickTo(open(ActivityInvestment.class, investment), R.id.rl_stock, ActivityStock.class));
        // Stock review, with a document from the file picker as its file.
        File document = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "holdings.pdf");
        Files.write(document.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        // The picker starts its own inner activity. The test answers that with RESULT_OK and the
        // document Uri, then hands the picker's result code and intent back to the stock screen as
        // the result of its pick request.
        Intent pick = clickTo(stock, R.id.txtUploadMFDocument, NormalFilePickActivity.class);
        NormalFilePickActivity picker = open(NormalFilePickActivity.class, pick);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        shadowOf(stock).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(stock, R.id.cbMFR2, R.id.cbMFR3, R.id.rdbtn4, R.id.btn_submit);
        awaitStarted(stock, PortfolioRequestListActivity.class);

        ActivityMgainBenefitsNew mgain = open(ActivityMgainBenefitsNew.class, clickTo(open(ActivityInvestment.class, investment), R.id.rl_mgain, ActivityMgainBenefitsNew.class));
        // The MGain submit button stays hidden until the interested box is ticked.
        assertEquals(View.GONE, mgain.findViewById(R.id.btn_submit).getVisibility());
        click(mgain, R.id.chk_interested);
        assertEquals(View.VISIBLE, mgain.findViewById(R.id.btn_submit).getVisibility());
        click(mgain, R.id.btn_submit);
        awaitStarted(mgain, PortfolioRequestListActivity.class);

        PortfolioRequestListActivity requests = open(PortfolioRequestListActivity.class, list);
        RecyclerView rv = requests.findViewById(R.id.rvLedger);
        // The list loads from the backend, so the test waits until at least the three new rows are
        // present.
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        // Newest first: the three just sent lead the list.
        assertEquals(new HashSet<>(Arrays.asList("M/F", "Stock", "MGain")), new HashSet<>(column(rv, R.id.txtSegment).subList(0, 3)));
        // "Low returns," belongs to the mutual fund review and "High risk,Too many holdings," to
        // the stock review; each chosen reason is followed by a comma.
        List<String> reasons = column(rv, R.id.txtReasons).subList(0, 3);
        assertTrue(reasons.toString(), reasons.contains("Low returns,") && reasons.contains("High risk,Too many holdings,"));
        assertEquals(View.GONE, requests.findViewById(R.id.lyt_no_item).getVisibility());

        // The photo went up with the mutual fund request, the document with the stock request.
        String stored = stored("M%2FF");
        // Matching "/name\"" ties the file name to the end of a quoted path rather than to any
        // occurrence of the text.
        assertTrue(stored, stored.contains("/" + photo.getName() + "\""));
        assertTrue(stored("Stock"), stored("Stock").contains("/" + document.getName() + "\""));
    }

    /**
     * Fetches the backend's stored portfolio requests for user 1002 and one segment as a UTF-8
     * string; the segment must already be URL-encoded.
     */
    private static String stored(String segment) throws Exception {
        return new String(new URL(backend.baseUrl() + "Insurance/PortfolioDoctorList?UserId=1002&Segment=" + segment)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ourServicesOpenWithoutLogin() throws Exception {
        // No signIn here: the intro screen is opened with no intent and no stored profile.
        Activity intro = open(PortfolioDoctorIntroductionActivity.class, null);
        OurServicesActivity services = open(OurServicesActivity.class, clickTo(intro, R.id.txtSkip, OurServicesActivity.class));
        ListView list = services.findViewById(R.id.lvServices);
        // The services list has 8 entries, and each one is clicked and its screen started in turn.
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
            Intent next = shadowOf(services).getNextStartedActivity();
            // The started intent names its target only by class name, so the class is loaded by
            // name and cast, which is what the unchecked warning covers.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            // Because this condition is already true, waitFor returns at once, but whatever it
            // runs between checks still happens before isFinishing is read.
            waitFor(() -> true);
            assertFalse(list.getAdapter().getItem(i) + " closed", screen.isFinishing());
        }
    }
}
