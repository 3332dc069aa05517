package app.facilitymap

/**
 * Reads the coordinates a facility's extension info carries as text (the fence outline and the
 * entrance and exit points): every "lat,lng" pair in the string, in order, whatever separates
 * the pairs. Text without such a pair gives an empty list.
 */
object LatLngParser {

    class Point(val lat: Double, val lng: Double)

    private val pairPattern = Regex("""(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)""")

    fun parse(text: String?): List<Point> {
        if (text.isNullOrBlank()) return emptyList()
        return pairPattern.findAll(text).map { match ->
            Point(match.groupValues[1].toDouble(), match.groupValues[2].toDouble())
        }.toList()
    }
}
