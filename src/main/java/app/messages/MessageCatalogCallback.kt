/*
 * Declares UI actions for message catalogs: show one, edit one (null is accepted), list them
 * through a MessageCatalogListCallback, hide the dialog and switch the loading state.
 */
package app.messages

import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse.MessageCatalog

interface MessageCatalogCallback {

    fun showCatalog(catalog: MessageCatalog)
    fun showCatalogList(callback: MessageCatalogListCallback)
    fun editCatalog(catalog: MessageCatalog?)
    fun hideDialog()
    fun setLoading(isLoading: Boolean)
}
