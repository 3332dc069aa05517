/*
 * Searches for similar loads using the parent's request and response flow, with three changes. The
 * request body also carries the "similar" rules from SettingsCache when they exist. Its response
 * groups new shipments and deleted ids into arrays of objects with an "items" field, and these are
 * flattened here into the single lists the parent expects. The endpoint depends on a flag that has
 * to be set through setUseCustomEndpoint before configureRequest reads getEndpointPath.
 */
package app.search

import app.session.SettingsCache
import app.util.ShipmentStateRepository
import com.google.gson.JsonElement
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.model.shipment.Shipment
import java.util.concurrent.atomic.AtomicInteger

class SimilarLiveloadSearchJob(
    tag: String,
    searchSince: String,
    criteria: SearchRequest
) : LiveloadSearchJob(tag, searchSince, criteria) {

    /**
     * Defaults to false, which selects "shipments/search/similar/liveloads".
     */
    private var useCustomEndpoint = false

    companion object {
        /** backs [nextId] **/
        private val similarRequestCounter = AtomicInteger()

        /** returns a unique incremental id */
        fun nextId() = similarRequestCounter.incrementAndGet()
    }

    private val similarEndpointPath: String
        get() = if (useCustomEndpoint) {
            "tl/shipments/search/similar/liveloads/custom"
        } else {
            "shipments/search/similar/liveloads"
        }

    override fun buildRequestBody() = super.buildRequestBody().apply {
        // Nothing is added when the settings or their rules are null.
        if (SettingsCache.infoSettings?.similarSearchRules != null) {
            this.add("similar", SettingsCache.infoSettings!!.similarSearchRules)
        }
    }

    /**
     * Unlike the parent, the "deleted_shipments" key must be present, because a missing key
     * throws. Groups whose "items" is missing or JSON null are skipped. For example,
     * [{"items":[1,2]},{"items":null}] yields [1, 2].
     */
    override fun parseDeletedShipmentIds(parser: JsonElement): List<Long> {
        return mutableListOf<Long>().apply {
            val deletedShipments = parser.asJsonObject.get("deleted_shipments").asJsonArray
            deletedShipments.map {
                it.asJsonObject.get("items")?.takeUnless { items -> items.isJsonNull }?.asJsonArray?.toList()
            }.forEach {
                it?.let { items ->
                    addAll(items.map { item -> item.asLong })
                }
            }
        }
    }

    /**
     * Each group's "items" is validated on its own, and the valid and invalid entries are
     * concatenated in group order. For example, groups with 2 and 1 valid shipments give 3.
     */
    override fun parseShipments(parser: JsonElement): ShipmentParseResult {
        val shipments = mutableListOf<Shipment>()
        val invalidShipments = mutableListOf<String>()

        parser.asJsonObject.get("new_shipments").asJsonArray.map {
            ShipmentStateRepository.parseValidShipments(it.asJsonObject.get("items"))
        }.forEach {
            shipments.addAll(it.shipments)
            invalidShipments.addAll(it.invalidShipments)
        }

        return ShipmentParseResult(shipments = shipments, invalidShipments = invalidShipments)
    }

    override fun getEndpointPath() = similarEndpointPath

    fun setUseCustomEndpoint(useCustom: Boolean) {
        useCustomEndpoint = useCustom
    }
}
