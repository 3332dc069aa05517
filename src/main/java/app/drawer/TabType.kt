/*
 * Lists the app's tabs with a title, icon resources and a position; declaration order fixes each
 * tab's pager position.
 */
package app.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dralerex.truckloads.R

enum class TabType(
    @StringRes val title: Int,
    @DrawableRes val normalImage: Int = 0,
    @DrawableRes val activeImage: Int = 0,
    @DrawableRes val moreIcon: Int = 0
) {
    /**
     * The first five values and More carry normal and active images; the rest set only moreIcon,
     * leaving both image fields at 0.
     */
    Search(R.string.tab_loads, R.drawable.icon_tl_ic_search, R.drawable.icon_tl_ic_search_active),
    Booking(R.string.tab_booking, R.drawable.icon_tl_ic_booking, R.drawable.icon_tl_ic_booking_active),
    WeldaRix(R.string.tab_post_truck, R.drawable.icon_tl_ic_newloads, R.drawable.icon_tl_ic_newloads_active),
    Message(R.string.tab_messages, R.drawable.icon_tl_ic_msg, R.drawable.icon_tl_ic_msg_active),
    Profile(R.string.tab_profile, R.drawable.icon_tl_ic_profile, R.drawable.icon_tl_ic_profile_active),
    MarketInsight(R.string.tab_market_insights, moreIcon = R.drawable.icon_tl_ic_trendings),
    Drivers(R.string.tab_drivers, moreIcon = R.drawable.icon_tl_ic_drivers),
    Contacts(R.string.tab_contacts_driver, moreIcon = R.drawable.icon_tl_ic_contact),
    Documents(R.string.tab_documents, moreIcon = R.drawable.icon_tl_ic_document),
    Accounting(R.string.tab_accounting, moreIcon = R.drawable.icon_tl_ic_accountl),
    Assets(R.string.tab_assets, moreIcon = R.drawable.icon_tl_ic_fuel_card),
    Schedule(R.string.tab_schedule, moreIcon = R.drawable.icon_tl_ic_calendar),
    /**
     * Kept last so that TabPagerAdapter's count, the number of values minus one, leaves it out.
     */
    More(R.string.tab_m_more, R.drawable.icon_tl_ic_more, R.drawable.icon_tl_ic_more_active);

    /**
     * Equal to ordinal, so reordering the values shifts pager positions.
     */
    val index = ordinal

    companion object {
        /**
         * Returns the value whose index equals position, e.g. 0 gives Search; a position outside 0
         * to 12 makes !! throw NullPointerException.
         */
        fun fromPosition(position: Int): TabType {
            return values().find {
                position == it.index
            }!!
        }
    }
}
