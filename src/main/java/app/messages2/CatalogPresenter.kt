/*
 * Drives a message-catalog view through network calls: showCatalogList stores the view and
 * hideDialog clears it, while each request method subscribes through RxExtensions.subscribe and
 * reports back through the stored view. A response with code 200 goes to the view's success
 * callback, any other code shows the response message (empty text if null), and a failure shows
 * the throwable's message when it has one. Results go to whichever view is stored when they
 * arrive, and nowhere if none is.
 */
package app.messages2

import app.facility.TruckloadsApi
import app.messages.MessageCatalogCallback
import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse
import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse.MessageCatalog
import app.rx.RxExtensions

class CatalogPresenter : MessageCatalogCallback {
    private var view: app.messages.MessageCatalogListCallback? = null

    override fun showCatalogList(view: app.messages.MessageCatalogListCallback) {
        this.view = view
    }

    override fun hideDialog() {
        view = null
    }

    override fun editCatalog(catalog: MessageCatalog?) {
        // The request carries the catalog's main type, and a success hands the same catalog back
        // to the view.
        RxExtensions.subscribe(TruckloadsApi.readMessage(catalog?.mainType), onError = { throwable -> throwable.message?.let { view?.showMessage(it) } }, onNext = { response: MessageCatalogsResponse ->
            if (response.code == 200) view?.onCatalogAdded(catalog) else view?.showMessage(response.message.orEmpty())
        })
    }

    override fun showCatalog(catalog: MessageCatalog) {
        // Sends a delete for the catalog's main type; on code 200 the view is told this catalog
        // was removed.
        RxExtensions.subscribe(TruckloadsApi.deleteMessageCatalogs(catalog.mainType), onError = { throwable -> throwable.message?.let { view?.showMessage(it) } }, onNext = { response: MessageCatalogsResponse ->
            if (response.code == 200) view?.onCatalogRemoved(catalog) else view?.showMessage(response.message.orEmpty())
        })
    }

    override fun setLoading(loading: Boolean) {
        // With loading set, a failed request goes to the view as the throwable itself.
        RxExtensions.subscribe(TruckloadsApi.getMessageCatalogs(), onError = { throwable ->
            if (loading) view?.onLoadError(throwable) else throwable.message?.let { view?.showMessage(it) }
        }, onNext = { response: MessageCatalogsResponse ->
            if (response.code == 200) view?.onCatalogsLoaded(response.data) else view?.showMessage(response.message.orEmpty())
        })
    }
}
