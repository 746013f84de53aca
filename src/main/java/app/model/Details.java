/*
 * Details is a Parcelable record of five strings (name, email, phone, address and note), with
 * email the only one exposed by a getter.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Details implements Parcelable
{
    private String name;
    private String email;
    private String phone;
    private String address;
    private String note;

    public String getEmail() { return this.email; }

    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setNote(String note) { this.note = note; }

    /**
     * Zero means the flattened form holds no file descriptors, which holds here since only strings
     * are written.
     */
    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is name, email, phone, address, note, and Details(Parcel) matches it;
        // writeString accepts null, so unset fields round-trip as null instead of failing.
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(note);
    }

    public Details() { }
    private Details(Parcel in)
    {
        this.name = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.note = in.readString();
    }

    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>()
    {
        public Details createFromParcel(Parcel source)
        {
            return new Details(source);
        }

        public Details[] newArray(int size)
        {
            return new Details[size];
        }
    };
}
