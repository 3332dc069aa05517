package app.messages2

import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.messages.SubMessageCallback
import io.reactivex.disposables.Disposable

/**
 * Loads the sub-messages of one main type. With loadTop set, the id of the first
 * message of the last loaded page is sent along as the cursor.
 */
class SubMessagePresenter(private val mainType: String?) {
    private var view: SubMessageCallback? = null
    private var disposable: Disposable? = null
    private var lastMessageId: Long? = null

    fun attachView(view: SubMessageCallback) {
        this.view = view
    }

    fun detachView() {
        disposable?.dispose()
        disposable = null
        view = null
    }

    /**
     * Disposing first means only the newest request can write lastMessageId or call the view.
     */
    fun loadSubMessages(loadTop: Boolean) {
        disposable?.dispose()
        // A null id asks for the first page; with loadTop, e.g. 42 from the last page, it is sent
        // as the cursor.
        val messageId = if (loadTop) lastMessageId else null
        disposable = TruckloadsApi.getSubMessages(mainType, messageId)
            .subscribe({ response ->
                if (response.code == 200) {
                    // An empty or missing page sets the cursor back to null, so the next top load
                    // starts from the first page.
                    lastMessageId = response.data.data?.firstOrNull()?.id
                    view?.onSubMessagesLoaded(loadTop, response.data.hasMore, response.data)
                } else {
                    view?.onSubMessageError(loadTop, response.message)
                }
            }, { throwable ->
                view?.onSubMessageError(loadTop, ErrorMessages.messageFor(throwable))
            })
    }

    fun loadMore() = loadSubMessages(true)
    fun refresh() = loadSubMessages(false)
}
