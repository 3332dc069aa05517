package app.weldarix

import app.prefs.AppPrefs
import app.session.RecentSearches
import app.util.PrefUtils
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.view.post_truck.PostTruck

/**
 * Trucks kept on the device: posts that could not be sent yet ("failed", stored in AppPrefs until
 * they are posted) and the truck recommended from the newest search ("recommend").
 */
object PostTruckHistory {

    fun getTruckList(): List<PostTruck> =
        AppPrefs.getPostTruckList().orEmpty().onEach { it.localType = "failed" }

    /**
     * Keeps [truck] for a later post. A truck for the same lane is not stored twice: the stored
     * one comes back with exist set.
     */
    fun saveTruck(truck: PostTruck): PostTruck {
        val list = getTruckList().toMutableList()
        val stored = list.firstOrNull { sameLane(it, truck) }
        if (stored != null) {
            stored.exist = true
            return stored
        }
        // Local trucks get a negative id so they never clash with posted ones.
        val saved = truck.copy(id = -System.currentTimeMillis(), localType = "failed", exist = false)
        list.add(0, saved)
        AppPrefs.setPostTruckList(list)
        return saved
    }

    fun removeTruck(truck: PostTruck) {
        val list = getTruckList().filter { it.id != truck.id }
        AppPrefs.setPostTruckList(list)
    }

    /**
     * The truck a search stands for: its equipment at its pickup, or null when the search has
     * neither.
     */
    fun createFromFilter(filter: Filter, localType: String): PostTruck? {
        val truck = PostTruckFilters.toPostTruck(filter)
        if (truck.equipment.isNullOrEmpty() || truck.pickup == null) return null
        return truck.copy(localType = localType)
    }

    /**
     * After a new search was saved to the recent searches, its truck is offered for posting until
     * it is posted (which clears "on_new_search_filter_saved").
     */
    fun getRecommendedTruck(): PostTruck? {
        if (!PrefUtils.getBoolean2("on_new_search_filter_saved", false)) return null
        val filter = RecentSearches.getFilters().firstOrNull() ?: return null
        return createFromFilter(filter, "recommend")
    }

    private fun sameLane(a: PostTruck, b: PostTruck): Boolean =
        a.equipment == b.equipment && a.pickup?.address == b.pickup?.address &&
            a.drop_off?.address == b.drop_off?.address && a.statesList == b.statesList
}
