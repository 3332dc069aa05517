/*
 * Submits document additions and edits and fetches document parameters and attributes, turning
 * each reply into a CommandState on state. Loading is raised first and cleared in every callback.
 * A reply counts as success only with code 200. Other codes and stream errors map to ErrorState,
 * FailureState or ErrorMessageState, depending on the call.
 */
package app.command.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fleet.TruckloadRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import request.ApproveRequest
import request.DocumentUpdateRequest
import response.AccountResponse
import response.SettingsResponse

class CommandViewModel : ViewModel() {

  val state = MutableLiveData<CommandState>()
  val loading = MutableLiveData<Boolean>()
  private var disposable: Disposable? = null

  /**
   * A missing code falls back to 400: null gives ErrorState(code = 400), while 503 keeps 503.
   * isAdd stays true to mark an add.
   */
  fun submitDocumentRequest(request: ApproveRequest) {
    loading.postValue(true)
    TruckloadRepository.addDocument(request)
      .subscribeBy(
        onError = {
          loading.postValue(false)
          state.postValue(ErrorState(
            message = it.message
          ))
        },
        onNext = {
          loading.postValue(false)
          if (it.code == null || it.code != 200) {
            state.postValue(ErrorState(
              code = it.code ?: 400,
              message = it.message
            ))
          } else {
            state.postValue(SuccessState())
          }
        }
      )
  }

  /**
   * Edit path: isAdd = false in both outcomes tells the observer an edit ran. Here the error code
   * is always the default 400.
   */
  fun submitAttributeRequest(request: DocumentUpdateRequest) {
    loading.postValue(true)
    TruckloadRepository.editDocument(request)
      .subscribeBy(
        onError = {
          loading.postValue(false)
          state.postValue(ErrorState(
            isAdd = false,
            message = it.message
          ))
        },
        onNext = {
          loading.postValue(false)
          if (it.code == null || it.code != 200) {
            state.postValue(
              ErrorState(
                isAdd = false,
                message = it.message
              ))
          } else {
            state.postValue(SuccessState(false))
          }
        }
      )
  }

  /**
   * Non-200 replies and stream errors both post FailureState. A 200 reply posts AttributeState
   * even when its data is null.
   */
  fun fetchAttribute(attributeType: String) {
    loading.postValue(true)
    TruckloadRepository.getDocumentAttribute(attributeType)
      .subscribeBy(
        onError = {
          loading.postValue(false)
          state.postValue(
            FailureState(it.message)
          )
          it.printStackTrace()
        },
        onNext = {
          loading.postValue(false)
          if (it.code == null || it.code != 200) {
            state.postValue(FailureState(it.message))
          } else {
            state.postValue(
              AttributeState(it.data))
          }
        }
      )
  }

  /**
   * Stream errors become ErrorMessageState and non-200 replies become FailureState, so observers
   * can tell transport failures from server refusals.
   */
  fun fetchCommandList() {
    loading.postValue(true)
    TruckloadRepository.getDocumentParams()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {
          loading.postValue(false)
          state.postValue(
            ErrorMessageState(it.message))
        },
        onNext = {
          loading.postValue(false)
          if (it.code == null || it.code != 200) {
            state.postValue(
              FailureState(it.message))
          } else {
            state.postValue(
              DataState(it.data))
          }
        }
      )
  }

  fun fetchCommandAndDetails() {
    loading.postValue(true)
    // zip waits for one item from each source and posts the pair as one DocumentAttributeState. An
    // error from either source ends both with FailureState. The handle is kept so cancelRequest
    // can stop it.
    disposable =
    Observable.zip(TruckloadRepository.getDocumentParams(),
      TruckloadRepository.getDocumentAttributeTypes(),
      BiFunction<SettingsResponse, AccountResponse, DocumentAttributeState> { t1, t2 ->
        DocumentAttributeState(t1, t2)
      })
      .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
        onError = {
          loading.postValue(false)
          state.postValue(
            FailureState(it.message))
        },
        onNext = {
          loading.postValue(false)
          state.postValue(it)
        }
      )
  }
  
  /**
   * Disposes only the subscription saved by fetchCommandAndDetails.
   */
  fun cancelRequest() {
    disposable?.dispose()
  }
}
