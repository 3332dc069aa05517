package com.dralerex.truckloads.booking

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.realm.Booking

/**
 * Full-screen pages of a booking's rate confirmation images, opened at the tapped one (extras
 * "booking" and "position"); a tap on an image closes it.
 */
class PhotoDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val booking = intent.getParcelableExtra<Booking>("booking")
        val urls = booking?.getRateConfirmationUrl().orEmpty()
        val pager = ViewPager2(this).apply {
            setBackgroundColor(Color.BLACK)
            adapter = PhotoAdapter(urls)
        }
        setContentView(pager)
        pager.setCurrentItem(intent.getIntExtra("position", 0), false)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private inner class PhotoAdapter(private val urls: List<String>) : RecyclerView.Adapter<PhotoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { finish() }
            }
            return PhotoHolder(image)
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            Glide.with(holder.image).load(urls[position]).error(R.drawable.ic_broken_image_primary_24dp).into(holder.image)
        }

        override fun getItemCount(): Int = urls.size
    }

    private class PhotoHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
