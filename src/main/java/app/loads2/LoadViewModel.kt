/*
 * Drives the loads screen by merging server loads with loads stored on the device through
 * CommandLoadLocalManager, and by cancelling, deleting, counting and uploading loads. Every
 * outcome goes to the single loads LiveData as a Result2 subtype, so observers must switch on the
 * concrete type. fetching covers list queries, mutating covers cancel, delete and upload, and
 * loadAvailableLoads sets neither. Cancel, server delete and count run only when UserSession
 * reports carrier info.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.loads.LoadFilter
import app.loads.LoadGroup
import app.loads.toSearchRequest
import app.session.UserSession
import com.dralerex.truckloads.file.command.CommandLoadLocalManager
import com.dralerex.truckloads.model.command.CommandLoad
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import request.LoadListRequest2
import request.LoadSearchRequest
import response.LoadItem

class LoadViewModel : ViewModel() {
    val loads = MutableLiveData<Result2>()
    val fetching = MutableLiveData<Boolean>()
    val mutating = MutableLiveData<Boolean>()

    /**
     * Errors report the requested page, with null treated as 0. On success, an unfiltered first
     * page of type all or unassignedLoads has the device's local loads placed ahead of the server
     * loads. For example, 2 local loads and 20 server loads give a list of 22 with count 2 and
     * total taken from the server.
     */
    private fun fetchLoads2(request: LoadListRequest2, skipLocal: Boolean) {
        TruckloadRepository
            .searchLoads(request)
            .doOnSubscribe { fetching.value = true }
            .doFinally { fetching.value = false }
            .subscribeBy(
                onError = {
                    loads.value = PagedLoadResponse(
                        false, error = ErrorMessages.messageFor(it), page = request.page ?: 0
                    )
                },
                onNext = { response ->
                    val list = mutableListOf<CommandLoad>()
                    var count = 0
                    val page = request.page
                    if (!skipLocal && page == 0 &&
                        (request.type == "all" || request.type == "unassignedLoads")
                    ) {
                        // get local loads
                        val locals = CommandLoadLocalManager().getLoads().toMutableList()
                        // count stays 0 unless local loads were prepended; a null page never
                        // matches 0.
                        count = locals.size
                        list.addAll(locals)
                    }
                    val items = response.data?.loads ?: emptyList()
                    list.addAll(items)
                    loads.value = PagedLoadResponse(
                        true, list, null, response.data?.total ?: 0, count, page ?: 0
                    )
                })
    }

    /**
     * Returns without publishing anything when the load has no id or the session lacks carrier
     * info. Otherwise it marks the load canceled on the server with the given reason, and only
     * status 200 counts as success.
     */
    fun cancelLoad2(load: CommandLoad, reason: String) {
        val id = load.id ?: return
        if (UserSession.hasCarrierInfo()) {
            TruckloadRepository
                .deleteDispatchLoad(LoadSearchRequest("canceled", listOf(id), reason))
                .doOnSubscribe { mutating.value = true }
                .doFinally { mutating.value = false }
                .subscribeBy(
                    onError = { loads.value = LoadResultWithLoad(load, false, it.message) },
                    onNext = {
                        if (it.statusCode == 200) {
                            loads.value = LoadResultWithLoad(load, true)
                        } else {
                            loads.value = LoadResultWithLoad(load, false, it.errorMessage)
                        }
                    }
                )
        }
    }

    /**
     * A load with no id is removed from device storage and reported as succeeding at once. A
     * server load needs carrier info; without it, a failure is published and no request is sent.
     */
    fun deleteLoad2(load: CommandLoad) {
        // local or server
        if (load.id == null) {
            CommandLoadLocalManager().removeLoad(load)
            // postValue is used because this branch runs in the caller's thread instead of an Rx
            // callback.
            loads.postValue(LoadActionResult(load, true))
        } else {
            if (UserSession.hasCarrierInfo()) {
                TruckloadRepository
                    .deleteDispatchLoad(LoadSearchRequest("delete", listOf(load.id ?: 0L), ""))
                    .doOnSubscribe { mutating.value = true }
                    .doFinally { mutating.value = false }
                    .subscribeBy(
                        onError = { loads.value = LoadActionResult(load, false, it.message) },
                        onNext = {
                            if (it.statusCode == 200) {
                                loads.value = LoadActionResult(load, true)
                            } else {
                                loads.value = LoadActionResult(load, false, it.errorMessage)
                            }
                        }
                    )
            } else {
                loads.value = LoadActionResult(load, false, "Delete Load Failed")
            }
        }
    }

    /**
     * With carrier info, the server's count list is published along with the number of local loads
     * as localCount. Without it, a single Available entry holding the local load count is
     * published.
     */
    fun loadAvailableLoads() {
        if (UserSession.hasCarrierInfo()) {
            TruckloadRepository.countLoads()
                .subscribeBy(
                    onError = {
                        loads.value = LocalListResult(false, error = it.message)
                    },
                    onNext = {
                        val count = CommandLoadLocalManager().getLoads().size
                        if (it.code == 200) {
                            loads.value = LocalListResult(true, it.data, localCount = count)
                        } else {
                            loads.value = LocalListResult(
                                false, error = it.message)
                        }
                    }
                )
        } else {
            val locals = CommandLoadLocalManager().getLoads()
            val list =
                listOf(
                    LoadItem(locals.size, "Available", null)
                )

            // Sets the value on the main thread, because setValue is required there and this
            // branch runs in the caller's thread.
            AndroidSchedulers.mainThread().scheduleDirect {
                loads.value = LocalListResult(true, list)
            }
        }
    }

    /**
     * Offers three paths. local reads only device loads, and the list is empty unless type is the
     * All or ToAssign key. A filter builds a search request that never merges local loads.
     * Otherwise a plain paged request lets fetchLoads2 prepend local loads on page 0.
     */
    fun requestLoads(local: Boolean, page: Int, size: Int, type: String, filter: LoadFilter?) {
        val localLoad = (type == LoadGroup.All.serviceKey || type == LoadGroup.ToAssign.serviceKey)
        if (local) {
            val list =
                if (localLoad) CommandLoadLocalManager().getLoads().toMutableList() else mutableListOf()
            // load local loads
            loads.postValue(
                PagedLoadResponse(
                    true, list, count = list.size, page = page, local = true
                )
            )

        } else if (filter != null) {
            val request = filter.toSearchRequest(type)
            request.page = page
            request.size = size
            // skipLocal is true, so filtered results contain server loads only.
            fetchLoads2(request, true)
        } else {
            fetchLoads2(
                LoadListRequest2(page, size, type), false
            )
        }
    }

    /**
     * Sends the given local loads to the server and removes them from device storage only on
     * status 200, so a failed upload keeps them for a later attempt.
     */
    fun uploadLocalLoads(loads: List<CommandLoad>) {
        TruckloadRepository
            .createLoad(loads)
            .doOnSubscribe { mutating.value = true }
            .doFinally { mutating.value = false }
            .subscribeBy(
                onError = { this.loads.value = SimpleResult2(false, error = it.message) },
                onNext = {
                    if (it.statusCode == 200) {
                        CommandLoadLocalManager().removeLoads(loads)
                        val list = CommandLoadLocalManager().getLoads()
                        this.loads.value = SimpleResult2(true)
                    } else {
                        this.loads.value = SimpleResult2(false, error = it.errorMessage)
                    }
                }
            )
    }
}
