/*
 * Maps LoadSize to its serverKey string in JSON, and back by server value.
 */
package com.dralerex.truckloads.utils.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dralerex.truckloads.model.filter.LoadSize
import java.lang.reflect.Type

class LoadSizeDeserializer : JsonDeserializer<LoadSize>, JsonSerializer<LoadSize> {
    override fun serialize(src: LoadSize?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Wrap the key in a temporary object to get it back as a primitive (or JsonNull)
        val json = JsonObject()
        json.addProperty("prop", src?.serverKey)
        return json["prop"]
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LoadSize? {
        // Input is lowercased before byServerValue, so matching ignores case. Unlike the Equipment
        // deserializer there is no fallback to the constant name, and whatever byServerValue gives
        // for an unknown key is returned.
        return LoadSize.byServerValue(json?.asString?.lowercase())
    }

}
