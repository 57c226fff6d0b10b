// Stand-in for the banner slider library, which no registry here serves: one slide's image view.
package ss.com.bannerslider.viewholder

import android.widget.ImageView
import ss.com.bannerslider.Slider

class ImageSlideViewHolder(val imageView: ImageView) {
    fun bindImageSlide(imageUrl: String) {
        Slider.imageLoadingService?.loadImage(imageUrl, imageView)
    }
}
