/*
 * Maps each capacity level to the things used to show it: string and drawable resource ids, a hex
 * color string and a fixed English label. Entries run from tightest to loosest with NO_DATA last,
 * so any ordinal comparison follows that order. The tier tint extensions parse the color strings
 * with Color.parseColor, so each one must stay a valid #RRGGBB value.
 */
package app.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dralerex.truckloads.R

/**
 * Capacity tier with its title, background, description, color, label text and score background.
 */
enum class CapacityTier(
    @StringRes val title: Int,
    @DrawableRes val bg: Int,
    @StringRes val description: Int,
    val color: String,
    val text: String,
    @DrawableRes val scoreBg: Int
) {
    /**
     * First in declaration order, so its ordinal is 0.
     */
    VERY_TIGHT(
        R.string.capacity_very_tight,
        R.drawable.ic_capacity_very_tight,
        R.string.capacity_very_tight_description,
        "#E45D5D",
        "Very Tight Capacity",
        R.drawable.bg_capacity_score_very_tight
    ),
    TIGHT(
        R.string.capacity_tight,
        R.drawable.ic_capacity_tight,
        R.string.capacity_tight_description,
        "#E3844F",
        "Tight Capacity",
        R.drawable.bg_capacity_score_tight
    ),
    NEUTRAL(
        R.string.capacity_neutral,
        R.drawable.ic_capacity_neutral,
        R.string.capacity_neutral_description,
        "#F1BB2F",
        "Neutral Capacity",
        R.drawable.bg_capacity_score_neutral
    ),
    LOOSE(
        R.string.capacity_loose,
        R.drawable.ic_capacity_loose,
        R.string.capacity_neutral_description,
        "#6CC7BB",
        "Loose Capacity",
        R.drawable.bg_capacity_score_loose

    ),
    VERY_LOOSE(
        R.string.capacity_very_loose,
        R.drawable.ic_capacity_very_loose,
        R.string.capacity_very_loose_description,
        "#75A5D1",
        "Very Loose Capacity",
        R.drawable.bg_capacity_score_very_loose
    ),
    /**
     * Fallback tier for missing data, set apart by its own icon, grey color and label.
     */
    NO_DATA(
        R.string.capacity_very_loose,
        R.drawable.ic_capacity_no_data,
        R.string.capacity_very_loose_description,
        "#b8bac6",
        "No Data",
        R.drawable.bg_capacity_score_very_tight
    )
}
