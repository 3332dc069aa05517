package app.session

import io.reactivex.schedulers.Schedulers
import app.prefs.AppPrefs
import app.util.PrefUtils
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.geo.LocationAddress
import io.reactivex.Observable

/**
 * Keeps a list of the most recent search filters and addresses the user has selected.
 *
 * All lists are loaded from and saved to [AppPrefs]:
 * - Recent search filters
 * - Recent pickup/dropoff location address lists
 * - Recent text-search strings
 */
object RecentSearches {

    private var filters: MutableList<Filter> = ArrayList()

    private var searchTexts: MutableList<String> = ArrayList()

    private var pickupAddresses: MutableList<LocationAddress> = ArrayList()
    private var dropoffAddresses: MutableList<LocationAddress> = ArrayList()

    init {
        // Stored filters are passed through migrateValues on load, before any use.
        AppPrefs.getRecentSearches()?.let {
            filters = it
            for (filter in filters) {
                filter.migrateValues()
            }
        }

        AppPrefs.getRecentLocations()?.let { pickupAddresses = it }
        AppPrefs.getRecentDropoffLocations()?.let { dropoffAddresses = it }
        AppPrefs.getRecentFacilitySearches()?.let { searchTexts = it }
    }

    private fun persistDropoffAddresses() {
        Observable.fromCallable { writeDropoffAddresses() }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /** Writes the dropoff address list to AppPrefs. */
    private fun writeDropoffAddresses() {
        AppPrefs.setRecentDropoffLocations(dropoffAddresses)
    }

    private fun persistSearchTexts() {
        Observable.fromCallable { writeSearchTexts() }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /** Writes the search strings list to AppPrefs. */
    private fun writeSearchTexts() {
        AppPrefs.setRecentFacilitySearches(searchTexts)
    }

    private fun persistFilters() {
        val snapshot: MutableList<Filter> = ArrayList(filters)
        Observable.fromCallable { writeFilters(snapshot) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /** Writes the filters list to AppPrefs. */
    private fun writeFilters(list: List<Filter>) {
        AppPrefs.setRecentSearches(list)
    }

    private fun persistPickupAddresses() {
        Observable.fromCallable { writePickupAddresses() }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /** Writes the pickup address list to AppPrefs. */
    private fun writePickupAddresses() {
        AppPrefs.setRecentLocations(pickupAddresses)
    }

    private fun insertRecentAddress(list: MutableList<LocationAddress>, location: LocationAddress) {
        // Matching uses equality. An equal address is moved to the front instead of being stored
        // twice.
        if (list.contains(location)) {
            list.remove(location)
        }

        list.add(0, location)

        // The list is capped at 10 entries, and the entry at the end (the oldest) is dropped.
        if (list.size > 10) {
            list.remove(list.last())
        }
    }

    /**
     * Adds [filterToAdd] to the recent list (or moves it to front if already present).
     * Limits list size to 10 entries.
     *
     * @param filterToAdd The filter to remember.
     * @param dontTrigger If true, does not set the "on_new_search_filter_saved" flag.
     */
    fun addFilter(filterToAdd: Filter, dontTrigger: Boolean = false) {
        val filterCopy = Filter(filterToAdd)
        // Entries are matched by hashCodeForRecent, so filters that differ only in fields it
        // leaves out count as the same entry.
        val ind = filters.indexOfFirst { it.hashCodeForRecent() == filterCopy.hashCodeForRecent() }
        // The flag is set for a new filter or for one moved up from further down. It is not set
        // when the filter was already the newest.
        if (!dontTrigger && ind != 0) {
            PrefUtils.putBoolean2("on_new_search_filter_saved", true)
        }

        if (ind >= 0) filters.removeAt(ind)
        filters.add(0, filterCopy)

        //reduce size of history
        if (filters.size > 10) {
            filters = filters.dropLast(1).toMutableList()
        }

        persistFilters()
    }

    fun addAddress(location: LocationAddress, type: RecentAddressType) {
        when (type) {
            RecentAddressType.PICKUP -> {
                insertRecentAddress(pickupAddresses, location)
                persistPickupAddresses()
            }
            RecentAddressType.DROPOFF -> {
                insertRecentAddress(dropoffAddresses, location)
                persistDropoffAddresses()
            }
        }
    }

    fun addSearchText(input: String) {
        // searchTexts is kept oldest first, so a repeated text moves to the end.
        if (searchTexts.contains(input)) {
            searchTexts.remove(input)
            searchTexts.add(input)
        } else {
            val maxItems = 5
            if (searchTexts.size < maxItems) {
                searchTexts.add(input)
            } else {
                // Removes just enough from the front to make room for one. For example, with 7
                // stored, 3 are removed, leaving 4; adding the new one gives 5.
                val num = searchTexts.size - maxItems + 1
                for (i in 1..num) {
                    searchTexts.removeFirst()
                }
                searchTexts.add(input)
            }
        }
        persistSearchTexts()
    }

    fun removeFilter(filterToDelete: Filter) {
        // Removal uses equality, not hashCodeForRecent.
        filters.remove(filterToDelete)
        persistFilters()
    }

    /** @return a copy of the list, newest first. */
    fun getSearchTexts(): List<String> {
        // The stored list is oldest first, so the copy is reversed.
        val returnList: MutableList<String> = ArrayList()
        returnList.addAll(searchTexts)
        returnList.reverse()
        return returnList
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getDropoffAddresses(): List<LocationAddress> = dropoffAddresses

    fun getPickupAddresses(): List<LocationAddress> = pickupAddresses

    fun getFilters(): List<Filter> = filters
}
