// Small stand-in for the phone number type of wafflecopter's MultiContactPicker (no registry here serves
// the library): one phone number of a picked contact.
package com.wafflecopter.multicontactpicker;

public class PhoneNumber {

    private final String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
