package com.telravex.pore.enge

import android.content.Context
import android.widget.ImageView
import coil.load
import coil.size.Scale
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector's image engine over Coil: full images at the size asked for, album covers and
 * grid cells as cropped thumbnails.
 */
class CoilEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        imageView.load(url) {
            // maxWidth and maxHeight, in pixels, bound the decoded size of the full image.
            size(maxWidth, maxHeight)
        }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) {
            // FILL scales the image to cover the whole 180 by 180 box rather than fit inside it.
            size(180, 180)
            scale(Scale.FILL)
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) {
            // Grid cells are the same as covers but 200 by 200, filling the cell.
            size(200, 200)
            scale(Scale.FILL)
        }
    }

    // Coil has no pausing of requests; scrolling the grid keeps loading.
    override fun pauseRequests(context: Context) {
    }

    /**
     * Nothing to resume, matching the empty pauseRequests.
     */
    override fun resumeRequests(context: Context) {
    }
}
