/*
 * Shows a shop screen with two two-column grids of goods, one built with ConsumablesAdapter and
 * one with EquipmentAdapter, and opens GoodsDetailActivity when an item in either grid is tapped.
 * The layout is bound to MallViewModel. Its status LiveData becomes toasts and ends a
 * pull-to-refresh, and its loading LiveData shows or hides the base class's progressView. init
 * sets up the toolbar inset, the binding and both lists before it starts observing.
 */
package com.telravex.pore.mall

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseFragment
import com.telravex.pore.base.ItemNavigator
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.FragmentMallBinding
import com.telravex.pore.mall.activity.GoodsDetailActivity
import com.telravex.pore.mall.adapter.ConsumablesAdapter
import com.telravex.pore.mall.adapter.EquipmentAdapter
import com.telravex.pore.mall.bean.GoodsItem
import com.telravex.pore.mall.vm.MallViewModel
import com.telravex.pore.util.AllItemDecoration

class MallFragment : BaseFragment<FragmentMallBinding>() {
    /**
     * Scoped to the fragment rather than its view, so the data survives a view rebuild.
     */
    private val viewModel: MallViewModel by viewModels()

    companion object {
        val TAG: String = MallFragment::class.java.simpleName
        fun getInstance() = MallFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_mall

    override fun init(view: View) {
        ImmersionBar.with(this).apply {
            titleBar(fmBinding.toolbar)
            init()
        }
        fmBinding.viewModel = viewModel
        // Lets LiveData bound in the layout update the views, and stops those updates when the
        // view is destroyed.
        fmBinding.lifecycleOwner = viewLifecycleOwner
        initConsumablesRv()
        initEquipmentRv()
        // Observed with viewLifecycleOwner as owner, so if the view is rebuilt while the fragment
        // lives, the old observer is removed with the old view. Any status value, even an empty
        // one, ends a pull-to-refresh that is still running.
        viewModel.status.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                context?.let { c -> showToast(c, it) }
            }
            if (fmBinding.refresh.isRefreshing) {
                fmBinding.refresh.finishRefresh()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                progressView.show()
            } else {
                // A false that arrives before any show does nothing, since dismiss runs only while
                // the progress view is shown.
                if (progressView.isShow) progressView.dismiss()
            }
        }
    }

    private fun initEquipmentRv() {
        fmBinding.healthEquipmentRv.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = EquipmentAdapter(object :ItemNavigator<GoodsItem>{
                override fun itemClick(item: GoodsItem) {
                    context?.let {
                        (it as AppCompatActivity).turnTo(GoodsDetailActivity::class.java) {
                            // Sends the item's id under the key "orderId" and its name under
                            // "name"; the detail screen must read the same keys.
                            bundleOf("orderId" to item.id, "name" to item.name)
                        }
                    }
                }

            })
            addItemDecoration(AllItemDecoration("grid", 16f, 16f, 16f))
        }
    }

    private fun initConsumablesRv() {
        fmBinding.equipmentConsumablesRv.apply {
            layoutManager = GridLayoutManager(context, 2)
            // Same tap handling and spacing as the equipment grid.
            adapter = ConsumablesAdapter(object :ItemNavigator<GoodsItem>{
                override fun itemClick(item: GoodsItem) {
                    context?.let {
                        (it as AppCompatActivity).turnTo(GoodsDetailActivity::class.java) {
                            bundleOf("orderId" to item.id, "name" to item.name)
                        }
                    }
                }

            })
            addItemDecoration(AllItemDecoration("grid", 16f, 16f, 16f))
        }
    }
}
