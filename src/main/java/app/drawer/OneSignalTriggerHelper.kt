/*
 * Sets a rotating OneSignal popup trigger. A stored index moves forward at most once per
 * TriggerInterval period and wraps at a configured maximum. Its one-based value is added as
 * trigger "tl_popup_trigger", and that trigger is removed five seconds later on the main thread.
 */
package app.drawer

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.session.SettingsCache
import app.util.PrefUtils
import com.onesignal.OneSignal
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object OneSignalTriggerHelper {

  private var disposable: Disposable? = null

  fun showTriggerPopup() {
    // When no setting is loaded, the maximum falls back to 3.
    val maxTipCount = SettingsCache.infoSettings?.oneSignalTriggerMax ?: 3
    var index = PrefUtils.getInt2("onesignal_trigger_index", -1)
    val lastUpdateTime = PrefUtils.getLong2("onesignal_trigger_last_update", 0)
    val duration = abs(System.currentTimeMillis() - lastUpdateTime)

    if (duration > TriggerInterval.getTriggerIntervalMillis() || index >= maxTipCount) {
      // With a maximum of 3, the first run starts from -1 and saves 0, which sends 1. Later steps
      // send 2, then 3, then 1 again. The index >= maxTipCount check forces a wrap when the
      // maximum shrinks: a stored 4 with a maximum of 3 becomes 2.
      index = (index + 1) % maxTipCount
      PrefUtils.putInt3("onesignal_trigger_index", index)
      PrefUtils.putLong2("onesignal_trigger_last_update", System.currentTimeMillis())
    }


    val triggerTag = "tl_popup_trigger"
    OneSignal.addTrigger(triggerTag, index + 1)
    // Any pending removal is cancelled first, so an older timer cannot remove the trigger that was
    // just added before its own five seconds are up.
    disposable?.dispose()
    disposable = Observable.just(true)
      .delay(5, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        OneSignal.removeTriggerForKey(triggerTag)
      }

  }
}
