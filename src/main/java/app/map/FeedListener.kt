/*
 * Callback contract through which feed components report clicks, conversation picks, retry,
 * refresh and paging, route results for an adapter position, messages and a chosen hour range back
 * to their host.
 */
package app.map

import android.view.View
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.model.im.Conversation

interface FeedListener {
    fun onViewClicked(view: View)

    fun onConversationSelected(conversation: Conversation)

    fun onRetry()

    fun onDone()

    fun onPause2()
    fun onResume2()

    fun onRefreshStarted()

    fun onRouteLoaded(adapterPosition: Int, route: MapRouteResponse?)

    fun onMessage(message: String?)
    fun onRangeChanged(fromHour: Long, toHour: Long)

    fun onLoadMore()
}
