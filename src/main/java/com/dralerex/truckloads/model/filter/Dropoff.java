/*
 * Lists the drop-off filter choices, each tying a stored preference string to a description string
 * resource and an icon resource. The icon is 0 where no icon resource is given. Values cross a
 * Parcel as their ordinal and are rebuilt through CREATOR, so reordering the constants changes
 * what a written ordinal reads back as.
 */
package com.dralerex.truckloads.model.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dralerex.truckloads.R;

public enum Dropoff implements Parcelable {
    Anywhere("DROP_OFF_ANY", R.string.DROP_OFF_ANY, 0),
    States("DROP_OFF_STATES_TO_GO", R.string.DROP_OFF_STATES_TO_GO, R.drawable.ic_clear_waypoint),
    CityZip("DROP_OFF_CITY_ZIP", R.string.DROP_OFF_CITY_ZIP, R.drawable.ic_clear_waypoint),
    Home("DROP_OFF_HOME", R.string.DROP_OFF_HOME, 0);

    private String prefValue;
    private int description;
    private int icon;

    Dropoff(String prefValue, int description, int icon) {
        this.prefValue = prefValue;
        this.description = description;
        this.icon = icon;
    }

    public int getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public String getPrefValue() {
        return prefValue;
    }

    /**
     * Linear scan over the four constants; no match, including a null value, returns null.
     */
    public static Dropoff byPrefValue(String value) {
        for (Dropoff dropoff : Dropoff.values()) {
            if (TextUtils.equals(dropoff.getPrefValue(), value)) {
                return dropoff;
            }
        }
        return null;
    }

    public static final Parcelable.Creator<Dropoff> CREATOR = new Parcelable.Creator<Dropoff>() {
        public Dropoff createFromParcel(Parcel in) {
            return Dropoff.values()[in.readInt()];
        }

        public Dropoff[] newArray(int size) {
            return new Dropoff[size];
        }
    };
}
