/*
 * Declares the results of catalog list work: a loaded list or a load error, a text message to
 * show, an added catalog (which may be null) and a removed catalog.
 */
package app.messages

import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse.MessageCatalog

interface MessageCatalogListCallback {
    fun showMessage(message: String)
    fun onCatalogsLoaded(catalog: List<MessageCatalog>)
    fun onLoadError(throwable: Throwable)
    fun onCatalogAdded(catalog: MessageCatalog?)
    fun onCatalogRemoved(catalog: MessageCatalog)
}
