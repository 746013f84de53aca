/*
 * Contact is a Parcelable record of four strings (name, email, phone and note), of which only name
 * and email can be read back through getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable
{
    private String name;
    private String email;
    private String phone;
    private String note;

    public String getName() { return this.name; }
    public String getEmail() { return this.email; }

    public void setName(String name) { this.name = name; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setEmail(String email) { this.email = email; }
    public void setNote(String note) { this.note = note; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is name, email, phone, note, and the private Contact(Parcel) reads in that
        // same sequence; a Parcel stores no field names, so a mismatch would silently swap values
        // between fields.
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.note);
    }

    public Contact() { }
    private Contact(Parcel in)
    {
        this.name = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.note = in.readString();
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>()
    {
        // createFromParcel delegates to the private constructor, which is the only way outside
        // code can rebuild a Contact from a Parcel.
        public Contact createFromParcel(Parcel source) { return new Contact(source); }
        public Contact[] newArray(int size) { return new Contact[size]; }
    };
}
