// Stand-in for the banner slider library, which no registry here serves: the image loader that
// Slider.init registers.
package ss.com.bannerslider

import android.widget.ImageView

interface ImageLoadingService {
    fun loadImage(url: String, imageView: ImageView)
}
