/*
 * Medal is a Parcelable value pairing a text label with an integer rank.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Medal implements Parcelable
{
    private String label;
    private int rank;

    public String getLabel() { return this.label; }
    public int getRank() { return this.rank; }

    public void setLabel(String label) { this.label = label; }
    public void setRank(int rank) { this.rank = rank; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Label is written before rank, and Medal(Parcel) reads them in the same order; an unset
        // label round-trips as null and an unset rank as 0.
        dest.writeString(this.label);
        dest.writeInt(this.rank);
    }

    public Medal() { }

    protected Medal(Parcel in)
    {
        this.label = in.readString();
        this.rank = in.readInt();
    }

    /**
     * The framework finds this CREATOR by name when unparcelling, so it must stay public static
     * final.
     */
    public static final Parcelable.Creator<Medal> CREATOR = new Parcelable.Creator<Medal>()
    {
        public Medal createFromParcel(Parcel source)
        {
            return new Medal(source);
        }

        public Medal[] newArray(int size)
        {
            return new Medal[size];
        }
    };
}
