/*
 * Holds banner entries keyed by integer, defaulting to an empty HashMap.
 */
package app.banner

class BannerStore(val banners: MutableMap<Int, BannerEntry> = HashMap())
