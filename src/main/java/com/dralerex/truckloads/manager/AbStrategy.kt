/*
 * Keeps a saved map from names to strategy strings, rebuilt from route options, with lookups that
 * fall back to defaults when a key is absent.
 */
package com.dralerex.truckloads.manager

import app.facility.RouteOption
import com.dralerex.truckloads.service.storage.LocalStorage
import com.dralerex.truckloads.service.storage.StorageSerializer
import com.dralerex.truckloads.service.storage.BaseModelRepository

object AbStrategy : BaseModelRepository<AbStrategy.Model>(Model::class.java, StorageSerializer()) {

    fun replaceAbMap(data: List<RouteOption>) {
        with(model.abMap) {
            clear()
            // Options lacking a name or strategy are skipped, and a repeated name keeps the last
            // strategy seen.
            data.forEach {
                val strategy = it.strategy
                it.name?.let { name ->
                    if (strategy != null) put(name, strategy)
                }
            }
        }
        model.save()
    }

    private fun getAbValue(key: String): String? = model.abMap[key]

    fun getBidProcess(): String = getAbValue("TlBidProcess") ?: "A"

    /**
     * Only the exact value "show" returns true, and a missing key gives false.
     */
    fun isCommandScanShown(): Boolean = getAbValue("TlCommandScanRc") == "show"

    class Model(
        val abMap: MutableMap<String, String> = HashMap()
    ) : LocalStorage(StorageSerializer())
}
