/*
 * Lists the pickup-origin filter choices, each tied to a stored preference string that byPrefValue
 * maps back to a constant. It also builds the search start date from a millisecond timestamp.
 * Values cross a Parcel as their ordinal, so writeToParcel and CREATOR must agree on constant
 * order.
 */
package com.dralerex.truckloads.model.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;

public enum Pickup implements Parcelable {
    MyLocation("PICK_UP_MY_LOCATION"), HomeLocation("PICK_UP_HOME_LOCATION"), CustomLocation("PICK_UP_CUSTOM_ORIGIN");

    private String prefValue;

    Pickup(String prefValue) {
        this.prefValue = prefValue;
    }

    public String getPrefValue() {
        return prefValue;
    }

    /**
     * A null or unknown value matches no constant and yields null, so callers must handle that
     * case.
     */
    public static Pickup byPrefValue(String value) {
        for (Pickup pickup : Pickup.values()) {
            if (TextUtils.equals(pickup.getPrefValue(), value)) {
                return pickup;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    /**
     * The Calendar uses the default time zone and locale and is set to the exact millis passed,
     * for example 0 gives the epoch instant.
     */
    public static Calendar getDateForSearch(PickupDate pickupDate, long pickupDateExactMillis) {
        final Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(pickupDateExactMillis);
        return minDate;
    }

    public static final Parcelable.Creator<Pickup> CREATOR = new Parcelable.Creator<Pickup>() {
        public Pickup createFromParcel(Parcel in) {
            return Pickup.values()[in.readInt()];
        }

        public Pickup[] newArray(int size) {
            return new Pickup[size];
        }
    };
}
