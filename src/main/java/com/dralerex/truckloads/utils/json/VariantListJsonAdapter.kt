package com.dralerex.truckloads.utils.json

import app.util.AppLogger
import app.util.GsonProvider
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
                // Values are parsed as Float, so a non-numeric amount aborts the whole read and
                // returns an empty list.
                val newObjectMap: Map<String, Float> = GsonProvider.gson.fromJson(input, type)

                // A repeated variant name keeps only its last amount, e.g. [{"a":1},{"a":2}] reads
                // as one variant a=2.
                objectMap = objectMap + newObjectMap
            }
            for (k in objectMap) {
                result.add(Variant(k.key, k.value))
            }
            // The reader is left mid-array if an element fails, since the catch skips this call.
            input.endArray()
        } catch (e: Exception) {
            AppLogger.logException(e)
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
