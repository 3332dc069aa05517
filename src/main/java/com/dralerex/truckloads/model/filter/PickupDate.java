/*
 * Lists the pickup-date filter choices, each with the string resource used as its label. Values
 * cross a Parcel as their ordinal and are rebuilt through CREATOR.
 */
package com.dralerex.truckloads.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralerex.truckloads.R;

public enum PickupDate implements Parcelable {
    Today(R.string.pickup_today),
    Tomorrow(R.string.pickup_tomorrow),
    Choose(R.string.common_choose),
    Any(R.string.action_any);

    private int descriptionResId;

    PickupDate(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<PickupDate> CREATOR = new Parcelable.Creator<PickupDate>() {
        // Indexes values() with the stored ordinal, so an int outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        public PickupDate createFromParcel(Parcel in) {
            return PickupDate.values()[in.readInt()];
        }

        public PickupDate[] newArray(int size) {
            return new PickupDate[size];
        }
    };
}
