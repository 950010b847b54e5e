// Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written from the app's calls only.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/** Loads the picture an image viewer shows. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
