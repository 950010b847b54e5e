/*
 * Feeds a list of image URL strings to a banner. Each page is an ImageView built in code that
 * fills its parent and stretches the picture to fit. Binding loads the URL with Coil and shows a
 * fallback icon while loading or on error.
 */
package com.telravex.pore.mall.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.decode.GifDecoder
import coil.load
import com.telravex.pore.R
import com.youth.banner.adapter.BannerAdapter

class IBannerAdapter(val data: MutableList<String>) : BannerAdapter<String, IBannerAdapter.ViewHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val imageView = ImageView(parent?.context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ViewHolder(imageView)
    }

    override fun onBindView(holder: ViewHolder?, data: String?, position: Int, size: Int) {
        data ?: return
        holder?.image?.load(data) {
            placeholder(R.drawable.icon_no_img)
            error(R.drawable.icon_no_img)
            // Any string containing "gif" anywhere gets the GIF decoder, not only ones ending in
            // .gif.
            if (data.contains("gif")) {
                decoder(GifDecoder())
            }
        }
    }

    inner class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
