/*
 * Badge is a Parcelable value holding a text label and an integer count, flattened by
 * writeToParcel and rebuilt by the Parcel constructor through CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Badge implements Parcelable
{
    private String label;
    private int count;

    public Badge() { }

    public String getLabel() { return this.label; }
    public int getCount() { return this.count; }

    public void setLabel(String label) { this.label = label; }
    public void setCount(int count) { this.count = count; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Label goes first and count second, and Badge(Parcel) reads them back in exactly this
        // order; any new field must take the same position in both methods.
        dest.writeString(this.label);
        dest.writeInt(this.count);
    }

    protected Badge(Parcel in)
    {
        this.label = in.readString();
        this.count = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling, so it must stay public
     * static final.
     */
    public static final Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>()
    {
        public Badge createFromParcel(Parcel source)
        {
            return new Badge(source);
        }

        public Badge[] newArray(int size)
        {
            return new Badge[size];
        }
    };
}
