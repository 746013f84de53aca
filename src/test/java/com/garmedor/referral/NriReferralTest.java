/*
 * Robolectric tests of the NRI Carnival referral flow, run against the API from
 * ConfiguredApiClientFactory. openList() reaches the referral list the way a user does, through
 * the carnival screen. Tests then add a referral through the contact picker and save form, check
 * the form's validations and the server's refusal, delete a seeded referral, show the
 * multi-contact result list, and drive two country pickers. stored() reads user "1001"'s referrals
 * back from the backend, so saves and deletions are checked on the server and not only on screen.
 */
package com.garmedor.referral;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garmedor.R;
import com.garmedor.activities.DashboardActivity;
import com.garmedor.activities.NRICarnivalActivity;
import com.garmedor.activities.ReferalActivity;
import com.garmedor.activities.ReferalListActivity;
import com.garmedor.activities.SaveReferalActivity;
import com.garmedor.api.ConfiguredApiClientFactory;
import com.garmedor.model.ReferalUserList;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.PhoneNumber;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NRI Carnival referrals, from the carnival screen to the backend and back. */
public class NriReferralTest extends ReferralTestBase {

    /**
     * The list is built from the intent the carnival screen actually started, so any extras it
     * adds reach the list as they would in the app.
     */
    private static ReferalActivity openList() {
        Activity carnival = Robolectric.buildActivity(NRICarnivalActivity.class).setup().get();
        carnival.findViewById(R.id.addLead).performClick();
        Intent next = shadowOf(carnival).getNextStartedActivity();
        assertEquals(ReferalActivity.class.getName(), next.getComponent().getClassName());
        ReferalActivity list = Robolectric.buildActivity(ReferalActivity.class, next).setup().get();
        later();
        // The earned-cash line becoming visible marks the end of loading. After that, callers can
        // read the list.
        waitFor(() -> list.findViewById(R.id.txtEarnedPLPCash).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Any field name other than "name" returns countries. For example, stored("country") lists
     * each referral's country in backend order.
     */
    private static ArrayList<String> stored(String field) throws Exception {
        ArrayList<String> out = new ArrayList<>();
        for (ReferalUserList.ReferralUserList r : ConfiguredApiClientFactory.createApi().ReferralUserList("1001", "d").execute().body().getReferralUserList()) {
            out.add(field.equals("name") ? r.getName() : r.getCountry());
        }
        return out;
    }

    @Test
    public void carnivalListsTheReferralsAndGoldPoints() {
        // The dashboard card is only checked to start the carnival screen. openList then builds
        // its own carnival screen.
        Activity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.cardNRICarnival).performClick();
        assertEquals(NRICarnivalActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ReferalActivity list = openList();
        String screen = shown(list);
        // Each referral row is expected in this order: name, mobile, email, country, then a status
        // line, here "Pending".
        assertTrue(screen, screen.contains("Name : Priya Menon\nMobile No : 9812300011\nEmail : priya.menon@example.com\nCountry : UAE\nPending"));
        assertTrue(screen, screen.contains("Name : Meera Iyer"));
        // The regex requires the leading space and a whole-number points value, for example " Gold
        // Points : 250".
        assertTrue(((TextView) list.findViewById(R.id.txtEarnedPLPCash)).getText().toString().matches(" Gold Points : \\d+"));
    }

    @Test
    public void referralPickedFromContactsIsSavedWithItsCountryAndListed() throws Exception {
        ReferalActivity list = openList();
        // The single number "+91 (98765) 43-210" reaches the form as "+919876543210": spaces,
        // brackets and hyphens are dropped and the "+91" is kept.
        contact("Nisha Pillai", "nisha@example.com", "+91 (98765) 43-210");
        list.findViewById(R.id.faAddReferal).performClick();
        pickContact(list, ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("1").build());
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("+919876543210", started.getStringExtra("number"));

        SaveReferalActivity save = Robolectric.buildActivity(SaveReferalActivity.class, started).setup().get();
        // The form fills the name and email from the picked contact. The name is then edited to
        // prove that the typed value, not the contact's, is saved.
        assertEquals("Nisha Pillai", ((EditText) save.findViewById(R.id.input_name)).getText().toString());
        assertEquals("nisha@example.com", ((EditText) save.findViewById(R.id.input_email)).getText().toString());
        ((EditText) save.findViewById(R.id.input_name)).setText("Nisha R Pillai");
        // A tap on the country field opens the searchable country dialog (it takes no typing): the
        // search narrows the list, the tap fills the country.
        View country = save.findViewById(R.id.input_country);
        // A full down and up pair at (1,1), inside the field, stands in for a finger tap. The
        // dialog is then looked up by its fragment tag.
        country.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        country.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> true);
        DialogFragment picker = (DialogFragment) save.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ((EditText) picker.getView().findViewById(R.id.country_code_picker_search)).setText("in");
        ListView countries = picker.getView().findViewById(R.id.country_code_picker_listview);
        // Searching "in" leaves exactly one entry. Its row shows the name with the dialling code,
        // "India (+91)".
        assertEquals(1, countries.getAdapter().getCount());
        assertEquals("India (+91)", shown(countries.getAdapter().getView(0, null, countries)).trim());
        countries.performItemClick(null, 0, 0);
        // The chosen country fills the field with the name only, without the code.
        assertEquals("India", ((EditText) save.findViewById(R.id.input_country)).getText().toString());

        save.findViewById(R.id.txtSave).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(save.isFinishing());
        returnResult(list, save);
        waitFor(() -> shown(list).contains("Name : Nisha R Pillai\nMobile No : +919876543210\nEmail : nisha@example.com\nCountry : India"));
        // The country is checked on the backend too, not only in the list row.
        assertTrue(stored("country").contains("India"));
    }

    @Test
    public void saveChecksTheFieldsAndShowsTheServersRefusal() {
        // Started as ReferalActivity does after the multi-contact picker: only the ignored "data" extra.
        SaveReferalActivity save = Robolectric.buildActivity(SaveReferalActivity.class,
                new Intent().putExtra("data", new ArrayList<ContactResult>())).setup().get();
        // The form is started with only the "data" list extra, so name, mobile and email begin
        // empty.
        EditText name = save.findViewById(R.id.input_name);
        EditText mobile = save.findViewById(R.id.input_mobileno);
        EditText email = save.findViewById(R.id.input_email);
        View submit = save.findViewById(R.id.txtSave);
        // Each click stops at the first failing check. The fields are filled one at a time to
        // reach each later message in turn.
        submit.performClick();
        assertEquals("Name shouldn't be empty", toast());
        name.setText("Priya M");
        submit.performClick();
        assertEquals("Mobile number shouldn't be empty", toast());
        // "1234567" has seven digits and is refused as invalid, while the ten-digit number below
        // passes.
        mobile.setText("1234567");
        submit.performClick();
        assertEquals("Invalid Mobile number", toast());
        mobile.setText("9812300011");
        email.setText("priya@");
        submit.performClick();
        assertEquals("Invalid Email Id", toast());
        // Clearing the malformed email lets the check move on, so an empty email is accepted.
        email.setText("");
        submit.performClick();
        assertEquals("Country shouldn't be empty", toast());
        // Here a plain click opens the same picker that the other test opens with a touch pair.
        save.findViewById(R.id.input_country).performClick();
        waitFor(() -> true);
        DialogFragment picker = (DialogFragment) save.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ((EditText) picker.getView().findViewById(R.id.country_code_picker_search)).setText("ae");
        ((ListView) picker.getView().findViewById(R.id.country_code_picker_listview)).performItemClick(null, 0, 0);
        // Priya's number is already referred: the server refuses and the form stays.
        submit.performClick();
        // 9812300011 is Priya Menon's number in the list, so the server refuses it and the form
        // does not finish.
        waitFor(() -> "This mobile number is already referred".equals(toast()));
        assertFalse(save.isFinishing());
    }

    @Test
    public void deleteAfterConfirmationLeavesListAndBackend() throws Exception {
        // Seeds a referral through the API before the list loads, so there is a row to delete
        // without touching the fixed ones.
        assertEquals("success", ConfiguredApiClientFactory.createApi()
                .AddReferral("1001", "Tara Bose", "9812399901", "", "Nepal", "d").execute().body().status);
        ReferalActivity list = openList();
        View row = row(list.findViewById(R.id.rvContactList), "Name : Tara Bose");
        row.findViewById(R.id.imgDelete).performClick();
        // Cancelling leaves the row. The same row view is then tapped again for the confirmed
        // delete.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown(list).contains("Tara Bose"));
        row.findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shown(list).contains("Tara Bose"));
        assertEquals("Referral removed successfully", toast());
        assertTrue(shown(list).contains("Priya Menon"));
        // The name must be gone from the backend as well as from the screen.
        assertFalse(stored("name").contains("Tara Bose"));
    }

    @Test
    public void referalListShowsThePickedContacts() {
        // Ravi has two numbers and one email, and Anu has none, so the list shows the first
        // entries and the empty case.
        ArrayList<ContactResult> picked = new ArrayList<>(Arrays.asList(
                new ContactResult("Ravi Shah", Arrays.asList(new PhoneNumber("9800011111"), new PhoneNumber("9800022222")),
                        Collections.singletonList("ravi@example.com")),
                new ContactResult("Anu", new ArrayList<>(), new ArrayList<>())));
        Activity screen = Robolectric.buildActivity(ReferalListActivity.class, new Intent().putExtra("data", picked)).setup().get();
        String shown = shown(screen.findViewById(R.id.rvContactList));
        // Only the first number is shown. Missing values show " - " for mobile, which gives two
        // spaces after the colon, and "- " for email.
        assertEquals("Name : Ravi Shah\nMobile No : 9800011111\nEmail : ravi@example.com\n"
                + "Name : Anu\nMobile No :  - \nEmail : - \n", shown);
        screen.findViewById(R.id.txtOk).performClick();
        // Tapping OK neither finishes the screen nor starts another one.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void countryPickerPackageListsSortedCountriesAndPicks() throws Exception {
        SaveReferalActivity save = Robolectric.buildActivity(SaveReferalActivity.class).setup().get();
        // Reads the private pickerDialog field by reflection, because the form exposes no other
        // way to reach that dialog.
        java.lang.reflect.Field field = SaveReferalActivity.class.getDeclaredField("pickerDialog");
        field.setAccessible(true);
        country.picker.CountryPickerDialog dialog = (country.picker.CountryPickerDialog) field.get(save);
        dialog.show();
        ListView countries = dialog.findViewById(country.picker.Ids.lvCountry);
        String first = shown(countries.getAdapter().getView(0, null, countries)).trim();
        String second = shown(countries.getAdapter().getView(1, null, countries)).trim();
        // String.compareTo orders the first two rows by UTF-16 code, as a check that the list is
        // sorted.
        assertTrue(first + " < " + second, first.compareTo(second) < 0);
        int india = -1;
        // Scans every row. The last row whose code is "IN" wins, and india stays -1 if none
        // matches.
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (((country.picker.Country) countries.getAdapter().getItem(i)).getCode().equals("IN")) {
                india = i;
            }
        }
        // This picker's rows show the country name only, unlike the fragment picker's "India
        // (+91)".
        assertEquals("India", shown(countries.getAdapter().getView(india, null, countries)).trim());
        countries.performItemClick(null, india, 0);
        assertEquals("India", ((EditText) save.findViewById(R.id.input_country)).getText().toString());
        // Picking a row fills the field and closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
