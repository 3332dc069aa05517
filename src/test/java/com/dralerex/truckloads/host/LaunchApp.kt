package com.dralerex.truckloads.host

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.eventbus.EventBus
import app.job.JobScheduler
import app.job.SystemInfoJob
import app.session.SettingsCache
import backend.BackendServer
import com.dralerex.truckloads.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Runs the app with Robolectric as its Android, against the backend stand-in (stubs/backend) on
 * 127.0.0.1: points the dev build at it through DevSettings, starts the launcher activity named in
 * the manifest (TLTabActivity), waits for the splash, goes through the first-launch onboarding as a
 * guest, then prints the view tree with its texts and writes a PNG of the screen. The activities
 * are named, not imported, so that this host compiles while they are left out of the build.
 *   mvn -q test-compile exec:exec@app       (through main() below, in a JVM of its own)
 *   mvn -q test -Dtest=LaunchApp            (through surefire)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {

    @Test
    fun launch() {
        val backend = BackendServer.start(0)
        try {
            val controller = startApp(backend.url())
            val activity = controller.get()
            val root = activity.window.decorView
            println("== ${activity.javaClass.name} (${root.width}x${root.height}), backend ${backend.url()}")
            dump(root, 0)
            val png = screenshot(root, File(System.getProperty("app.screenshot", "target/app-screen.png")))
            println("== screenshot: ${png.absolutePath}")
            controller.pause().stop().destroy()
        } finally {
            backend.stop()
        }
    }

    companion object {

        /**
         * Points the dev build (the manifest has no versionCode) at [serverUrl] through
         * DevSettings.setServerEnvironment(Server.LocalDev.name) and setServerAddress: the LocalDev
         * environment takes its address from the custom server URL, for the API, bookings and upload
         * hosts alike. DevSettings is named, not imported, like the activities. It also gives the
         * device a build fingerprint of its own.
         */
        fun pointAt(serverUrl: String) {
            // The app takes Robolectric's own build fingerprint for a unit test and then refuses to
            // send analytics (AppUtils.isTestEnvironment); here it runs as on a device.
            ShadowBuild.setFingerprint("truckloads/host/robolectric:15/dev")
            val devSettings = Class.forName("app.prefs.DevSettings")
            val instance = devSettings.getField("INSTANCE").get(null)
            devSettings.getMethod("setServerEnvironment", String::class.java).invoke(instance, "LocalDev")
            devSettings.getMethod("setServerAddress", String::class.java).invoke(instance, serverUrl)
        }

        /** The splash's settings step: SystemInfoJob (tl/info), its result kept in SettingsCache. True once loaded. */
        fun loadSettings(): Boolean {
            val step = SettingsStep()
            EventBus.register(step)
            JobScheduler.addJob(SystemInfoJob())
            val loaded = idleUntil { SettingsCache.infoSettings?.inAppPurchase != null }
            EventBus.unregister(step)
            return loaded
        }

        class SettingsStep { fun onEventMainThread(e: SystemInfoJob.SystemInfoResult) { SettingsCache.infoSettings = e.response.settings } }

        /**
         * Gives the device what a phone with Google Play has: the Play Store and Play services
         * packages, installed as system apps and signed with Google's certificate (the one the
         * Play services library itself checks for, in its GoogleSignatureVerifier), so that
         * GoogleApiAvailability answers SUCCESS; and Play services' advertising id service, a Binder
         * answering the IAdvertisingIdService calls AdvertisingIdClient makes (getId, and "limit ad
         * tracking" off).
         */
        fun givePlayServices() {
            val app = RuntimeEnvironment.getApplication()
            val certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx")
                .apply { isAccessible = true }.get(null) as Array<*>
            val bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes")
                .apply { isAccessible = true }.invoke(certificates[0]) as ByteArray
            for (name in listOf(PLAY_SERVICES, "com.android.vending")) {
                val info = PackageInfo()
                info.packageName = name
                @Suppress("DEPRECATION")
                info.versionCode = PLAY_SERVICES_VERSION
                info.longVersionCode = PLAY_SERVICES_VERSION.toLong()
                @Suppress("DEPRECATION")
                info.signatures = arrayOf(Signature(bytes))
                info.applicationInfo = ApplicationInfo().apply {
                    packageName = name
                    flags = ApplicationInfo.FLAG_SYSTEM
                    enabled = true
                }
                shadowOf(app.packageManager).installPackage(info)
            }
            val advertisingId = object : Binder() {
                override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                    data.enforceInterface(ADVERTISING_ID_SERVICE)
                    reply?.writeNoException()
                    when (code) {
                        1 -> reply?.writeString("5f1c7a2e-3b9d-4e8a-9c61-2d7f0a4b8e13") // getId
                        2, 6 -> reply?.writeInt(0) // isLimitAdTrackingEnabled: no
                        else -> return super.onTransact(code, data, reply, flags)
                    }
                    return true
                }
            }
            val component = ComponentName(PLAY_SERVICES, "com.google.android.gms.ads.identifier.service.AdvertisingIdService")
            for (action in listOf("START", "PERSISTENT_START")) {
                val intent = Intent("com.google.android.gms.ads.identifier.service.$action").setPackage(PLAY_SERVICES)
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, advertisingId)
            }
        }

        /**
         * Gives the device's active network the internet capability, as a phone with a connection
         * reports it (ConnectivityChecker.isNetworkAvailable asks for it); Robolectric's network has none.
         */
        fun giveNetwork() {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }

        private const val PLAY_SERVICES = "com.google.android.gms"
        private const val PLAY_SERVICES_VERSION = 234_567_000
        private const val ADVERTISING_ID_SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"

        /** Idles the main looper until [done] holds, while the jobs and HTTP calls run on their threads. */
        fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                // The paused looper's clock moves with real time, so delayed posts and debounces run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return true
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
            return done()
        }

        /**
         * Starts TLTabActivity against [serverUrl] and waits for the splash to finish; on first launch
         * it goes through OnboardingActivity as a guest and hands its result back, as LoginChecker
         * implies. Returns with the tabs shown, or with the splash still up when it did not finish.
         */
        fun startApp(serverUrl: String, timeoutMs: Long = 30_000): ActivityController<out Activity> {
            pointAt(serverUrl)
            givePlayServices()
            giveNetwork()
            // The splash's loading dots loop until it finishes, and an unpaused Choreographer moves
            // the clock each frame: an idle() while they run (setup's) never ends. Paused, the
            // frames run as idleUntil moves the clock.
            val choreographerPaused = ShadowChoreographer.isPaused()
            ShadowChoreographer.setPaused(true)
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no MAIN/LAUNCHER activity in the manifest of ${app.packageName}")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
            val controller = Robolectric.buildActivity(activityClass, intent).setup()
            val activity = controller.get()
            val shadow = shadowOf(activity)
            idleUntil(timeoutMs) {
                !isFirstLaunch(activity) || shadow.peekNextStartedActivityForResult() != null || splashErrorShown(activity)
            }
            val started = shadow.nextStartedActivityForResult
            if (started != null && started.intent.component?.className == ONBOARDING) {
                // As on a phone, the launcher is stopped under the onboarding, and gets its result
                // when it comes back, before it resumes.
                controller.pause().stop()
                val result = continueAsGuest(started.intent, timeoutMs)
                controller.restart()
                shadow.receiveResult(started.intent, result.first, result.second)
                controller.resume()
                idleUntil(timeoutMs) { !isFirstLaunch(activity) }
            }
            idleUntil(2_000) { false }
            ShadowChoreographer.setPaused(choreographerPaused || isFirstLaunch(activity))
            return controller
        }

        private const val ONBOARDING = "com.dralerex.truckloads.view.welcome.OnboardingActivity"

        /** TLTabActivity.firstLaunch: true until the splash has finished into the tabs. */
        fun isFirstLaunch(activity: Activity): Boolean =
            activity.javaClass.getMethod("getFirstLaunch").invoke(activity) as Boolean

        fun splashErrorShown(activity: Activity): Boolean =
            activity.findViewById<View>(R.id.errorLayout)?.isShown == true

        /**
         * The onboarding's guest way: "create account" on the first page, "skip" on the sign-up
         * page, then "continue" in the guest dialog. Returns the activity's result code and data.
         */
        private fun continueAsGuest(intent: Intent, timeoutMs: Long): Pair<Int, Intent?> {
            @Suppress("UNCHECKED_CAST")
            val onboardingClass = Class.forName(ONBOARDING) as Class<out FragmentActivity>
            val controller = Robolectric.buildActivity(onboardingClass, intent).setup()
            val onboarding = controller.get()
            // The first page (MostPopularFragment) leads on to the sign-up page through "create account".
            idleUntil(timeoutMs) { onboarding.findViewById<View>(R.id.most_popular_create_account)?.isShown == true }
            onboarding.findViewById<View>(R.id.most_popular_create_account).performClick()
            idleUntil(timeoutMs) { onboarding.findViewById<View>(R.id.skip_button)?.isShown == true }
            onboarding.findViewById<View>(R.id.skip_button).performClick()
            idleUntil(timeoutMs) { guestDialog(onboarding) != null }
            // GuestDialog's "continue" (its binding's subtitle, id date_2)
            guestDialog(onboarding)!!.dialog!!.findViewById<View>(R.id.date_2).performClick()
            idleUntil(timeoutMs) { onboarding.isFinishing }
            val shadow = shadowOf(onboarding)
            val result = Pair(shadow.resultCode, shadow.resultIntent)
            controller.pause().stop().destroy()
            return result
        }

        private fun guestDialog(activity: FragmentActivity): DialogFragment? =
            find(activity) { it is DialogFragment && it.tag == "OnboardingGuestDialog" && it.dialog?.isShowing == true } as DialogFragment?

        /** The first fragment of [activity] that [match] takes, its fragments' children searched too. */
        fun find(activity: FragmentActivity, match: (Fragment) -> Boolean): Fragment? {
            fun walk(fragments: List<Fragment>): Fragment? {
                for (f in fragments) {
                    if (match(f)) return f
                    walk(f.childFragmentManager.fragments)?.let { return it }
                }
                return null
            }
            return walk(activity.supportFragmentManager.fragments)
        }

        /** Draws [view] into [png] (with @GraphicsMode NATIVE it is drawn as on a device). */
        fun screenshot(view: View, png: File): File {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return png
        }

        fun dump(v: View, depth: Int) {
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("0x%08x".format(v.id)) else ""
            val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
            val vis = when (v.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " [invisible]"; else -> " [gone]" }
            println("${"  ".repeat(depth)}${v.javaClass.simpleName}${if (id.isEmpty()) "" else " #$id"}$text @${v.left},${v.top} ${v.width}x${v.height}$vis")
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(LaunchApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
