/*
 * Row actions offered on list items, each tied to the drawable shown for it; Deactivate,
 * CreateDriver and CreateTeam share one icon.
 */
package app.loads

import com.dralerex.truckloads.R

enum class RowAction(val icon :Int) {
    Duplicate(R.drawable.tl_round_content_copy_white_24dp),
    Reassign(R.drawable.tl_round_reply_white_24),
    Edit(R.drawable.tl_round_edit_white_24dp),
    Delete(R.drawable.tl_round_delete_white_24dp),
    Cancel(R.drawable.tl_icon_truck_stop),
    Deactivate(R.drawable.ic_row_action),
    CreateDriver(R.drawable.ic_row_action),
    CreateTeam(R.drawable.ic_row_action)
}
