package app.session

import app.eventbus.EventBus
import app.prefs.AppPrefs
import app.result.BaseEvent
import com.dralerex.truckloads.jobs.response.info.InfoSettings
import com.dralerex.truckloads.jobs.response.info.Variant
import com.dralerex.truckloads.model.experiment.ExperimentLocalData
import com.dralerex.truckloads.model.experiment.LocalVariant
import kotlin.random.Random

/**
 * A/B experiments from the remote settings. Each experiment is a list of variants with the
 * probability of each; the user is assigned one variant per experiment, drawn by those
 * probabilities, and keeps it (stored in AppPrefs) for as long as the experiment's variants stay
 * the same. An experiment is on for the user when the assigned variant is not the control one.
 */
object ExperimentManager {

    /** Posted when the assignments have been made from new remote settings. */
    class ExperimentEvent : BaseEvent()

    private const val LIVELOADS = "liveloads"
    private const val INSTANT_SEARCH = "instantSearch"
    private const val INSTAPAY = "instapay"
    private const val MAP_SEARCH = "mapSearch"
    private const val ROAD_MILES = "roadMiles"
    private const val SMART_SORT = "smartSort"
    private const val DAYS_TO_PAY = "daysToPay"

    /** Variant names that mean the experiment is off. */
    private val controlNames = setOf("control", "off", "disabled", "false")

    var localData: ExperimentLocalData? = null

    fun registerExperiments(infoSettings: InfoSettings) {
        val stored = localData ?: AppPrefs.getExperiments() ?: ExperimentLocalData()
        val experiments = mapOf(
            LIVELOADS to infoSettings.liveloads,
            INSTANT_SEARCH to infoSettings.instantSearch,
            INSTAPAY to infoSettings.instapay,
            MAP_SEARCH to infoSettings.mapSearch,
            ROAD_MILES to infoSettings.roadMiles,
            SMART_SORT to infoSettings.smartSort,
            DAYS_TO_PAY to infoSettings.daysToPay
        )
        val data = ExperimentLocalData(experiments.map { (tag, variants) ->
            assign(tag, variants.orEmpty(), stored.variants.find { it.tag == tag })
        })
        localData = data
        AppPrefs.setExperiments(data)
        EventBus.post(ExperimentEvent())
    }

    /**
     * Keeps the earlier assignment while the variants are unchanged, otherwise draws a new one.
     */
    private fun assign(tag: String, variants: List<Variant>, previous: LocalVariant?): LocalVariant {
        val names = variants.map { it.name }
        val probabilities = variants.map { it.probability }
        if (previous != null && previous.names == names && previous.probabilities == probabilities &&
            previous.index in names.indices) {
            return previous
        }
        var draw = Random.nextFloat() * probabilities.sum()
        var index = if (names.isEmpty()) -1 else names.lastIndex
        for ((i, probability) in probabilities.withIndex()) {
            if (draw < probability) {
                index = i
                break
            }
            draw -= probability
        }
        return LocalVariant(tag, index, probabilities, names)
    }

    private fun isEnabled(tag: String): Boolean {
        val variant = localData?.variants?.find { it.tag == tag } ?: return false
        val name = variant.names.getOrNull(variant.index) ?: return false
        return name.lowercase() !in controlNames
    }

    val isLiveloadsEnabled: Boolean
        get() = isEnabled(LIVELOADS)

    fun isInstantSearchEnabled(): Boolean = isEnabled(INSTANT_SEARCH)

    val isInstapayEnabled: Boolean
        get() = isEnabled(INSTAPAY)

    fun isMapSearchEnabled(): Boolean = isEnabled(MAP_SEARCH)

    val isRoadMilesEnabled: Boolean
        get() = isEnabled(ROAD_MILES)

    fun isSmartSortEnabled(): Boolean = isEnabled(SMART_SORT)

    val isDaysToPayEnabled: Boolean
        get() = isEnabled(DAYS_TO_PAY)
}
