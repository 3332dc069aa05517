/*
 * Converts EquipmentDetailed to and from a JSON object whose values are string arrays, such as
 * {"a":["x","y"]}. Both directions go through the shared GsonProvider.gson instance rather than
 * the passed context.
 */
package com.dralerex.truckloads.utils.json

import app.util.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.dralerex.truckloads.model.shipment.EquipmentDetailed
import java.lang.reflect.Type

class EquipmentDetailedDeserializer : JsonDeserializer<EquipmentDetailed>, JsonSerializer<EquipmentDetailed> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EquipmentDetailed {
        // A TypeToken subclass keeps the generic map type, which a plain class literal would
        // erase.
        val type = object : TypeToken<HashMap<String, List<String>>>() {}.type
        val data: HashMap<String, List<String>> = GsonProvider.gson.fromJson(json, type)
        return EquipmentDetailed(data)
    }

    override fun serialize(src: EquipmentDetailed?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Only the details map is written, in the shape deserialize reads back, and a null src
        // yields JsonNull.
        return GsonProvider.gson.toJsonTree(src?.details)
    }

}
