/*
 * Wraps a compatibility status string and offers checks against the two known values. A null or
 * unrecognized status makes both isOk and isOutdated return false.
 */
package com.dralerex.truckloads.jobs.response.info;

import androidx.annotation.VisibleForTesting;

public class Compatibility {
    public static final String STATUS_OK = "ok";
    public static final String STATUS_OUTDATED = "outdated";

    private String status;

    public String getStatus() {
        return status;
    }

    /**
     * Calling equals on the constant keeps this null-safe when status was never set.
     */
    public boolean isOk() {
        return STATUS_OK.equals(status);
    }

    public boolean isOutdated() {
        return STATUS_OUTDATED.equals(status);
    }

    @VisibleForTesting
    public void setStatus(String status) {
        this.status = status;
    }
}
