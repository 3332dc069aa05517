package core

import com.dralerex.truckloads.analytics.MixPanelProperties

/**
 * App-wide state of the running process: the analytics properties, and whether they were already
 * restored from a saved activity state.
 */
class AppInstance {

    var properties: MixPanelProperties? = null

    private var secondaryFlag = false

    fun isSecondaryFlag(): Boolean = secondaryFlag

    fun setSecondaryFlag(flag: Boolean) {
        secondaryFlag = flag
    }

    companion object {
        private val instance = AppInstance()

        @JvmStatic
        fun getInstance(): AppInstance = instance
    }
}
