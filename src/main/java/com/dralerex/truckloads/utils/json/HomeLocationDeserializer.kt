/*
 * Reads HomeLocation with the snake_case Gson from GsonProvider, so snake_case JSON keys map onto
 * its fields. Any parse failure is printed and becomes null rather than propagating to the
 * enclosing parse.
 */
package com.dralerex.truckloads.utils.json

import app.util.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dralerex.truckloads.model.user.HomeLocation
import java.lang.reflect.Type

class HomeLocationDeserializer : JsonDeserializer<HomeLocation?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HomeLocation? {
        return try {
            val gson = GsonProvider.gsonSnakeCase
            gson.fromJson(json, HomeLocation::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
