/*
 * Tab that, when empty at activity creation, fills itself with a DocumentListFragment pushed onto
 * its back stack.
 */
package app.drawer

import app.document.preview.DocumentListFragment

class DocumentsTabFragment : BaseTabFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadContent() {
        super.loadContent()
        addFragment(DocumentListFragment())
    }
}
