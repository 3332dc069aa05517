/*
 * Binds paged driver summaries into rows. Each row shows the name, either an avatar image or a
 * colored initial, a status label styled from LoadStatus, the current load ID, the last known
 * location and an optional flag marker. PagingDataAdapter diffs items with LoadDriverDiffCallback
 * and can return null placeholders, which are skipped. Taps on the flag marker, the more button
 * and the whole row all go to the single clickListener together with the tapped view, so the
 * listener tells them apart by that view.
 */
package com.dralerex.truckloads.view.command.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.paging.PagingDataAdapter
import app.binding.PageSummaryBinding
import com.bumptech.glide.Glide
import com.dralerex.truckloads.model.command.CommandLoadDriver
import app.loads2.LoadDriverDiffCallback
import com.bumptech.glide.request.RequestOptions
import app.loads.LoadStatus
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import com.bumptech.glide.load.MultiTransformation
import app.ui.ViewUtils
import extensions.setDebouncedClick
import extensions.setVisible

    class DriverAdapter : PagingDataAdapter<CommandLoadDriver, BindingViewHolder3>(LoadDriverDiffCallback) {

        /**
         * When this is null, taps do nothing. The Int is the position from the bind that set up
         * the click.
         */
        var clickListener: ((View, Int, CommandLoadDriver) -> Unit)? = null

        /**
         * Picks one of five fixed colors from the name's hash, so the same name always gets the
         * same tint. rem keeps the sign, so a hash of 7 gives 2 (the third color), while -3 gives
         * -3 and falls to else, as 4 does. A null name gives 0.
         */
        private fun avatarColor(item: CommandLoadDriver): Int {
            return when(item.name?.hashCode()?.rem(5) ?: 0) {
                0 -> 0xFF4097BF.toInt()
                1 -> 0xFF6878B9.toInt()
                2 -> 0xFFBFA840.toInt()
                3 -> 0xFF364854.toInt()
                else -> 0xFF40BFBD.toInt()
            }
        }

        override fun onBindViewHolder(holder: BindingViewHolder3, position: Int) {
            // A null item is a placeholder that is not loaded yet, and the row is left as it was.
            val item = getItem(position) ?: return
            val binding = holder.binding
            binding.apply {
                // A null or empty name shows " --".
                subtitleText.text = if (item.name.isNullOrEmpty()) " --" else item.name

               if(item.avatar.isNullOrEmpty()) {

                   // Both views get their visibility set in each branch, because holders are
                   // reused between drivers with and without avatars.
                   binding.driverPicText.setVisible(true)
                   binding.driverPicImg.setVisible(false)

                   // Uses the uppercased first character of the name. A null or empty name makes
                   // firstOrNull yield null, so "D" is shown.
                   binding.driverPicText.text = item.name?.let {
                       it.firstOrNull()?.uppercaseChar()
                   }?.toString() ?: "D"

                   binding.driverPicText.backgroundTintList =
                       ColorStateList.valueOf(avatarColor(item))
               }

                else {

                   val context = binding.driverPicImg.context

                   // The crop width, crop height and corner radius are all 32dp converted to
                   // pixels.
                   val width = ViewUtils.dpToPx(context, 32f)
                   val height = ViewUtils.dpToPx(context, 32f)
                   val radius = ViewUtils.dpToPx(context, 32f)

                   // MultiTransformation applies its transformations in order, so the image is
                   // center-cropped to 32dp before its corners are rounded. The 0 is the rounding
                   // margin.
                   val roundedTransformation = MultiTransformation(
                       CropTransformation(
                           width,
                           height,
                           CropTransformation.CropType.CENTER
                       ),
                       RoundedCornersTransformation(
                           radius,
                           0
                       )
                   )

                    binding.driverPicText.setVisible(false)
                    binding.driverPicImg.setVisible(true)

                    Glide.with(binding.driverPicImg)
                        .load(item.avatar)
                        .apply(RequestOptions.bitmapTransform(roundedTransformation))
                        .into(binding.driverPicImg)
                }

                // Maps the raw status string to a LoadStatus that carries its service key and its
                // text and background color resources.
                val status = LoadStatus.fromServiceKey(item.status)

                // Only in_transit gets a readable label. Every other status shows its raw service
                // key.
                labelText.text = if (status.serviceKey == "in_transit") {
                    "In Transit"
                } else {
                    status.serviceKey
                }

                labelText.setTextColor(
                    ContextCompat.getColor(
                        labelText.context,
                        status.textColor
                    )
                )

                labelText.backgroundTintList =
                    AppCompatResources.getColorStateList(
                        labelText.context,
                        status.backgroundColor
                    )

                // The label's compound drawable is tinted with the same color as its text.
                TextViewCompat.setCompoundDrawableTintList(
                    labelText,
                    AppCompatResources.getColorStateList(
                        labelText.context,
                        status.textColor
                    )
                )


                // A null or empty ID shows "Current Load ID: -".
                captionText.text = "Current Load ID: ${if (item.newLoadId.isNullOrEmpty()) "-" else item.newLoadId}"

                // Only a null location shows "None". An empty string prints nothing after the
                // colon.
                textView.text = "Last update location: ${item.lastKnownLocation ?: "None"}"

                // A null flag hides the marker.
                driverPop.setVisible(item.flag ?: false)

                // The position passed here is the one from this bind call, not one read at click
                // time.
                driverPop.setDebouncedClick {
                    clickListener?.invoke(
                        driverPop,
                        position,
                        item
                    )
                }

                driverMore.setDebouncedClick {
                    clickListener?.invoke(
                        driverMore,
                        position,
                        item
                    )
                }

                driverItemContainer.setDebouncedClick {
                    clickListener?.invoke(
                        driverItemContainer,
                        position,
                        item
                    )
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder3 {
            val binding = PageSummaryBinding.inflate(LayoutInflater.from(parent
                .context), parent, false
            )
            return BindingViewHolder3(binding)
        }

    }
