/*
 * Runs document delete, reassign, list and email calls through the repository and turns each reply
 * into a SendState posted on state, with loading raised before the call and cleared in its
 * callbacks. Observers tell results apart by state class and success flag. Only searchFiles keeps
 * its subscriptions, so a new search cancels the previous one and onCleared stops both.
 */
package app.command.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.document.FilterCriteria
import app.document.hasAnyFilter
import app.document.toRequest
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import com.dralerex.truckloads.model.command.CommandOperator
import com.dralerex.truckloads.view.document.model.CommandListDocument
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import request.DocumentSearchRequest
import request.EmailRequest

class CommandListViewModel : ViewModel() {
  private var emptyAction: () -> Unit = {}

  val state = MutableLiveData<SendState>()
  private var searchDisposable: Disposable? = null
  val loading = MutableLiveData<Boolean>()


  /**
   * Deletes the document by id and does nothing when the id is null. Code 200 with message
   * "success" posts DocumentState(true, doc), so the observer knows which item went. Another 200
   * message or a stream error posts the default failed state. A non-200 or null code posts no
   * state.
   */
  fun fetchDocumentStatus(doc: CommandListDocument) {
    doc.documentId?.toLong()?.let {
      loading.postValue(true)
      TruckloadRepository.deleteDocument(it)
        .subscribeBy(
          onError = {
            loading.postValue(false)
            state.postValue(DocumentState())
            it.printStackTrace()
          },
          onNext = {
            loading.postValue(false)
            if (it.code != null && it.code == 200) {
              if (it.message == "success")
                state.postValue(DocumentState(true, doc))
              else state.postValue(DocumentState())
            }
          }
        )
    }
  }

  /**
   * Reassigns under the "document" type and needs both ids. Code 200 with "success" posts
   * OperatorState(true, owner). Code 200 with another message, code 500 or a null code each post
   * the default failed state.
   */
  fun assignOperator(doc: CommandListDocument, owner: CommandOperator) {
    owner.id?.toLong()?.let {
      loading.postValue(true)
      doc.documentId?.toLong()?.let { documentId ->
        TruckloadRepository.reassignOwnerUser("document", it, documentId)
          .subscribeBy(
            onError = {
              loading.postValue(false)
              state.postValue(OperatorState())
              it.printStackTrace()
            },
            onNext = {
              loading.postValue(false)
              if (it.code == null || it.code != 200) {
                state.postValue(OperatorState())
              } else if (it.message == "success") {
                state.postValue(OperatorState(true, owner))
              } else {
                state.postValue(OperatorState())
              }
            }
          )
      }

    }
  }

  /**
   * With no active filter, a plain page request is sent. doFinally clears loading on success,
   * error or disposal. Values are assigned, not posted, so LiveData needs these callbacks on the
   * main thread. A reply without data becomes a failed FilesState carrying the server message.
   */
  fun fetchFiles2(page: Int, size: Int, filter: FilterCriteria) {
    val request = if (filter.hasAnyFilter()) filter.toRequest(
      page,
      size
    ) else DocumentSearchRequest(page, size)
    val observable = TruckloadRepository
      .listDocuments(request)
      .doOnSubscribe { loading.value = true }
      .doFinally { loading.value = false }
    observable.subscribeBy(
      onError = { throwable ->
        state.value =
          FilesState(false, error = ErrorMessages.messageFor(throwable))
      },
      onNext = {
        state.value = it.data?.let { data ->
          FilesState(
            true,
            data = data.documents
          )
        } ?: FilesState(
          false,
          error = it.message
        )
      }
    )
  }

  fun searchFiles(page: Int, size: Int, filter: FilterCriteria) {
    // Dropping the earlier delayed indicator and request keeps an older, slower reply from
    // overwriting a newer search.
    searchDisposable?.dispose()
    fetchDisposable?.dispose()
    val request = if (filter.hasAnyFilter())
      filter.toRequest(
        page,
        size
      ) else DocumentSearchRequest(page, size)

    // Loading only turns on if no result arrives within 300 ms. A reply at 120 ms disposes this
    // task first, so the indicator never appears.
    searchDisposable = AndroidSchedulers.mainThread().scheduleDirect({ loading.value = true }, 300, TimeUnit.MILLISECONDS)
    val observable = TruckloadRepository
      .listDocuments(request)
      .debounce(300, TimeUnit.MILLISECONDS)

    fetchDisposable = observable.subscribeBy(
      onError = {
        searchDisposable?.dispose()
        loading.postValue(false)
        state.postValue(FilesState(false, null, ErrorMessages.messageFor(it)))
      },
      onNext = {
        searchDisposable?.dispose()
        loading.postValue(false)
        it.data?.let { data -> state.postValue(FilesState(true, data.documents)) } ?: state.postValue(
          FilesState(
            false,
            error = it.message
          )
        )
      }
    )
  }

  /**
   * Sends the document email. Success is OperatorState(true) with no operator. As in the delete
   * call, a non-200 or null code posts nothing.
   */
  fun updateCommand(request: EmailRequest) {
    loading.postValue(true)
    TruckloadRepository.sendDocumentEmail(request)
      .subscribeBy(
        onError = {
          loading.postValue(false)
          state.postValue(OperatorState())
          it.printStackTrace()
        },
        onNext = {
          loading.postValue(false)
          if (it.code != null && it.code == 200) {
            if (it.message == "success")
              state.postValue(OperatorState(true))
            else state.postValue(OperatorState())
          }
        }
      )
  }

  private var fetchDisposable: Disposable? = null

  /**
   * Stops a pending indicator or search result from reaching state once the owner is gone.
   */
  override fun onCleared() {
    super.onCleared()
    searchDisposable?.dispose()
    fetchDisposable?.dispose()
  }
}
