/*
 * Wraps a plain Gson without the custom adapters that GsonProvider registers.
 */
package app.util

import com.google.gson.Gson

object JsonUtils {

    private var gson : Gson = Gson()

    fun <T : Any> fromJson(json: String, clazz: Class<T>): T {
        return gson.fromJson(json, clazz)
    }

    fun toJson(any: Any): String {
        return gson.toJson(any)
    }

}
