package app.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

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
     * Each tier's color is a hex string parsed at use time by the tint helpers.
     */
    VERY_TIGHT(
        2131886249,
        2131231169,
        2131886244,
        "#E45D5D",
        "Very Tight Capacity",
        2131231215
    ),
    TIGHT(
        2131886250,
        2131231170,
        2131886245,
        "#E3844F",
        "Tight Capacity",
        2131231176
    ),
    NEUTRAL(
        2131886251,
        2131231171,
        2131886246,
        "#F1BB2F",
        "Neutral Capacity",
        2131231075
    ),
    /**
     * LOOSE shares its description resource with NEUTRAL.
     */
    LOOSE(
        2131886252,
        2131231172,
        2131886246,
        "#6CC7BB",
        "Loose Capacity",
        2131231027

    ),
    VERY_LOOSE(
        2131886253,
        2131231173,
        2131886248,
        "#75A5D1",
        "Very Loose Capacity",
        2131231213
    ),
    /**
     * NO_DATA reuses VERY_LOOSE's title and description and VERY_TIGHT's score background.
     */
    NO_DATA(
        2131886253,
        2131231174,
        2131886248,
        "#b8bac6",
        "No Data",
        2131231215
    )
}
