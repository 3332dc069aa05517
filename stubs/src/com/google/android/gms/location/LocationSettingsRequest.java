// Stand-in for com.google.android.gms.location.LocationSettingsRequest (play-services-location, whose fused location
// runtime can't run here).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** The requests whose settings SettingsApi checks. */
public final class LocationSettingsRequest {

    final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            alwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            // alwaysShow is dropped here, and the request shares the builder's list rather than a
            // copy of it.
            return new LocationSettingsRequest(requests);
        }
    }
}
