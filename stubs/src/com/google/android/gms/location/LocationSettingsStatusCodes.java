// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (play-services-location, whose fused
// location runtime can't run here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
