/*
 * Holds the application weakly and builds a RetrofitHelper from it the first time helper is read.
 */
package com.telravex.pore.order.remote

import android.app.Application
import android.content.Context
import com.telravex.pore.net.RetrofitHelper
import java.lang.ref.WeakReference

class OrderRepository(private val weak: WeakReference<Application>){

    // lazy 懒加载 默认安全模式SYNCHRONIZED 保证线程安全
    private val helper by lazy {
        // Yields null if the application has already been collected.
        weak.get()?.let { RetrofitHelper.getInstance(it as Context) }
    }
}
