/*
 * Realm-persisted record of what the user has done with one shipment, identified by complexId. It
 * holds booking and bid states as strings, call count and source, view, call and pickup
 * timestamps, and saved, deleted, processing and prompt-shown flags. Derived checks such as
 * isBooked and isCalled read these fields, and the call source is stored as an enum name so Realm
 * keeps a plain string.
 */
package com.dralerex.truckloads.model.realm;

import io.realm.RealmObject;

public class ShipmentState extends RealmObject {
    /**
     * Where a call was started from, kept as its name() string in callSource.
     */
    public enum CallSource { DETAIL_CARD, SHORT_CARD }

    public static final String BOOK_REQUESTED = "REQUESTED";
    public static final String BOOK_BOOKED = "BOOKED";
    public static final String BOOK_REJECTED = "REJECTED";
    /**
     * BOOK_REJECTED and BID_REJECTED share the same string, so a stored "REJECTED" is told apart
     * only by which field holds it.
     */
    public static final String BID_LOSE = "LOSE";
    public static final String BID_REJECTED = "REJECTED";
    public static final String BID_AWARDED = "AWARDED";
    public static final String BID_SENT = "SENT";
    public static final String BID_ACCEPTED = "ACCEPTED";
    public static final String BID_EXPIRED = "EXPIRED";

    private String complexId;
    private String bookState;
    private String bidState;
    /**
     * Boxed so it can be null when no bid price is stored, unlike the primitive fields, which
     * default to 0 or false.
     */
    private Long bidPrice;
    private boolean processing;
    private boolean didYouBookShowed;
    private boolean deleted;
    private long lastViewDate;
    private boolean saved;
    private int callCount;
    private long lastCallDate;
    private String callSource;
    private long pickupTime;

    public String getComplexId() {
        return complexId;
    }

    public void setComplexId(String complexId) {
        this.complexId = complexId;
    }

    public long getLastViewDate() {
        return lastViewDate;
    }

    public void setLastViewDate(long lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    public String getBookState() {
        return bookState;
    }

    public void setBookState(String bookState) {
        this.bookState = bookState;
    }

    public String getBidState() {
        return bidState;
    }

    public void setBidState(String bidState) {
        this.bidState = bidState;
    }

    public Long getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(Long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    /**
     * A pending request counts as booked, so both "REQUESTED" and "BOOKED" return true; null or
     * any other state returns false.
     */
    public boolean isBooked() {
        return BOOK_REQUESTED.equals(bookState) || BOOK_BOOKED.equals(bookState);
    }

    /**
     * True after at least one call, for example callCount 1 gives true and the default 0 gives
     * false.
     */
    public boolean isCalled() {
        return callCount > 0;
    }

    public long getLastCallDate() {
        return lastCallDate;
    }

    public void setLastCallDate(long lastCallDate) {
        this.lastCallDate = lastCallDate;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isDidYouBookShowed() {
        return didYouBookShowed;
    }

    public void setDidYouBookShowed(boolean didYouBookShowed) {
        this.didYouBookShowed = didYouBookShowed;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public CallSource getCallSource() {
        // Enum.valueOf throws NullPointerException if no source was ever set and
        // IllegalArgumentException for a string that names no constant, so setCallSource must run
        // first.
        return CallSource.valueOf(callSource);
    }

    public void setCallSource(CallSource callSource) {
        // Passing null throws NullPointerException here, before the field is touched.
        this.callSource = callSource.name();
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }
}
