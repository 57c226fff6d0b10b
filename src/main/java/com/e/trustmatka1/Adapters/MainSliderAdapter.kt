package com.e.trustmatka1.Adapters

import android.content.Context
import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

/**
 * One slide per image URL, in the order the slider API returned them.
 */
class MainSliderAdapter(val context: Context, val imagelist: ArrayList<String>) : SliderAdapter() {

    override fun getItemCount(): Int {
        return imagelist.size
    }

    override fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(imagelist[position])
    }
}
