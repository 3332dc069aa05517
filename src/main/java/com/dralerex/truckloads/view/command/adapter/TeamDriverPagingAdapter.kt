/*
 * Pages team-driver pairs into cards that each show two drivers side by side, and lets at most one
 * card be selected. PagingDataAdapter supplies the items and compares them with
 * TeamDriverDiffCallback. onBindViewHolder draws each driver as either a cropped, rounded Glide
 * avatar or a colored initial, fills both names, and highlights the card when its item is in
 * selected. A tap toggles selected between empty and just the tapped item, redraws every row, then
 * reports the view, position and item to itemClickListener. The selected list comes from the
 * caller and is changed in place here, so the caller and adapter share one selection.
 */
package com.dralerex.truckloads.view.command.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import app.binding.DetailCardBinding4
import app.loads2.TeamDriverDiffCallback
import extensions.setDebouncedClick
import extensions.setVisible
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.ui.ViewUtils

class TeamDriverPagingAdapter(private val selected: ArrayList<CommandLoadTeamDriver>) :
    PagingDataAdapter<CommandLoadTeamDriver, DriverViewHolder>(TeamDriverDiffCallback) {

    /**
     * Receives the tapped frameContainer, the position read at tap time, and the item. The
     * position can be RecyclerView.NO_POSITION if the holder is no longer bound to an adapter
     * position.
     */
    var itemClickListener: ((View, Int, CommandLoadTeamDriver) -> Unit)? = null

    override fun onBindViewHolder(holder: DriverViewHolder, position: Int) {
        // A null item, such as a placeholder that has not loaded yet, returns early and leaves the
        // recycled view's previous content in place.
        val item = getItem(position) ?: return
        with(holder.binding) {
            // LEFT DRIVER AVATAR OR INITIAL
            if (item.primaryAvatar.isNullOrEmpty()) {
                driverPicText.setVisible(true)
                driverPicImg.setVisible(false)
                // A null or empty name falls back to the letter "D".
                val firstChar =
                    item.primaryDriverName?.firstOrNull()?.uppercaseChar()?.toString() ?: "D"
                driverPicText.text = firstChar
                // A null name is colored as the empty string, so every unnamed driver gets the
                // same color.
                val color = (item.primaryDriverName ?: "").colorForName()
                driverPicText.backgroundTintList = ColorStateList.valueOf(color)
            } else {
                // Crop size and corner radius are all 32dp converted to pixels, so the avatar is
                // center-cropped to a 32dp square and rounded with a 32dp radius.
                val width = ViewUtils.dpToPx(driverPicImg.context, 32f)
                val height = ViewUtils.dpToPx(driverPicImg.context, 32f)
                val cornerRadius = ViewUtils.dpToPx(driverPicImg.context, 32f)
                val glideRequest = RequestOptions
                    .bitmapTransform(
                        MultiTransformation(
                            CropTransformation(width, height, CropTransformation.CropType.CENTER),
                            RoundedCornersTransformation(cornerRadius, 0)
                        )
                    )

                driverPicText.setVisible(false)
                driverPicImg.setVisible(true)
                Glide.with(driverPicImg)
                    .load(item.primaryAvatar)
                    .apply(glideRequest)
                    .into(driverPicImg)
            }

            // RIGHT DRIVER AVATAR OR INITIAL
            if (item.secondlyAvatar.isNullOrEmpty()) {
                // Mirrors the left side using the secondly fields, with the same "D" and color
                // fallbacks.
                driverPicText2.setVisible(true)
                driverPicImg2.setVisible(false)
                val firstChar =
                    item.secondlyDriverName?.firstOrNull()?.uppercaseChar()?.toString() ?: "D"
                driverPicText2.text = firstChar
                val color = (item.secondlyDriverName ?: "").colorForName()
                driverPicText2.backgroundTintList = ColorStateList.valueOf(color)
            } else {
                val width = ViewUtils.dpToPx(driverPicImg2.context, 32f)
                val height = ViewUtils.dpToPx(driverPicImg2.context, 32f)
                val cornerRadius = ViewUtils.dpToPx(driverPicImg2.context, 32f)
                val glideRequest = RequestOptions
                    .bitmapTransform(
                        MultiTransformation(
                            CropTransformation(width, height, CropTransformation.CropType.CENTER),
                            RoundedCornersTransformation(cornerRadius, 0)
                        )
                    )

                driverPicText2.setVisible(false)
                driverPicImg2.setVisible(true)
                Glide.with(driverPicImg2)
                    .load(item.secondlyAvatar)
                    .apply(glideRequest)
                    .into(driverPicImg2)
            }

            // Here an empty name shows as "--", while its initial above falls back to "D".
            titleText.text = if (item.primaryDriverName.isNullOrEmpty()) {
                "--"
            } else {
                item.primaryDriverName
            }

            subtitleText.text = if (item.secondlyDriverName.isNullOrEmpty()) {
                "--"
            } else {
                item.secondlyDriverName
            }
            // Membership is checked with CommandLoadTeamDriver's equals, so whether a reloaded
            // copy stays highlighted depends on that equals.
            if (selected.contains(item)) {
                frameContainer.setBackgroundResource(R.drawable.team_drivder_selected_bg)
            } else {
                frameContainer.setBackgroundResource(R.drawable.team_driver_normal_bg)
            }
            frameContainer.setDebouncedClick {
                val clickedPosition = holder.bindingAdapterPosition
                // Tapping the selected card clears the selection, and tapping any other card
                // replaces it, so after a tap the list holds at most one item.
                if (selected.contains(item))
                    selected.clear()
                else {
                    selected.clear()
                    selected.add(item)
                }
                // Every row is redrawn so the previous selection loses its highlight. The listener
                // gets the position read at the time of the tap.
                notifyDataSetChanged()
                itemClickListener?.invoke(frameContainer, clickedPosition, item)
            }
        }


    }

    /**
     * Every row uses the same DetailCardBinding4 layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverViewHolder {
        val binding =
            DetailCardBinding4.inflate(LayoutInflater.from(parent.context), parent, false)

        return DriverViewHolder(binding)
    }

    // Picks one of five colors from the name's hash code.
    private fun String.colorForName(): Int {
        // hashCode can be negative, so 5 is added before the second modulo to land in 0..4. For
        // example, a hash of -7 gives -7 % 5 = -2, then -2 + 5 = 3, and 3 % 5 = 3. A given name
        // always maps to the same color.
        return when ((hashCode() % 5 + 5) % 5) {
            // The values are Long literals so the 0xFF alpha byte fits. toInt keeps the low 32
            // bits, which yields an opaque ARGB color int.
            0 -> 0xFF4097BFL
            1 -> 0xFF6878B9L
            2 -> 0xFFBFA840L
            3 -> 0xFF364854L
            else -> 0xFF40BFBDL
        }.toInt()
    }
}
