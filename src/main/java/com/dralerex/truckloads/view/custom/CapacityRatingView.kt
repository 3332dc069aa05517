/*
 * Shows a capacity rating as a number, a tier label and tier backgrounds, or a blurred locked card
 * when the rating is null. setRating maps the number to a CapacityTier and lets setTier apply its
 * text and backgrounds.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralerex.truckloads.R
import app.binding.ImageCardBinding
import extensions.setVisible
import app.widgets.CapacityTier
import app.widgets.applyTierBackground
import app.widgets.applyTierTextColor

class CapacityRatingView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val binding = ImageCardBinding.bind(inflate(context, R.layout.image_card, this))

    private fun setTier(tier: CapacityTier) {
        binding.secondaryCard.text = tier.text
        binding.secondaryCard.applyTierTextColor(tier)
        binding.eldView.setBackgroundResource(tier.bg)
        binding.primaryCard.setBackgroundResource(tier.scoreBg)
    }

    fun setRating(capacityRating: Int?) {
        // The eld view is shown only for a null rating.
        binding.eld.setVisible(capacityRating == null)
        if (capacityRating != null) {
            // -1 is displayed as "0" but, being outside 0..100, still falls to NO_DATA below, as
            // does any value above 100.
            binding.primaryCard.text = if (capacityRating == -1) "0" else capacityRating.toString()
            // For example, 65 lands in 60..79 and gets the TIGHT tier, while 100 is still
            // VERY_TIGHT.
            when (capacityRating) {
                in 0..19 -> setTier(CapacityTier.VERY_LOOSE)
                in 20..39 -> setTier(CapacityTier.LOOSE)
                in 40..59 -> setTier(CapacityTier.NEUTRAL)
                in 60..79 -> setTier(CapacityTier.TIGHT)
                in 80..100 -> setTier(CapacityTier.VERY_TIGHT)
                else -> setTier(CapacityTier.NO_DATA)
            }
        } else {
            binding.primaryCard.text = null
            binding.secondaryCard.text = "Unlock Indicator"
            binding.secondaryCard.applyTierTextColor(CapacityTier.VERY_TIGHT)
            binding.eldView.setBackgroundResource(R.drawable.background_blur)

            // The background is applied through post, so it runs later from the view's message
            // queue rather than during this call.
            binding.primaryCard.post {
                binding.primaryCard.applyTierBackground(CapacityTier.VERY_TIGHT)
            }
        }
    }
}
