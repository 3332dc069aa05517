/*
 * Renders a replaceable list of drivers as cards showing an avatar, name, distance, location, last
 * ELD update time and an ELD label, with at most one driver selected. updateDrivers copies the
 * given list into the internal drivers list and redraws everything, and binding reads only from
 * that copy. The selection lives in the caller's selectedDrivers list. A card tap empties that
 * list or refills it with the tapped driver, redraws all rows, then forwards the tap. The card and
 * the ELD label both report through onItemClickListener, which receives the clicked view, so a
 * caller can tell the two apart.
 */
package com.dralerex.truckloads.view.command.adapter

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.SoloDriver
import app.binding.ConstraintCustomFontBinding
import extensions.setDebouncedClick
import extensions.setVisible
import jp.wasabeef.glide.transformations.CropTransformation
import app.ui.ViewUtils
import app.util.TimeFormatter

/**
 * 司机列表
 */
class SoloDriverAdapter(private val selectedDrivers: ArrayList<SoloDriver>) :
    RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * This is the adapter's own copy. Later changes to the list passed into updateDrivers don't
     * show until that method is called again.
     */
    private val drivers = mutableListOf<SoloDriver>()

    /**
     * Receives the clicked view (driverSoloItem or eldInfo), the position captured at bind time,
     * and the driver. While it is null, taps only change the selection.
     */
    var onItemClickListener: ((View, Int, SoloDriver) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = ConstraintCustomFontBinding.inflate(layoutInflater, parent, false)
        return BindingViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        val item = drivers[position]

        if (item == null) {
            return
        }
        // With no picture a letter avatar is shown: the first character of driverName in upper
        // case, so a name starting with "b" gives "B". A null or empty name gives "D", and the
        // tint comes from avatarColor.
        if (item.userImage.isNullOrEmpty()) {
            binding.driverPicText.setVisible(true)
            binding.driverPicImg.setVisible(false)
            binding.driverPicText.text =
                item.driverName?.firstOrNull()?.uppercaseChar()?.toString().orEmpty()
                    .ifEmpty { "D" }
            binding.driverPicText.backgroundTintList =
                ColorStateList.valueOf(avatarColor(item))
        } else {
            // With a picture, Glide centre-crops it to a 32dp square and rounds the corners with a
            // 32dp radius. The letter view is hidden so only one avatar is visible.
            val multi = MultiTransformation(
                CropTransformation(
                    ViewUtils.dpToPx(binding.driverPicImg.context, 32f),
                    ViewUtils.dpToPx(binding.driverPicImg.context, 32f),
                    CropTransformation.CropType.CENTER
                ),
                RoundedCornersTransformation(ViewUtils.dpToPx(binding.driverPicImg.context, 32f), 0)
            )
            binding.driverPicText.setVisible(false)
            binding.driverPicImg.setVisible(true)
            Glide.with(binding.driverPicImg).load(item.userImage)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(binding.driverPicImg)
        }
        // A null update time shows "--"; otherwise TimeFormatter turns the value into relative
        // text.
        if (item.eldLastUpdateTime == null) {
            binding.customFontTextView4.text = "--"
        } else {
            binding.customFontTextView4.text = TimeFormatter.formatTimeAgo(item.eldLastUpdateTime)
        }
        binding.customFontTextView2.text =
            if (item.driverName.isNullOrEmpty()) "--" else item.driverName
        // The distance is printed as it is with " mi" added, so 12 gives "12 mi", and null gives
        // "--".
        binding.customFontTextView1.text = item.distance?.let { "$it mi" } ?: "--"

        binding.customFontTextView6.text =
            if (item.currentLocation.isNullOrEmpty()) "--" else item.currentLocation

        // Underline is added to the existing paint flags, so antialiasing and the others stay set.
        binding.eldInfo.paint.flags = binding.eldInfo.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        // Only an explicit true counts as connected. Both false and null take the second branch,
        // with its other colour and icon.
        if (item.driverConnectedEld == true) {
            binding.eldInfo.setTextColor(
                binding.eldInfo.resources.getColor(
                    R.color.color_38
                )
            )
            //自定义图标
            val customIcon = binding.eldInfo.resources.getDrawable(
                R.drawable.control_funnel
            )
            // setCompoundDrawablesRelative draws the drawable with its current bounds, so they are
            // set to its intrinsic size first, or the icon would not appear.
            customIcon.setBounds(0, 0, customIcon.intrinsicWidth, customIcon.intrinsicHeight)
            binding.eldInfo.setCompoundDrawablesRelative(
                customIcon,
                null,
                null,
                null
            ) // 设置左侧图标
        } else {
            binding.eldInfo.setTextColor(
                binding.eldInfo.resources.getColor(
                    R.color.color_107
                )
            )
            //自定义图标
            val customIcon = binding.eldInfo.resources.getDrawable(
                R.drawable.rounded_location_off_24
            )
            // Same bounds step as the connected branch, for the same reason.
            customIcon.setBounds(0, 0, customIcon.intrinsicWidth, customIcon.intrinsicHeight)
            binding.eldInfo.setCompoundDrawablesRelative(
                customIcon,
                null,
                null,
                null
            ) // 设置左侧图标
        }
        // The highlight is re-read from the shared list on every bind, so a redraw after the
        // selection changes updates the cards.
        if (selectedDrivers.contains(item)) {
            binding.driverSoloItem.setBackgroundResource(R.drawable.bg_color_4A90E2_4dp)
        } else {
            binding.driverSoloItem.setBackgroundResource(R.drawable.rounded_corner_4)
        }
        // Tapping the selected card empties the selection, and tapping another card replaces it.
        // Either way the list holds zero or one driver afterwards. The whole list is redrawn
        // because the previously highlighted card may sit at any position.
        holder.binding.driverSoloItem.setDebouncedClick {
            if (selectedDrivers.contains(item)) {
                selectedDrivers.clear()
            } else {
                selectedDrivers.clear()
                selectedDrivers.add(item)
            }
            notifyDataSetChanged()
            // The listener runs after the selection is updated, so it sees the new state.
            onItemClickListener?.invoke(holder.binding.driverSoloItem, position, item)
        }

        // A tap on the ELD label only forwards to the listener and leaves the selection as it is.
        holder.binding.eldInfo.setDebouncedClick {
            onItemClickListener?.invoke(holder.binding.eldInfo, position, item)
        }
    }

    // Picks one of five colors from the name's hash code.
    private fun avatarColor(driver: SoloDriver): Int {
        // Kotlin's % keeps the sign of the dividend, so the remainder is shifted into 0 to 4 and a
        // negative hash code spreads over the five colours too. An empty or null name hashes to 0.
        return when (((driver.driverName ?: "").hashCode() % 5 + 5) % 5) {
            0 -> 0xFF4097BFL
            1 -> 0xFF6878B9L
            2 -> 0xFFBFA840L
            3 -> 0xFF364854L
            else -> 0xFF40BFBDL
        }.toInt()
    }

    override fun getItemCount(): Int = drivers.size

    /**
     * The selection is not cleared here. List.contains uses equals, so a selected driver stays
     * highlighted if an equal item appears in the new data.
     */
    fun updateDrivers(datas: ArrayList<SoloDriver>) {
        drivers.clear()
        drivers.addAll(datas)
        notifyDataSetChanged()
    }
}
