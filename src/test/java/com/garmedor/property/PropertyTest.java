/*
 * Exercises the property screens end to end against the test backend: adding a property through
 * the three-page form, toggling and deleting from the list, and paging a property's images. Tests
 * sign in by writing a profile and the logged-in flag directly, then open the list with openList.
 * They drive views by clicking, typing and choosing spinner entries. Results are checked on the
 * rendered cards and again through a direct API call made by properties. The add flow answers the
 * Album picker through its static result callback and downloads an uploaded image over HTTP to
 * compare its bytes.
 */
package com.garmedor.property;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garmedor.AppTestBase;
import com.garmedor.R;
import com.garmedor.activities.AddPropertyDetailsActivity;
import com.garmedor.activities.AllPropertyListActivity;
import com.garmedor.activities.FullPropertyImagesActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.config.AppPreferences;
import com.garmedor.config.DatabaseHelper;
import com.garmedor.model.PropertyDataResponse;
import com.garmedor.model.UserProfile;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Properties: adding one in three steps, the list with its toggle and delete, the image pager. */
public class PropertyTest extends AppTestBase {

    /**
     * Stores only a user id and a display name. The list screen and the API calls are keyed by
     * that id, and each test signs in with a different id, so each sees only its own properties.
     */
    static void signIn(String userId) {
        UserProfile p = new UserProfile();
        p.setUserId(userId);
        p.setName("User " + userId);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveUserProfile(p);
        new AppPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
    }

    /**
     * Measures the list at a width of 1080 pixels with a tall height limit, then lays it out, so
     * that view holders exist before one is looked up. findViewHolderForAdapterPosition returns
     * null for a row that is not bound, and that null would throw on itemView here.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Treats the latest dialog no longer showing as the end of the list's load. It requires the
     * screen to show a dialog while starting, because getLatestDialog is null otherwise.
     */
    static AllPropertyListActivity openList() {
        AllPropertyListActivity list = Robolectric.buildActivity(AllPropertyListActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** Picks a spinner entry as a user does. */
    static void choose(Activity a, int spinnerId, String value) {
        Spinner s = a.findViewById(spinnerId);
        // Spinner entries may be filled after start, so this waits until the adapter has at least
        // one item.
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        int pos = 0;
        // The loop has no bound: a value that is not in the adapter runs past its end instead of
        // returning.
        while (!value.equals(s.getAdapter().getItem(pos))) {
            pos++;
        }
        s.setSelection(pos);
        // The selection listener is called directly with the position as both position and id, so
        // its work runs right away. The city is chosen right after the state, so it depends on
        // this call having run.
        AdapterView.OnItemSelectedListener l = s.getOnItemSelectedListener();
        l.onItemSelected(s, null, pos, pos);
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void addPropertyInThreeStepsThenItIsListed() throws Exception {
        signIn("1003");
        AllPropertyListActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_no_item).getVisibility());
        list.findViewById(R.id.faAddProperty).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddPropertyDetailsActivity add = Robolectric.buildActivity(AddPropertyDetailsActivity.class, addIntent).setup().get();

        // Step 1: details, state and city.
        add.findViewById(R.id.txtNext).performClick();
        // Next with nothing entered shows the first validation message. Each later check expects
        // the message for the next missing field, so the order in which fields are filled matters.
        assertEquals("Please Enter Title", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edTitle, "Lake View Villa");
        type(add, R.id.edDescription, "3 BHK villa by the lake");
        choose(add, R.id.spState, "Karnataka");
        choose(add, R.id.spCity, "Mysuru");
        // Four digits fail the pincode check; the six digits below pass it and reveal the second
        // page.
        type(add, R.id.edPincode, "5700");
        add.findViewById(R.id.txtNext).performClick();
        assertEquals("Please Enter Valid Pincode", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edPincode, "570001");
        add.findViewById(R.id.txtNext).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll2).getVisibility());

        // Step 2: project, type, purpose, price, address, year (from the year picker).
        type(add, R.id.edProjectName, "Lake View");
        choose(add, R.id.spProjectType, "Villa");
        choose(add, R.id.spProjectFor, "Sell");
        type(add, R.id.edPropertyPrice, "9500000");
        add.findViewById(R.id.txtNext1).performClick();
        assertEquals("Please Enter Address", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edPropertyAddress, "12 Lake Road");
        // The year field opens a picker dialog. Its positive button accepts the default, which
        // must be the current calendar year.
        add.findViewById(R.id.ed_date).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The chosen year is kept so that it can be compared with the card's year later.
        String year = text(add.getWindow().getDecorView(), R.id.ed_date);
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), year);
        add.findViewById(R.id.txtNext1).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll3).getVisibility());

        // Step 3: features and images (the Album picker's answer).
        add.findViewById(R.id.txtSave).performClick();
        assertEquals("Please Select Features", ShadowToast.getTextOfLatestToast());
        ((CheckBox) add.findViewById(R.id.cbGarden)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.cbGym)).setChecked(true);
        add.findViewById(R.id.txtSave).performClick();
        assertEquals("Please Select Property Images", ShadowToast.getTextOfLatestToast());
        // Calling SelectImages with a null view starts the Album picker. The test answers through
        // AlbumActivity.sResult instead of running that screen.
        add.SelectImages(null);
        assertEquals(AlbumActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        // Each temp file holds its own name as bytes, so the first image can be identified when it
        // is downloaded again.
        for (String name : new String[]{"front", "garden"}) {
            File f = File.createTempFile(name, ".jpg");
            f.deleteOnExit();
            Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
            AlbumFile file = new AlbumFile();
            file.setPath(f.getPath());
            picked.add(file);
        }
        AlbumActivity.sResult.onAction(picked);
        add.findViewById(R.id.txtSave).performClick();
        // Saving sends the property and then finishes the screen, so waiting on isFinishing waits
        // for the save to complete.
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("Property saved successfully", ShadowToast.getTextOfLatestToast());

        // Back on the list, the new property shows.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rv = list.findViewById(R.id.rvProperty);
        // Handing RESULT_OK back for the add request makes the list reload, growing from the empty
        // layout to one card.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View card = row(rv, 0);
        assertEquals("Lake View Villa", text(card, R.id.txtTitle));
        assertEquals("Mysuru", text(card, R.id.txtCity));
        assertEquals("Sell", text(card, R.id.txtFor));
        assertEquals(year, text(card, R.id.txtYear));
        assertEquals("Active", text(card, R.id.txtStatus));
        // Reads the stored property from the API, to check fields that the card does not show.
        PropertyDataResponse.PropertyList stored = ConfiguredApiClientFactory.createApi().PropertyList("1003", "t").execute()
                .body().getPropertyLists().get(0);
        assertEquals("Villa", stored.getPropertyType());
        // Features are stored as the checked names, each followed by a comma.
        assertEquals("Garden,Gym,", stored.getFeatures());
        assertEquals(2, stored.getPropertyImages().size());
        // The first picture's URL, as the app gets it, answers with the bytes sent.
        try (InputStream in = new URL(stored.getPropertyImages().get(0).getImageURL()).openStream()) {
            // The URL stored for the first image returns exactly the bytes written to the front
            // file.
            assertEquals("front", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void listDeactivatesActivatesAndDeletes() throws Exception {
        signIn("1002");
        // Seeds a property for user 1002 by posting a form straight to the backend's AddProperty
        // endpoint, without going through the add screen.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + "PortfolioDoctor/AddProperty").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("UserId=1002&Title=Shop+in+Kochi&Price=4200000&City=Kochi&PropertyFor=Rent&PropertyType=5".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        AllPropertyListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rvProperty);
        assertEquals("Shop in Kochi", text(row(rv, 0), R.id.txtTitle));
        // A tap flips the status label at once. The server's flag is then polled until it reads
        // false, because the update reaches the server separately.
        row(rv, 0).findViewById(R.id.txtStatus).performClick();
        assertEquals("Deactive", text(row(rv, 0), R.id.txtStatus));
        waitFor(() -> !flag("1002"));
        row(rv, 0).findViewById(R.id.txtStatus).performClick();
        waitFor(() -> flag("1002"));
        // A freshly opened list shows Active, which proves the state comes back from the server
        // and not only from the first screen's adapter.
        assertEquals("Active", text(row(openList().findViewById(R.id.rvProperty), 0), R.id.txtStatus));

        row(rv, 0).findViewById(R.id.txtDelete).performClick();
        // Delete removes the card immediately. The server's list empties later, and a new list
        // screen then shows the empty layout.
        assertEquals(0, rv.getAdapter().getItemCount());
        waitFor(() -> properties("1002").isEmpty());
        assertEquals(View.VISIBLE, openList().findViewById(R.id.lyt_no_item).getVisibility());
    }

    @Test
    public void tappingAPropertyShowsItsImages() {
        signIn("1001");
        AllPropertyListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rvProperty);
        row(rv, 0).findViewById(R.id.llMain).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FullPropertyImagesActivity.class.getName(), intent.getComponent().getClassName());
        FullPropertyImagesActivity images = Robolectric.buildActivity(FullPropertyImagesActivity.class, intent).setup().get();
        ViewPager pager = images.findViewById(R.id.pager);
        // The pager has one page per image that the API lists for the property, and the seed must
        // have at least one image so that a first page exists.
        assertEquals(properties("1001").get(0).getPropertyImages().size(), pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().getCount() > 0);
        // The seeded picture loads into the first page.
        ImageView first = pager.getChildAt(0).findViewById(R.id.imageView);
        // Images load asynchronously, so this waits until the first page's ImageView has a
        // drawable.
        waitFor(() -> first.getDrawable() != null);
    }

    /**
     * Wraps any failure of the call in an AssertionError, so callers and waitFor conditions need
     * no try/catch.
     */
    private static List<PropertyDataResponse.PropertyList> properties(String userId) {
        try {
            return ConfiguredApiClientFactory.createApi().PropertyList(userId, "t").execute().body().getPropertyLists();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the flag of the user's first property. It throws when the list is empty, so it is used
     * only while the seeded property exists.
     */
    private static boolean flag(String userId) {
        return properties(userId).get(0).getFlag();
    }
}
