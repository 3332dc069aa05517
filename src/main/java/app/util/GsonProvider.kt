/*
 * Builds three Gson instances from one shared GsonBuilder that carries custom deserializers for
 * EquipmentDetailed, Equipment and LoadSize.
 */
package app.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.EquipmentDetailed
import com.dralerex.truckloads.utils.json.EquipmentDeserializer
import com.dralerex.truckloads.utils.json.EquipmentDetailedDeserializer
import com.dralerex.truckloads.utils.json.LoadSizeDeserializer

object GsonProvider {

    val gson: Gson
    private val gsonSerializeNulls: Gson
    val gsonSnakeCase: Gson

    init {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            EquipmentDetailed::class.java,
            EquipmentDetailedDeserializer()
        )
        gsonBuilder.registerTypeAdapter(Equipment::class.java, EquipmentDeserializer())
        gsonBuilder.registerTypeAdapter(LoadSize::class.java, LoadSizeDeserializer())
        // create() snapshots the builder, so later setter calls don't affect gson. The order
        // matters because each setter mutates the same builder.
        gson = gsonBuilder.create()
        gsonSnakeCase = gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        // Resets naming to IDENTITY so this instance keeps Java field names while writing null
        // fields, still with all three adapters.
        gsonSerializeNulls = gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).serializeNulls().create()
    }
}
