/*
 * A shared activity base that turns system callbacks into EventBus events and keeps process-wide
 * caches across saved state. Permission results are posted as PermissionResult, and activity
 * results with request code 9 are posted as ActivityResultEvent. onSaveInstanceState writes the
 * analytics properties, the settings as Gson JSON, and the experiment data. onRestoreInstanceState
 * reads each value back only when its flag or null check shows nothing is loaded yet, so caches
 * refilled after the process is recreated don't replace values already present.
 */
package com.dralerex.truckloads.view.common

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.MixPanelProperties
import com.dralerex.truckloads.jobs.response.info.Compatibility
import com.dralerex.truckloads.jobs.response.info.InfoSettings
import com.dralerex.truckloads.model.experiment.ExperimentLocalData
import core.AppInstance
import app.eventbus.EventBus
import app.session.ExperimentManager
import app.session.SettingsCache
import app.util.AppLogger
import app.util.GsonProvider
import app.util.SpanUtils

open class BaseActivity : AppCompatActivity() {

    companion object

    class PermissionResult(val requestCode: Int, val granted: Boolean, private val permissions: List<String> = listOf(), private val grantResults: List<Int> = listOf()) {

        /**
         * Returns true whenever the whole request was granted; otherwise it returns true only if
         * the coarse-location entry was granted. If coarse location is absent, indexOf gives -1,
         * getOrNull(-1) gives null, and the result is false.
         */
        val isCoarseLocationDenied: Boolean
            get() {
                if (granted) return true
                val index = permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)
                return grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            }
    }

    class ActivityResultEvent(val granted: Boolean)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * Only request code 9 is forwarded, with granted true exactly when the result is
         * RESULT_OK.
         */
        if(requestCode == 9) {
            EventBus.post(ActivityResultEvent(resultCode==Activity.RESULT_OK))
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // onPostCreate runs after onCreate and onStart, so a title set during those steps is
        // already in place when the typeface is applied.
        super.onPostCreate(savedInstanceState)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = SpanUtils.applyTypeface(actionBar.title, R.style.AppTheme_Title)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLogger.logDebug("${permissions.contentToString()}, ${grantResults.contentToString()}")
        // An empty grantResults array, which Android sends when the request is interrupted, counts
        // as not granted here.
        val denied = grantResults.filter { it == PackageManager.PERMISSION_DENIED }
        if(grantResults.isNotEmpty() && denied.isEmpty()) {
            // A fully granted result carries no lists, so the properties read from the default
            // empty lists.
            EventBus.post(PermissionResult(requestCode, true))
        } else {
            EventBus.post(PermissionResult(requestCode, false, permissions.asList(), grantResults.asList()))
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Properties are restored once; after the flag is set, later restores leave them alone.
        if(AppInstance.getInstance().isSecondaryFlag().not()) {
            AppInstance.getInstance().properties = savedInstanceState.getParcelable<MixPanelProperties>("EXTRA_MIXPANEL_PROPERTIES")
            AppInstance.getInstance().setSecondaryFlag(true)
        }
        if(SettingsCache.infoSettings == null){
            // Both settings objects are restored together, but only when infoSettings is missing;
            // Gson returns null for a missing key's null string.
            SettingsCache.infoSettings = GsonProvider.gson.fromJson(savedInstanceState.getString("info_settings"), InfoSettings::class.java)
            SettingsCache.compatibility = GsonProvider.gson.fromJson(savedInstanceState.getString("info_compatibility"), Compatibility::class.java)
        }
        if(ExperimentManager.localData == null){
            ExperimentManager.localData = savedInstanceState.getParcelable<ExperimentLocalData>("info_experiment_data")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Properties are written even when null, while the other values are skipped when null and
        // so read back as null on restore.
        outState.putParcelable("EXTRA_MIXPANEL_PROPERTIES", AppInstance.getInstance().properties)
        if(SettingsCache.infoSettings != null){
            outState.putString("info_settings", GsonProvider.gson.toJson(SettingsCache.infoSettings))
        }
        if(SettingsCache.compatibility != null){
            outState.putString("info_compatibility", GsonProvider.gson.toJson(SettingsCache.compatibility))
        }
        if(ExperimentManager.localData != null){
            outState.putParcelable("info_experiment_data", ExperimentManager.localData)
        }
    }
}
