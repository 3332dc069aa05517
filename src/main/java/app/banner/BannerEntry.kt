/*
 * Pairs a banner item with whether its impression was already tracked.
 */
package app.banner

import banner.BannerItem

class BannerEntry {
    lateinit var banner: BannerItem
        private set
    var shown = false
}
