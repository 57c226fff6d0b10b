// Stand-in for the banner slider library, which no registry here serves: only the members the
// app calls. Shows one slide at a time, loaded through the registered ImageLoadingService, and
// moves to the next one every interval; without looping it stops at the last slide.
package ss.com.bannerslider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import ss.com.bannerslider.adapters.SliderAdapter
import ss.com.bannerslider.event.OnSlideClickListener
import ss.com.bannerslider.viewholder.ImageSlideViewHolder

class Slider(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context)
    private var adapter: SliderAdapter? = null
    private var interval = 0
    private var loopSlides = true
    private var selectedSlide = 0

    private val advance = Runnable {
        val count = adapter?.getItemCount() ?: 0
        if (count > 0 && (loopSlides || selectedSlide < count - 1)) {
            setSelectedSlide((selectedSlide + 1) % count)
        }
    }

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: SliderAdapter) {
        this.adapter = adapter
        setSelectedSlide(0)
    }

    fun setSelectedSlide(position: Int) {
        val count = adapter?.getItemCount() ?: 0
        if (position !in 0 until count) return
        selectedSlide = position
        adapter!!.onBindImageSlide(position, ImageSlideViewHolder(imageView))
        schedule()
    }

    fun setInterval(interval: Int) {
        this.interval = interval
        schedule()
    }

    fun setLoopSlides(loopSlides: Boolean) {
        this.loopSlides = loopSlides
    }

    fun setOnSlideClickListener(listener: OnSlideClickListener) {
        imageView.setOnClickListener { listener.onSlideClick(selectedSlide) }
    }

    private fun schedule() {
        removeCallbacks(advance)
        if (interval > 0) postDelayed(advance, interval.toLong())
    }

    companion object {
        var imageLoadingService: ImageLoadingService? = null
            private set

        fun init(imageLoadingService: ImageLoadingService) {
            this.imageLoadingService = imageLoadingService
        }
    }
}
