/*
 * Holds the mall screen's observable state: a status message, a loading flag that starts false,
 * the goods detail and the goods lists. The repository is built from the application context
 * wrapped in a weak reference.
 */
package com.telravex.pore.mall.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.telravex.pore.mall.bean.GoodsDetailBean
import com.telravex.pore.mall.bean.GoodsListBean
import com.telravex.pore.mall.remote.MallRepository
import java.lang.ref.WeakReference

class MallViewModel(app: Application) : AndroidViewModel(app) {

    private val repository = MallRepository(weak = WeakReference(app))

    val status = MutableLiveData<String>()
    val loading = MutableLiveData(false)

    private val _goodsDetail = MutableLiveData<GoodsDetailBean>()
    /**
     * This is the same object as the private field, so writes through either one reach every
     * observer.
     */
    val goodsDetail: MutableLiveData<GoodsDetailBean> = _goodsDetail

    private val _goodsListBean = MutableLiveData<GoodsListBean>()
    val goodsListBean: MutableLiveData<GoodsListBean> = _goodsListBean
}
