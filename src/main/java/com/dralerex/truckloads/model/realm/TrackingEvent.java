/*
 * Stores one location sample as a Realm row, with a getter and setter for each column. Realm
 * requires the class to extend RealmObject and to keep its fields private behind accessors. On a
 * managed object, these accessors read and write the database. The id is the primary key, so no
 * two events in one Realm can share it.
 */
package com.dralerex.truckloads.model.realm;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One location fix (or failed attempt) of the freight tracking service, queued until it is
 * uploaded; the fields are the TrackingEvent table of AppRealmMigration v4.
 */
public class TrackingEvent extends RealmObject {
    /**
     * Nothing in this class assigns the id, and a new instance starts at 0. Callers must set a
     * distinct value before a plain insert, which fails on a duplicate primary key.
     */
    @PrimaryKey
    private long id;
    /**
     * Primitive columns such as lat, accuracy and sent are required in Realm and default to 0 or
     * false. The String and Date columns may hold null.
     */
    private double lat;
    private double lng;
    private float accuracy;
    private String locationType;
    private long timeToResolve;
    private float batteryLevel;
    private String appState;
    private boolean internetAvailable;
    private Date dateLocal;
    private boolean serviceColdStart;
    /**
     * sent starts false for a new instance and changes only through setSent.
     */
    private boolean sent;
    /**
     * "success" when a location was found, "error" otherwise.
     */
    private String result;
    private String uuid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public long getTimeToResolve() {
        return timeToResolve;
    }

    public void setTimeToResolve(long timeToResolve) {
        this.timeToResolve = timeToResolve;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public boolean isInternetAvailable() {
        return internetAvailable;
    }

    public void setInternetAvailable(boolean internetAvailable) {
        this.internetAvailable = internetAvailable;
    }

    public Date getDateLocal() {
        return dateLocal;
    }

    public void setDateLocal(Date dateLocal) {
        this.dateLocal = dateLocal;
    }

    public boolean isServiceColdStart() {
        return serviceColdStart;
    }

    public void setServiceColdStart(boolean serviceColdStart) {
        this.serviceColdStart = serviceColdStart;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
