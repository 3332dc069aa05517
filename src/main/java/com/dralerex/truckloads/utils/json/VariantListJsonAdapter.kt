package com.dralerex.truckloads.utils.json

import app.util.AppLogger
import app.util.GsonProvider
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dralerex.truckloads.jobs.response.info.Variant
import java.io.IOException

class VariantListJsonAdapter: TypeAdapter<List<Variant>>() {

    override fun read(input: JsonReader?): List<Variant> {
        val type = object : TypeToken<Map<String, Float>>() {}.type
        val result = mutableListOf<Variant>()
        var objectMap: Map<String, Float> = emptyMap()
        try {
            input?.beginArray()
            while (input!!.hasNext()) {
                // Values are parsed as Float. The whole element is read first so the reader always
                // moves past it; an element with a non-numeric amount is logged and skipped.
                val element: JsonElement = GsonProvider.gson.fromJson(input, JsonElement::class.java)
                val newObjectMap: Map<String, Float> = try {
                    GsonProvider.gson.fromJson(element, type)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    emptyMap()
                }

                // A repeated variant name keeps only its last amount, e.g. [{"a":1},{"a":2}] reads
                // as one variant a=2.
                objectMap = objectMap + newObjectMap
            }
            for (k in objectMap) {
                result.add(Variant(k.key, k.value))
            }
            // A value that is not an array is logged and rethrown, so the read fails as a whole.
            input.endArray()
        } catch (e: Exception) {
            AppLogger.logException(e)
            throw e
        }
        return result
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: List<Variant>) {
        writer?.beginArray()
        // Destructures Variant into name and amount, so its first two component functions must
        // stay in that order.
        for ((name, amount) in value) {
            writer?.beginObject()
            writer?.name(name)?.value(amount)
            writer?.endObject()
        }
        writer?.endArray()
    }
}
