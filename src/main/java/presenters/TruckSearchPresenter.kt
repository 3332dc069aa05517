package presenters

import app.facility.TruckloadsApi
import app.tools.TruckSearchFragment
import com.dralerex.truckloads.jobs.response.HttpErrorResponse
import io.reactivex.disposables.Disposable

/**
 * Capacity indicator tool: asks for the pickup and drop-off scores of the lane the screen shows
 * and hands them, or the failure, to the screen.
 */
class TruckSearchPresenter {
    private var view: TruckSearchFragment? = null
    private var request: Disposable? = null

    fun attach(view: TruckSearchFragment) {
        this.view = view
    }

    fun detach() {
        request?.dispose()
        view = null
    }

    /** Nothing is asked until both ends of the lane are known. */
    fun refresh() {
        val search = view?.buildSearchRequest() ?: return
        request?.dispose()
        request = TruckloadsApi.getCapacityIndicator(search)
            .subscribe({ response ->
                val data = response.data
                if (response.code == 200 && data != null) {
                    view?.setPickupScore(data.pickUpScore)
                    view?.setDropOffScore(data.dropOffScore)
                    view?.showResults()
                } else {
                    view?.showCalculateError(HttpErrorResponse(response.code, null))
                }
            }, { error ->
                val apiError = (error as? TruckloadsApi.ApiErrorException)?.errorResponse
                view?.showCalculateError(apiError?.let { HttpErrorResponse(it.code, it.message) } ?: error as? HttpErrorResponse)
            })
    }
}
