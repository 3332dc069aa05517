/*
 * Runs a splash screen that can play a bundled video, animates loading dots, and shows a random
 * loading message every four seconds. The constructor wires the views and starts the message timer
 * right away, before start() is called. start() either plays the video or navigates at once, and
 * the end of the video also navigates. Navigation disposes the timer and posts SplashAdapter on
 * EventBus, while stop() hides the video, pauses the dots and disposes the timer.
 */
package app.splash

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.dd.crop.TextureVideoView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.splash.LoadingDotsView
import app.core.AppContextHolder
import app.eventbus.EventBus
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.result.BaseEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.AppLogger
import io.reactivex.disposables.Disposable
import java.util.Random
import java.util.concurrent.TimeUnit

class SplashPresenter2(root: View) : DialogInterface.OnCancelListener {

    /**
     * Seconds between loading-text changes; the first text appears with no delay.
     */
    private val delaySeconds = 4L

    private var videoView: TextureVideoView = root.findViewById(R.id.splash_video)
    private val loadingDots: LoadingDotsView = root.findViewById(R.id.loadingDots)
    private val videoUri: Uri = Uri.parse("android.resource://" + AppContextHolder.getContext().packageName + "/" + R.raw.splash)
    /**
     * Read once here, so start() and stop() both branch on this value and never see later changes
     * to DevSettings.
     */
    private val videoEnabled: Boolean = DevSettings.videoEnabled

    private val disposable: Disposable?

    init {
        videoView.setLogCallback { message -> logMessage(message) }

        if (videoEnabled) {
            videoView.setListener(object : TextureVideoView.MediaPlayerListener {
                override fun onVideoPrepared() {
                }

                override fun onVideoEnd() {
                    navigateToMain()
                }
            })
        }

        val textView: TextView = root.findViewById(R.id.loadingtext)
        val loadingTexts = AppContextHolder.getResources().getStringArray(R.array.splash_loading_text)
        val random = Random()

        // Each tick picks a random index, and scan swaps a repeat for the next index. For example,
        // with 3 texts, prev 2 and pick 2, the index becomes 0. The first pick passes through scan
        // unchanged.
        val flowable: Flowable<Int> = Observable
            .interval(0L, delaySeconds, TimeUnit.SECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .map { random.nextInt(loadingTexts.size) }
            .scan { prev, curr -> nextIndex(loadingTexts, prev, curr) }
            .onBackpressureLatest()

        // The timer runs from construction until stop() or navigateToMain() disposes it.
        disposable = flowable
            .doOnNext { index -> textView.setText(loadingTexts[index]) }
            .subscribe({ }, { AppLogger.logException(it) })
    }

    private fun logMessage(message: String) {
        AppLogger.debug("SplashPresenter", message)
    }

    // Steps to the following text when the random pick repeats the previous one.
    private fun nextIndex(loading: Array<String>, prev: Int, curr: Int): Int =
        if (curr == prev) {
            val next = curr + 1
            // Wraps past the last index back to the first.
            if (next == loading.size) 0 else next
        } else {
            curr
        }

    fun navigateToMain() {
        // Disposed before posting, so the timer does not change the text after navigation.
        disposeSubscription()
        EventBus.post(SplashAdapter())
    }

    fun start() {
        if (videoEnabled) {
            videoView.setDataSource(AppContextHolder.getContext(), videoUri)
            AppPrefs.setSplashVideoPlayed(true)
            videoView.setVisibility(View.VISIBLE)
            videoView.play()
        } else {
            // With video disabled, navigation happens at once, yet the loading dots below are
            // still started.
            navigateToMain()
        }

        loadingDots.resume()
        loadingDots.start()
    }

    fun stop() {
        if (videoEnabled) {
            videoView.setVisibility(View.GONE)
            videoView.stop()
        }

        loadingDots.pause()
        disposeSubscription()
    }

    fun disposeSubscription() {
        // Repeated calls do nothing more, because an already disposed subscription is skipped.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
    }

    class SplashAdapter : BaseEvent()

    companion object

}
