package com.dralerex.truckloads.utils.json

import app.util.AppLogger
import app.util.GsonProvider
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class JsonPairAdapter : TypeAdapter<List<JsonPair>>() {

    override fun read(input: JsonReader?): List<JsonPair> {
        val type = object : TypeToken<Map<String, String>>() {}.type
        val result = mutableListOf<JsonPair>()
        var objectMap: Map<String, String> = emptyMap()
        try {
            input?.beginArray()
            while (input!!.hasNext()) {
                // Each array element is one object; all its entries are merged into one map.
                // The whole element is read first so the reader always moves past it; an element
                // that is not a flat string map is logged and skipped.
                val element: JsonElement = GsonProvider.gson.fromJson(input, JsonElement::class.java)
                val newObjectMap: Map<String, String> = try {
                    GsonProvider.gson.fromJson(element, type)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    emptyMap()
                }

                // Later keys overwrite earlier ones, so duplicate keys across elements keep only
                // the last value and the first position.
                objectMap = objectMap + newObjectMap
            }
            for (k in objectMap) {
                result.add(JsonPair(k.key, k.value))
            }
            // Closes the array only after the map is built; on an exception, pairs merged so far
            // are dropped and an empty list is returned.
            input.endArray()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        return result
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: List<JsonPair>) {
        writer?.beginArray()
        for (pair in (value)) {
            writer?.beginObject()
            // Writes one single-entry object per pair, the same shape read expects.
            writer?.name(pair.first)?.value(pair.second)
            writer?.endObject()
        }
        writer?.endArray()
    }
}
