package app.messages2

import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.messages.SubMessageCallback
import io.reactivex.disposables.Disposable

/**
 * Loads the sub-messages of one main type. With nextPage set, the id of the first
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
    fun loadSubMessages(nextPage: Boolean) {
        disposable?.dispose()
        // A null id asks for the first page; with nextPage, e.g. 42 from the last page, it is sent
        // as the cursor.
        val messageId = if (nextPage) lastMessageId else null
        disposable = TruckloadsApi.getSubMessages(mainType, messageId)
            .subscribe({ response ->
                if (response.code == 200) {
                    // An empty or missing page sets the cursor back to null, so the next top load
                    // starts from the first page.
                    lastMessageId = response.data.data?.firstOrNull()?.id
                    view?.onSubMessagesLoaded(nextPage, response.data.hasMore, response.data)
                } else {
                    view?.onSubMessageError(nextPage, response.message)
                }
            }, { throwable ->
                view?.onSubMessageError(nextPage, ErrorMessages.messageFor(throwable))
            })
    }

    fun loadMore() = loadSubMessages(true)
    fun refresh() = loadSubMessages(false)
}
