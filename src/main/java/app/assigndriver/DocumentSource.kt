package app.assigndriver

import java.io.Serializable

/**
 * Where a command page is opened from the More tabs, the drawer or a load/driver screen.
 */
object DocumentSource {

    /**
     * The command pages; the value is stored in fragment arguments. path is the page's place in
     * the command center.
     */
    enum class NaviList(val title: String, val path: String) : Serializable {
        ELD("ELD", "eld"),
        DOCUMENTS("Documents", "documents"),
        ACCOUNTING("Accounting", "accounting"),
        ASSETS("Assets", "assets"),
        CONTACTS("Contacts", "contacts"),
        SCHEDULE("Schedule", "schedule")
    }
}
