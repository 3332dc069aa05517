/*
 * Lists the screens that analytics events can name as their origin, each constant holding a string
 * resource id that getLabel turns into display text through AppContextHolder. The enum is
 * Parcelable so a value can travel inside a Parcel: it is written as its ordinal and read back by
 * indexing values(), so writer and reader rely on the same constant order.
 */
package com.dralerex.truckloads.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralerex.truckloads.R;

import app.core.AppContextHolder;

public enum ScreenSource implements Parcelable {
    WelcomeTruckloads(R.string.analytics_screenSource_welcomeTruckloads),
    WelcomePerfectLoad(R.string.analytics_screenSource_welcomePerfectLoad),
    WelcomeReliableBrokers(R.string.analytics_screenSource_welcomeReliableBrokers),
    WelcomeContactBrokers(R.string.analytics_screenSource_welcomeContactBrokers),
    ShipmentsList(R.string.analytics_screenSource_shipmentsList),
    ShipmentsMap(R.string.analytics_screenSource_shipmentsMap),
    ShipmentUpdatedDialog(R.string.analytics_screenSource_shipmentUpdatedDialog),
    ShipmentDetails(R.string.analytics_screenSource_shipmentDetails),
    ShipmentDetailsMap(R.string.analytics_screenSource_shipmentDetailsMap),
    PushNotification(R.string.analytics_screenSource_pushNotification),
    Splash(R.string.analytics_screenSource_splash),
    SignupLogin(R.string.analytics_screenSource_signupLogin),
    Login(R.string.analytics_screenSource_login),
    Registration(R.string.analytics_screenSource_registration),
    Teaser(R.string.analytics_screenSource_teaser),
    Profile(R.string.analytics_screenSource_profile),
    About(R.string.analytics_screenSource_about),
    Licenses(R.string.analytics_screenSource_licenses),
    EmailUs(R.string.analytics_screenSource_emailUs),
    HomePage(R.string.analytics_screenSource_homePage),
    Tutorial(R.string.analytics_screenSource_tutorial),
    /**
     * TruckPosting reuses the home page resource, so its label is the same as HomePage's.
     */
    TruckPosting(R.string.analytics_screenSource_homePage),
    ForgotPassword(R.string.analytics_screenSource_forgotPassword),
    PickupAddress(R.string.analytics_screenSource_pickupAddress),
    DropoffAddress(R.string.analytics_screenSource_dropoffAddress),
    InstapayPromo(R.string.analytics_screenSource_instapayPromo),
    InstapayLearnMore(R.string.analytics_screenSource_instapayLearnMore),
    InstapayAlmostDone(R.string.analytics_screenSource_instapayAlmostDone),
    InstapayLastStep(R.string.analytics_screenSource_instapayLastStep),
    InstapayReadyToGo(R.string.analytics_screenSource_instapayReadyToGo),
    SignupCallPopup(R.string.analytics_screenSource_signupCallPopup),
    ForceUpdate(R.string.analytics_screenSource_forceUpdate),
    /**
     * DidYouBook, DisableTrackingDialog and SignupToBidDialog share one resource id, so all three
     * report the same label.
     */
    DidYouBook(R.string.analytics_screenSource_diduBookDialog),
    DisableTrackingDialog(R.string.analytics_screenSource_diduBookDialog),
    ExpectedRpmDialog(R.string.analytics_screenSource_popupBoxes),
    ShipmentsMapViewAll(R.string.analytics_screenSource_shipmentsMapViewAll),
    SignupToBidDialog(R.string.analytics_screenSource_diduBookDialog),
    Unknown(R.string.analytics_screenSource_unknown);

    /**
     * Set once by the constructor and never changed afterwards.
     */
    private int resourceId;

    ScreenSource(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The string is looked up on every call rather than kept in the enum.
     */
    public String getLabel() {
        return AppContextHolder.getString(resourceId);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so adding or reordering constants changes which screen a
        // stored number means.
        dest.writeInt(ordinal());
    }

    public static final Creator<ScreenSource> CREATOR = new Creator<ScreenSource>() {

        @Override
        public ScreenSource createFromParcel(Parcel source) {
            // Writing ShipmentsList stores 4, and values()[4] returns ShipmentsList; a number
            // outside the array's range throws ArrayIndexOutOfBoundsException.
            return ScreenSource.values()[source.readInt()];
        }

        @Override
        public ScreenSource[] newArray(int size) {
            return new ScreenSource[size];
        }
    };
}
