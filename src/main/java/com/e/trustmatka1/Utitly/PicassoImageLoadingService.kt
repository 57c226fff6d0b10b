package com.e.trustmatka1.Utitly

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import ss.com.bannerslider.ImageLoadingService

/**
 * Loads the slider's images with Picasso. The instance is built from the given context, so it
 * does not depend on Picasso's own start-up provider.
 */
class PicassoImageLoadingService(val context: Context) : ImageLoadingService {

    private val picasso: Picasso = Picasso.Builder(context).build()

    override fun loadImage(url: String, imageView: ImageView) {
        picasso.load(url).into(imageView)
    }
}
