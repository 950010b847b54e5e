/*
 * Lists receive addresses and lets the user pick one, edit one or add a new one. The activity is
 * the adapter's navigator, so a row's click or edit calls `itemClick` or `edit` here.
 * `OrderViewModel` is bound into the layout, and its `loading` and `status` LiveData drive the
 * loading view, the pull-to-refresh indicator and toasts. A chosen address is posted on the
 * "choose_address" event bus channel, and then the screen closes.
 */
package com.telravex.pore.address

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.telravex.pore.R
import com.telravex.pore.address.adapter.AddressItemNavigator
import com.telravex.pore.address.adapter.AddressListAdapter
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityAddressListBinding
import com.telravex.pore.mall.bean.AddressBean
import com.telravex.pore.order.vm.OrderViewModel

class AddressListActivity :
    BaseActivity<ActivityAddressListBinding>(),
    AddressItemNavigator<AddressBean> {
    private val vm: OrderViewModel by viewModels()

    override fun init() {
        ImmersionBar.with(this)
            .titleBar(binding.tc.toolbar)
            .statusBarDarkFont(true)
            .init()
        binding.tc.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.tc.title.text = getString(R.string.receive_address)
        initRv()
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        binding.viewModel = vm
        vm.loading.observe(this, { load ->
            if (load) {
                loadingView.show()
            } else {
                // Dismiss only if the loading view is showing, so a false value at start does
                // nothing.
                if (loadingView.isShow()) {
                    loadingView.dismiss()
                }
                // The end of loading also ends a pull-to-refresh gesture that is still running.
                if (binding.refresh.isRefreshing) {
                    binding.refresh.finishRefresh(true)
                }
            }
        })
        vm.status.observe(this, {status->
            if (status.isNotEmpty()){
                showToast(status)
            }
        })
        binding.refresh.setOnRefreshListener {
        }
        addNewAddress()

        LiveEventBus.get("commit_address", String::class.java).observe(this) {

        }
    }

    private fun initRv() {
        binding.addressRv.layoutManager = LinearLayoutManager(this)
        binding.addressRv.adapter = AddressListAdapter(this)
    }

    private fun addNewAddress() {
        binding.add.setOnClickListener {
            turnTo(AddNewAddressActivity::class.java)
        }
        binding.toAdd.setOnClickListener {
            turnTo(AddNewAddressActivity::class.java)
        }
    }


    /**
     * Opens the same add screen as the add buttons, passing the item's fields under these string
     * keys.
     */
    override fun edit(item: AddressBean) {
        turnTo(AddNewAddressActivity::class.java, block = {
            bundleOf(
                "id" to item.id,
                "name" to item.name,
                "phone" to item.phone,
                "region" to item.region,
                "address" to item.address
            )
        })
    }

    /**
     * Posts before closing, so observers of "choose_address" get the item as this screen goes
     * back.
     */
    override fun itemClick(item: AddressBean) {
        LiveEventBus.get("choose_address", AddressBean::class.java).post(item)
        onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.activity_address_list
}
