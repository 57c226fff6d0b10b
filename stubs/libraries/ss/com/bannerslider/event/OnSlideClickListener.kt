// Stand-in for the banner slider library, which no registry here serves: a tap on a slide.
package ss.com.bannerslider.event

fun interface OnSlideClickListener {
    fun onSlideClick(position: Int)
}
