/*
 * Keeps order-screen state as LiveData: a status string, a loading flag, order detail, a list of
 * order items, addresses, and payment info as both a string and a WxPayBean. The repository gets
 * the same application through a weak reference.
 */
package com.telravex.pore.order.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.telravex.pore.base.BaseItemBean
import com.telravex.pore.mall.bean.AddressBean
import com.telravex.pore.order.bean.OrderDetailBean
import com.telravex.pore.order.bean.WxPayBean
import com.telravex.pore.order.remote.OrderRepository
import java.lang.ref.WeakReference

class OrderViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The WeakReference keeps the repository from holding the application strongly.
     */
    private val repository = OrderRepository(WeakReference(app))

    val status = MutableLiveData<String>()
    /**
     * Starts at false, so observers see not-loading before any request.
     */
    val loading = MutableLiveData<Boolean>(false)

    private val _orderDetail = MutableLiveData<OrderDetailBean>()
    val orderDetail: MutableLiveData<OrderDetailBean> = _orderDetail

    val orderListBean = MutableLiveData<List<BaseItemBean>>()
    /**
     * This private mutable list is kept separate from the published orderListBean.
     */
    private val orderList = mutableListOf<BaseItemBean>()

    val addressList = MutableLiveData<List<AddressBean>>()

    private val _payInfo = MutableLiveData<String>()
    val payInfo: MutableLiveData<String> = _payInfo

    private val _payInfo2 = MutableLiveData<WxPayBean>()
    val payInfo2: MutableLiveData<WxPayBean> = _payInfo2



}
