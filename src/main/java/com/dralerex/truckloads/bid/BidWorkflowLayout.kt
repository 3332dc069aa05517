/*
 * A LinearLayout row that draws a Booking into an inflated composite layout: the broker name with
 * an optional origin icon, a label shown only for pending bookings, an optional bottom message bar
 * and an optional counter-offer footer. Call bind for each booking; every section is either reset
 * or hidden, so a reused row keeps no state from an earlier booking. Icons load asynchronously
 * through Glide into two long-lived targets. setOnClickListener sends clicks from the five action
 * views to a view holder. Colors come from server strings, with fixed fallbacks held in the
 * companion object.
 */
package com.dralerex.truckloads.bid

import org.joda.time.format.DateTimeFormat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.chad.library.adapter.base.BaseViewHolder

import com.bumptech.glide.Glide

import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.realm.BookingStatus
import com.dralerex.truckloads.model.realm.CounterBtnItem

import app.binding.CompositeRowBinding

import java.util.Locale

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

import app.resources.ResourceProvider

import app.session.SettingsCache

import app.util.formatCompactFloat

class BidWorkflowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflating with attachToRoot true adds the layout as this view's child, so every section is
     * reached through binding.
     */
    private val binding = CompositeRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept as a field so every load and clear for the origin icon goes to the same target. Glide
     * cancels a target's earlier request when a new one starts or it is cleared, so a recycled row
     * cannot receive a previous booking's icon.
     */
    private val originIconTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // When the icon arrives, the broker name text is cleared, so the view shows the icon
            // alone.
            binding.text1.text = null
            // The density is set before wrapping, so BitmapDrawable scales the bitmap from this
            // density to the screen's.
            resource.density = 480
            val bitmapDrawable = BitmapDrawable(resources, resource)
            binding.text1.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            binding.text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private val bottomIconTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            resource.density = 480
            val bitmapDrawable = BitmapDrawable(resources, resource)
            binding.header.message.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            binding.header.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun bind(booking: Booking) {
        binding.text1.text = booking.brokerCompanyName
        // The old drawable is removed up front so it does not linger while the new icon loads.
        binding.text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // A missing settings object, map or entry gives null. A null or empty URL clears the
        // target instead of loading.
        val originUrl = SettingsCache.infoSettings?.originIcons?.get(booking.origin)
        if (originUrl.isNullOrEmpty()) {
            Glide.with(this).clear(originIconTarget)
        } else {
            Glide.with(this).asBitmap().load(originUrl).into(originIconTarget)
        }

        // This must run before the bottomInfo and counterInfo branches, because both hide text2
        // again. For example, a pending booking with counter info ends with text2 hidden.
        if (booking.getBookingStatus() == BookingStatus.PENDING) {
            binding.text2.isVisible = true
        } else {
            binding.text2.isVisible = false
        }

        val bottomInfo = booking.bottomInfo
        if (bottomInfo != null) {
            binding.header.root.isVisible = true
            binding.text2.isVisible = false
            binding.header.message.text = bottomInfo.msg

            try {
                // parseColor throws on a malformed string, and any exception falls back to the
                // default color.
                binding.header.message.setTextColor(Color.parseColor(bottomInfo.msgColor))
            } catch (e: Exception) {
                binding.header.message.setTextColor(BOTTOM_MSG_DEFAULT_TEXT_COLOR)
            }

            // Cleared before the asynchronous load so the previous bottom icon is not shown in the
            // meantime.
            binding.header.message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            if (bottomInfo.icon.isNullOrEmpty()) {
                Glide.with(this).clear(bottomIconTarget)
            } else {
                Glide.with(this).asBitmap().load(bottomInfo.icon).into(bottomIconTarget)
            }
            binding.header.title.text = bottomInfo.btnText
        } else {
            binding.header.root.isVisible = false
        }

        bindCounterInfo(booking)
    }

    /**
     * bind sets no listeners. Call this so that taps on text2, the header title and the three
     * footer buttons reach the holder.
     */
    fun setOnClickListener(holder: BaseViewHolder) {
        binding.text2.setOnClickListener(holder)
        binding.header.title.setOnClickListener(holder)
        binding.footer.firstLabel.setOnClickListener(holder)
        binding.footer.secondLabel.setOnClickListener(holder)
        binding.footer.thirdLabel.setOnClickListener(holder)
    }

    private fun bindCounterInfo(booking: Booking) {
        val counterInfo = booking.counterInfo
        if (counterInfo != null) {
            binding.footer.root.isVisible = true
            binding.text2.isVisible = false

            val footer = binding.footer
            // The bid price is shown with a "$ " prefix, and a null price is formatted as 0.
            footer.eighthLabel.text = "$ " + formatCompactFloat((booking.bidPrice?.toFloat() ?: 0).toFloat())

            val isHighlighted: Boolean
            // A finalOffer of 0 or more means a final offer exists. A negative value selects the
            // counter-offer branch.
            if (counterInfo.finalOffer >= 0) {
                footer.fourthLabel.text = "Final offer"
                footer.fifthLabel.text = "$ ${formatCompactFloat(counterInfo.finalOffer)}"
                isHighlighted = false
            } else {
                footer.fourthLabel.text = "Counter offer"
                footer.fifthLabel.text = "$ ${formatCompactFloat(counterInfo.counterOffer)}"
                isHighlighted = when (booking.subStatus) {
                    "counter_reoffer", "rejected_reoffer", "accept_reoffer" -> true
                    else -> false
                }
            }

            // The bid pair and the offer pair always get opposite styles. For example, finalOffer
            // -1 with subStatus "counter_reoffer" highlights the counter-offer pair and shows the
            // bid pair as normal. Any finalOffer of 0 or more highlights the bid pair.
            applyOfferStyle(footer.seventhLabel, footer.eighthLabel, !isHighlighted)
            applyOfferStyle(footer.fourthLabel, footer.fifthLabel, isHighlighted)

            // Local function that uses counterInfo and footer. An expireTime of 0 or less hides
            // the label.
            fun updateExpireText() {
                if (counterInfo.expireTime > 0) {
                    footer.sixthLabel.isVisible = true
                    // With the US locale and lowercasing, 2:05 PM on March 7 prints as "02:05pm
                    // 03/07", in the formatter's default time zone.
                    val formatter = DateTimeFormat.forPattern("hh:mma MM/dd").withLocale(Locale.US)
                    val expire = formatter.print(counterInfo.expireTime).lowercase(Locale.US)
                    footer.sixthLabel.text = "This counter offer will expire at $expire"
                } else {
                    footer.sixthLabel.isVisible = false
                }
            }

            // Active and expired counter statuses both show the expiry text and differ only in
            // colors. Any other sub-status hides the label.
            when (booking.subStatus) {
                "counter_offer", "final_offer" -> {
                    updateExpireText()
                    footer.sixthLabel.setTextColor(COUNTER_OFFER_TEXT_COLOR)
                    footer.sixthLabel.backgroundTintList = ColorStateList.valueOf(COUNTER_OFFER_BG_COLOR)
                    TextViewCompat.setCompoundDrawableTintList(
                        footer.sixthLabel,
                        ColorStateList.valueOf(COUNTER_OFFER_TEXT_COLOR)
                    )
                }
                "expired_counter", "expired_final" -> {
                    updateExpireText()
                    footer.sixthLabel.setTextColor(EXPIRED_COUNTER_OFFER_TEXT_COLOR)
                    footer.sixthLabel.backgroundTintList = ColorStateList.valueOf(EXPIRED_COUNTER_OFFER_BG_COLOR)
                    TextViewCompat.setCompoundDrawableTintList(footer.sixthLabel, ColorStateList.valueOf(EXPIRED_COUNTER_OFFER_TEXT_COLOR))
                }
                else -> {
                    footer.sixthLabel.isVisible = false
                }
            }

            // Only the first three items are used. getOrNull hides any slot without an item, so
            // two items show the first and second buttons and hide the third.
            val btnList = counterInfo.btnList
            if (btnList.isNullOrEmpty()) {
                binding.footer.divider.isVisible = false
                binding.footer.container.isVisible = false
            } else {
                binding.footer.divider.isVisible = true
                binding.footer.container.isVisible = true
                bindCounterButton(binding.footer.firstLabel, btnList.getOrNull(0))
                bindCounterButton(binding.footer.secondLabel, btnList.getOrNull(1))
                bindCounterButton(binding.footer.thirdLabel, btnList.getOrNull(2))
            }
        } else {
            binding.footer.root.isVisible = false
        }
    }

    /**
     * Both labels take the same color, and only the bottom label's font changes.
     */
    private fun applyOfferStyle(topLabel: TextView, bottomLabel: TextView, isHighlighted: Boolean) {
        if (isHighlighted) {
            val color = COUNTER_TEXT_HIGHLIGHT_COLOR
            topLabel.setTextColor(color)
            bottomLabel.setTextColor(color)
            bottomLabel.typeface = ResourceProvider.getInstance().getFont(R.font.b_et)
        } else {
            val color = COUNTER_TEXT_NORMAL_COLOR
            topLabel.setTextColor(color)
            bottomLabel.setTextColor(color)
            bottomLabel.typeface = ResourceProvider.getInstance().getFont(R.font.b_st)
        }
    }

    private fun bindCounterButton(btn: TextView, item: CounterBtnItem?) {
        // A null item hides the button, which clears any button shown for a previous booking.
        if (item == null) {
            btn.isVisible = false
            return
        }

        btn.isVisible = true
        btn.text = item.btnText

        if (item.btnBg.isNullOrEmpty()) {
            // 默认样式
            btn.setBackgroundResource(R.drawable.btn_counter_primary)
            btn.backgroundTintList = ColorStateList.valueOf(-4670778)
            btn.setTextColor(-15459774)
        } else {
            // A btnBg that fails to parse falls back to the fixed color. The tint colors the
            // rectangle background, and the text is always white.
            val color = try { Color.parseColor(item.btnBg) } catch (e: Exception) { -16733376 }
            btn.setBackgroundResource(R.drawable.bg_counter_btn_rect)
            btn.backgroundTintList = ColorStateList.valueOf(color)
            btn.setTextColor(Color.WHITE)
        }
    }

    /**
     * Signed ARGB color ints. COUNTER_OFFER_TEXT_COLOR has the same value as
     * BOTTOM_MSG_DEFAULT_TEXT_COLOR.
     */
    companion object {
        private const val COUNTER_TEXT_HIGHLIGHT_COLOR = -15489206

        private const val COUNTER_TEXT_NORMAL_COLOR = -1726735806

        private const val BOTTOM_MSG_DEFAULT_TEXT_COLOR = -3662306

        private const val COUNTER_OFFER_TEXT_COLOR = -3662306

        private const val COUNTER_OFFER_BG_COLOR = 432545310

        private const val EXPIRED_COUNTER_OFFER_TEXT_COLOR = -8354919

        private const val EXPIRED_COUNTER_OFFER_BG_COLOR = 426869390
    }
}
