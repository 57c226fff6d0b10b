// Stand-in for the banner slider library, which no registry here serves: the slides' source.
package ss.com.bannerslider.adapters

import ss.com.bannerslider.viewholder.ImageSlideViewHolder

abstract class SliderAdapter {
    abstract fun getItemCount(): Int

    abstract fun onBindImageSlide(position: Int, imageSlideViewHolder: ImageSlideViewHolder)
}
