package app.drawer

import java.util.concurrent.TimeUnit

/**
 * Singleton class to manage the trigger interval
 */
object TriggerInterval {
  /**
   * Minimum gap of 20 hours before the popup index advances again.
   */
  private val TRIGGER_INTERVAL_MILLIS: Long = TimeUnit.HOURS.toMillis(20)

  fun getTriggerIntervalMillis(): Long {
    return TRIGGER_INTERVAL_MILLIS
  }
}
