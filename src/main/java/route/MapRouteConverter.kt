/*
 * Converts a route's points to and from a flat byte array for Room, storing each point as two
 * doubles, lat then lng, so n points take n × 16 bytes.
 */
package route

import androidx.room.TypeConverter
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import java.nio.ByteBuffer

class MapRouteConverter {

    @TypeConverter
    fun fromBytes(array: ByteArray): List<MapRouteResponse.MapRoute> {
        // The double view is made before the put and shares the same bytes, so its limit is
        // array.size / 8; e.g. 32 bytes give 4 doubles and so 2 points.
        val byteBuffer = ByteBuffer.allocate(array.size)
        val doubleBuffer = byteBuffer.asDoubleBuffer()
        byteBuffer.put(array)

        val result = ArrayList<MapRouteResponse.MapRoute>()
        for (i in 0 until doubleBuffer.limit() step 2) {
            result.add(MapRouteResponse.MapRoute(doubleBuffer.get(i), doubleBuffer.get(i + 1)))
        }
        return result
    }

    @TypeConverter
    fun toBytes(list: List<MapRouteResponse.MapRoute>): ByteArray {
        val doubleSize = Double.SIZE_BYTES
        val coordsCount = list.size * 2
        val byteSize = doubleSize * coordsCount

        val byteBuffer = ByteBuffer.allocate(byteSize)
        val doubleBuffer = byteBuffer.asDoubleBuffer()

        list.forEach {
            doubleBuffer.put(it.lat)
            doubleBuffer.put(it.lng)
        }

        return byteBuffer.array()
    }
}
