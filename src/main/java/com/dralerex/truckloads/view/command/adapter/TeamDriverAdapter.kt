/*
 * Binds paged team-driver cards, each showing two driver avatars, the team name, both driver
 * names, a load status chip and the current load id. Pages arrive through PagingDataAdapter, and
 * TeamDriverDiffCallback decides which cards change. onCreateViewHolder inflates
 * CardDetailBinding, and onBindViewHolder fills it. Each avatar is either a photo loaded with
 * Glide or a single letter on a circle tinted by pickAvatarColor. The overflow button passes its
 * view, position and item to moreClickListener, which the caller sets.
 */
package com.dralerex.truckloads.view.command.adapter

import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.paging.PagingDataAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import app.binding.CardDetailBinding
import app.loads2.TeamDriverDiffCallback
import app.loads.LoadStatus
import app.ui.ViewUtils
import extensions.setDebouncedClick
import extensions.visible
import extensions.setVisible

class TeamDriverAdapter :
    PagingDataAdapter<CommandLoadTeamDriver, BindingViewHolder2>(
        TeamDriverDiffCallback
    ) {
    /**
     * Stays null until the caller assigns it, and while it is null, taps on the overflow button do
     * nothing; it is read at tap time, so it can be set after cards are bound.
     */
    var moreClickListener: ((View, Int, CommandLoadTeamDriver) -> Unit)? = null
    override fun onBindViewHolder(holder: BindingViewHolder2, position: Int) {
        // getItem can return null, as for a paging placeholder, and such a position is skipped
        // without touching the card.
        getItem(position)?.let { item ->
            holder.binding.apply {
                // With no photo, the circle shows the first letter of the name in upper case (a
                // name starting with "k" shows "K"), or "D" when the name is null or empty. The
                // tint is keyed on the same name, so a given name always gets the same colour.
                if (item.primaryDriverImageUrl.isNullOrEmpty()) {
                    driverPicImg.visible = false
                    driverPicText.visible = true
                    driverPicText.text =
                        item.primaryDriverName?.firstOrNull()?.uppercaseChar()?.toString()
                            .takeUnless { it.isNullOrEmpty() } ?: "D"
                    driverPicText.setBackgroundTintList(
                        ColorStateList.valueOf(pickAvatarColor(item.primaryDriverName ?: ""))
                    )
                } else {
                    driverPicImg.visible = true
                    driverPicText.visible = false
                    // The bitmap is first center-cropped to a 32dp square and then given 32dp
                    // rounded corners with no margin, in that order inside one
                    // MultiTransformation.
                    val transform = MultiTransformation<Bitmap>(
                        CropTransformation(
                            ViewUtils.dpToPx(driverPicImg.context, 32f),
                            ViewUtils.dpToPx(driverPicImg.context, 32f),
                            CropTransformation.CropType.CENTER
                        ),
                        RoundedCornersTransformation(
                            ViewUtils.dpToPx(driverPicImg.context, 32f),
                            0
                        )
                    )
                    Glide.with(driverPicImg)
                        .load(item.primaryDriverImageUrl)
                        .apply(
                            RequestOptions.bitmapTransform(transform)
                        )
                        .into(driverPicImg)
                }
                // The second driver's avatar follows the same rules as the first, using the
                // secondly fields and the second pair of views.
                if (item.secondlyDriverImageUrl.isNullOrEmpty()) {
                    driverPicImg2.visible = false
                    driverPicText2.visible = true
                    driverPicText2.text =
                        item.secondlyDriverName?.firstOrNull()?.uppercaseChar()?.toString()
                            .takeUnless { it.isNullOrEmpty() } ?: "D"
                    driverPicText2.setBackgroundTintList(
                        ColorStateList.valueOf(pickAvatarColor(item.secondlyDriverName ?: ""))
                    )
                } else {
                    driverPicImg2.visible = true
                    driverPicText2.visible = false
                    val transform = MultiTransformation<Bitmap>(
                        CropTransformation(
                            ViewUtils.dpToPx(driverPicImg2.context, 32f),
                            ViewUtils.dpToPx(driverPicImg2.context, 32f),
                            CropTransformation.CropType.CENTER
                        ),
                        RoundedCornersTransformation(
                            ViewUtils.dpToPx(driverPicImg2.context, 32f),
                            0
                        )
                    )
                    Glide.with(driverPicImg2)
                        .load(item.secondlyDriverImageUrl)
                        .apply(
                            RequestOptions.bitmapTransform(transform)
                        )
                        .into(driverPicImg2)
                }
                summaryText.text = item.teamName
                // A null or empty name shows "--" instead of a blank field.
                valueOne.text =
                    if (item.primaryDriverName.isNullOrEmpty()) "--" else item.primaryDriverName
                valueTwo.text =
                    if (item.secondlyDriverName.isNullOrEmpty()) "--" else item.secondlyDriverName

                // The chip's text, text colour, background tint and drawable tint all come from
                // the LoadStatus that fromServiceKey maps item.status to; the drawable tint reuses
                // the text colour.
                val status = LoadStatus.fromServiceKey(item.status)
                labelFour.text = status.serviceKey
                labelFour.setTextColor(
                    ContextCompat.getColor(
                        labelFour.context,
                        status.textColor
                    )
                )
                labelFour.setBackgroundTintList(
                    AppCompatResources.getColorStateList(
                        labelFour.context,
                        status.backgroundColor
                    )
                )
                TextViewCompat.setCompoundDrawableTintList(
                    labelFour,
                    AppCompatResources.getColorStateList(
                        labelFour.context,
                        status.textColor
                    )
                )

                // A null or empty newLoadId shows as "Current Load ID: -".
                val loadId = item.newLoadId?.takeIf { it.isNotEmpty() } ?: "-"
                labelOne.text = "Current Load ID: $loadId"

                // position is captured at bind time, so the listener gets the index the card had
                // when it was last bound.
                driverMore.setDebouncedClick {
                    moreClickListener?.invoke(driverMore, position, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder2 {
        val binding = CardDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingViewHolder2(binding)
    }

    // Picks the avatar background from the name's hash.
    private fun pickAvatarColor(name: String): Int {
        // Kotlin's % keeps the sign of the dividend, so adding 5 and taking % 5 again maps any
        // hash into 0..4. For example, a hash of -7 gives -7 % 5 = -2, then -2 + 5 = 3, then 3 % 5
        // = 3.
        val color = when ((name.hashCode() % 5 + 5) % 5) {
            0 -> 4282423231L
            1 -> 4285036729L
            2 -> 4290750528L
            3 -> 4281747540L
            else -> 4282433469L
        }
        // The values are written as Long because they exceed Int.MAX_VALUE; toInt keeps the low 32
        // bits, which is the Int form that ColorStateList.valueOf takes.
        return color.toInt()
    }
}
