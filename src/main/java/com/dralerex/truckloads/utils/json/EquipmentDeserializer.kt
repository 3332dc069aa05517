/*
 * Converts Equipment to and from its service key string in JSON. Writing emits serviceKey. Reading
 * matches the key without regard to case and otherwise falls back to the constant name.
 */
package com.dralerex.truckloads.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dralerex.truckloads.model.shipment.Equipment
import java.lang.reflect.Type

class EquipmentDeserializer : JsonDeserializer<Equipment>, JsonSerializer<Equipment> {
    override fun serialize(src: Equipment?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Wrap the key in a temporary object to get it back as a primitive (or JsonNull)
        val json = JsonObject()
        json.addProperty("prop", src?.serviceKey)
        return json["prop"]
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Equipment? {
        // The text is lowercased before lookup, so "FLATBED" is looked up as "flatbed".
        val serviceKey = Equipment.byServiceKey(json?.asString?.lowercase())
        if (serviceKey == null)
            // When no key matches, the original text, not lowercased, goes to valueOf, so a
            // constant name such as "FLATBED" still resolves.
            return Equipment.valueOf(json?.asString!!)
        return serviceKey
    }

}
