/*
 * Lists file actions, each with a label, a drawable and an enabled flag that starts true for every
 * entry. Because enabled is a var on a shared enum constant, a change made anywhere is seen by
 * every user of that constant.
 */
package app.document

import com.dralerex.truckloads.R

enum class FileAction(private val title: String, private val iconRes: Int, var enabled: Boolean) {
    RENAME("Rename", R.drawable.quri_rename, true),
    MOVE("Move folder", R.drawable.quri_folder, true),
    CHANGE("Change Type", R.drawable.quri_change_type, true),
    DOWNLOAD("Download", R.drawable.quri_download, true),
    SHARE("Share", R.drawable.quri_share, true),
    DELETE("Delete", R.drawable.quri_delete, true)

}
