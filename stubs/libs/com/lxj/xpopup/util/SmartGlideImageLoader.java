// Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written from the app's calls only.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.Coil;
import coil.request.ImageRequest;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Loads the viewer's picture (URL, file path or Uri) through Coil, the app's image library. What
 * the view shows already stays until the picture arrives, and stays if it cannot be loaded.
 */
public class SmartGlideImageLoader implements XPopupImageLoader {
    /**
     * XPopup's class loads with Glide; this one uses Coil.
     */
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Drawable shown = imageView.getDrawable();
        Coil.imageLoader(imageView.getContext()).enqueue(new ImageRequest.Builder(imageView.getContext())
                .data(uri).placeholder(shown).error(shown).target(imageView).build());
    }
}
