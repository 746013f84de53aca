// Small stand-in for wafflecopter's MultiContactPicker ContactResult
// (com.wafflecopter.multicontactpicker.ContactResult; no registry here serves it): one picked contact
// with its name, phone numbers and e-mail addresses. Parcelable, so lists of it travel in Intents.
package com.wafflecopter.multicontactpicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one picked contact and carries it through a Parcel: writeToParcel flattens phone numbers
 * to their strings, and CREATOR reads name, numbers, then e-mails in that same order and rebuilds
 * PhoneNumber objects.
 */
public class ContactResult implements Parcelable {

    private final String displayName;
    private final List<PhoneNumber> phoneNumbers;
    private final List<String> emails;

    public ContactResult(String displayName, List<PhoneNumber> phoneNumbers, List<String> emails) {
        this.displayName = displayName;
        this.phoneNumbers = phoneNumbers;
        this.emails = emails;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<String> getEmails() {
        return emails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Phone numbers are written as their number strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        List<String> numbers = new ArrayList<>();
        for (PhoneNumber phoneNumber : phoneNumbers) {
            numbers.add(phoneNumber.getNumber());
        }
        dest.writeStringList(numbers);
        dest.writeStringList(emails);
    }

    public static final Creator<ContactResult> CREATOR = new Creator<ContactResult>() {
        @Override
        public ContactResult createFromParcel(Parcel in) {
            String displayName = in.readString();
            List<PhoneNumber> phoneNumbers = new ArrayList<>();
            for (String number : in.createStringArrayList()) {
                phoneNumbers.add(new PhoneNumber(number));
            }
            List<String> emails = in.createStringArrayList();
            return new ContactResult(displayName, phoneNumbers, emails);
        }

        @Override
        public ContactResult[] newArray(int size) {
            return new ContactResult[size];
        }
    };
}
