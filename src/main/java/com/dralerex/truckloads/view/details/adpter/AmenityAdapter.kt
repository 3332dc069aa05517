/*
 * Shows facility amenities as a row of icons, one image per amenity drawn from its trip-detail
 * icon resource, with the list supplied through setAmenities.
 */
package com.dralerex.truckloads.view.details.adpter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.ImageOnlyBinding

import com.dralerex.truckloads.view.facility.model.FacilityAmenity

class AmenityAdapter : RecyclerView.Adapter<AmenityAdapter.AmenityViewHolder>() {

    private var amenities: List<FacilityAmenity> = emptyList()

    inner class AmenityViewHolder(viewBinding: ImageOnlyBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val amenityImage = viewBinding.imageView
    }

    override fun onBindViewHolder(holder: AmenityViewHolder, position: Int) {
        val amenity = amenities[position]
        holder.amenityImage.setImageResource(amenity.iconTripDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityViewHolder {
        val viewBinding = ImageOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AmenityViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        // Caps the visible count at eight, so a list of 11 amenities binds only positions 0 to 7
        // and the rest are never shown.
        return if (amenities.size <= 8) amenities.size else 8
    }

    fun setAmenities(amenities: List<FacilityAmenity>) {
        this.amenities = amenities
    }

    companion object
}
