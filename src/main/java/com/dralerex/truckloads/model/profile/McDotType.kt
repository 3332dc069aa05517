/*
 * Pairs the MC and USDOT identifier kinds with a wire value and a display string resource.
 */
package com.dralerex.truckloads.model.profile

import androidx.annotation.StringRes
import com.dralerex.truckloads.R

enum class McDotType(val value: String, @StringRes val descriptionResId: Int) {
    MC("mc", R.string.mc),
    USDOT("usdot", R.string.us_dot),
}
