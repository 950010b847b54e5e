/*
 * Mall data source that keeps only a weak reference to a context.
 */
package com.telravex.pore.mall.remote

import android.content.Context
import com.telravex.pore.net.RetrofitHelper
import java.lang.ref.WeakReference

class MallRepository(private val weak: WeakReference<Context>) {

    /**
     * Lazily built on first use, and null if the context has already been collected.
     */
    private val helper by lazy { weak.get()?.let { RetrofitHelper.getInstance(it) } }

}
