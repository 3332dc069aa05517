/*
 * Shows a city's capacity rating as a gradient bar and a rating selector. setIndicator picks one
 * of three displays: a text value for -1, an animated fill for any other number, or a full bar
 * with a click handler when there is no rating. The animation runs an RxJava interval on the main
 * thread. clampStepCount and computeStepRatio bound the number of ticks and scale each one, and
 * stepValue caps each painted value at the target. setupGradient runs once, at construction, and
 * installs the clipped five-colour gradient that the bar reveals.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import app.binding.CapacityRatingBinding
import extensions.setVisible
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.ViewUtils

class CapacityIndicatorView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding = CapacityRatingBinding.bind(inflate(context, R.layout.capacity_rating, this))

    /**
     * Ticks are 5 ms apart, and maxValue caps the animation at 300 ms, so there are at most 60
     * steps after the first.
     */
    private val stepIntervalMs = 5L
    private val maxValue = 300
    private var onClickAction: () -> Unit = {}

    init {
        setupGradient(context, attrs)
    }

    /**
     * Animates the capacity rating from 0 up to the target [rating] value in small increments,
     * emitted every [stepIntervalMs] and applied on the main thread.
     */
    private fun animateRating(rating: Long) {
        // For a rating of 80, 80 × 5 = 400 exceeds 300, so steps becomes 300 / 5 = 60 and
        // stepRange 80 / 60 ≈ 1.33; step 60 then paints 80. For 40, 200 ≤ 300, so there are 40
        // steps of 1.0.
        val steps = clampStepCount(rating)
        val stepRange = computeStepRatio(rating)

        // Emits steps + 1 values, 0 through steps, the first immediately and then one every
        // stepIntervalMs. onComplete repaints the exact rating, so the bar ends on it even if the
        // last tick was capped.
        Observable.intervalRange(0, steps + 1, 0, stepIntervalMs, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) = Unit
                override fun onError(e: Throwable) = Unit

                fun onTick(step: Long) {
                    // Incrementally paints the indicator
                    val currentValue = stepValue(stepRange, step, rating, rating)
                    binding.verticalSeekBar.setProgress(currentValue.toFloat())
                    binding.crvRatingSelector.setRating(currentValue.toInt())
                }

                fun onFinish() {
                    // Last state
                    binding.verticalSeekBar.setProgress(rating.toFloat())
                    binding.crvRatingSelector.setRating(rating.toInt())
                }

                override fun onNext(step: Long) = onTick(step)
                override fun onComplete() = onFinish()
            })
    }

    private fun clampStepCount(rating: Long) = when {
        (rating * stepIntervalMs) > maxValue -> (maxValue / stepIntervalMs)
        else -> rating
    }

    /**
     * Dividing by 300 / 5 = 60 spreads the rating over the clamped step count, so step × ratio
     * reaches the rating at the last step.
     */
    private fun computeStepRatio(rating: Long): Double = when {
        (rating * stepIntervalMs) > maxValue -> (rating / (maxValue.toDouble() / stepIntervalMs))
        else -> 1.0
    }

    /** Computes the value for this step, or [default] when it exceeds [rating]. */
    private fun stepValue(stepRange: Double, step: Long, rating: Long, default: Long): Long =
        (stepRange * step).takeIf { it <= rating }?.toLong() ?: default

    private fun setupGradient(context: Context, attrs: AttributeSet) {
        val gradient = GradientDrawable().apply {
            setColors(
                intArrayOf(
                    ContextCompat.getColor(context, R.color.very_tight),
                    ContextCompat.getColor(context, R.color.tight),
                    ContextCompat.getColor(context, R.color.neutral),
                    ContextCompat.getColor(context, R.color.loose),
                    ContextCompat.getColor(context, R.color.very_loose)
                )
            )
            this.gradientType = GradientDrawable.LINEAR_GRADIENT
            // RIGHT_LEFT puts the first colour, very_tight, at the right end and very_loose at the
            // left.
            this.orientation = GradientDrawable.Orientation.RIGHT_LEFT
            cornerRadius = ViewUtils.dpToPx(context, 10f).toFloat()
        }
        // Gravity.START with HORIZONTAL clipping reveals the gradient from the start edge in
        // proportion to the drawable's level. The same instance serves as both the track and the
        // progress background.
        val clipDrawable =
            ClipDrawable(gradient, Gravity.START, ClipDrawable.HORIZONTAL)
        binding.verticalSeekBar.setBackgroundTrack(clipDrawable)
        binding.verticalSeekBar.setProgressBackground(clipDrawable)
    }

    fun setIndicator(cityName: String, capacityRating: Int?) {
        binding.ctvTitleCapacityView.text = cityName
        when {
            // -1 is tested before the null check, so it shows the text value and skips the
            // animation.
            capacityRating == -1 -> {
                binding.tvRatingValue.setVisible(true)
                binding.crvRatingSelector.setVisible(false)
            }

            capacityRating != null -> {
                binding.tvRatingValue.setVisible(false)
                binding.crvRatingSelector.setVisible(true)
                animateRating(capacityRating.toLong())
            }
            else -> {
                // Only the no-rating branch attaches the click listener, which forwards taps to
                // the action set by setOnClickAction.
                binding.verticalSeekBar.setProgress(100f)
                binding.crvRatingSelector.setRating(capacityRating)
                binding.crvRatingSelector.setOnClickListener(::onRatingClick)
            }
        }
    }

    private fun onRatingClick(view: View) = onClickAction.invoke()

    fun setOnClickAction(function: () -> Unit) {
        this.onClickAction = function
    }
}
