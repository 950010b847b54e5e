/*
 * Shows one mall product: a banner, a title taken from the launching intent and a vertical list of
 * detail images whose heights follow each picture's shape. The view model is bound to the layout,
 * so its LiveData fills the views, while its status and loading values are observed here to show
 * toasts and a loading view. Tapping buy copies the current product fields into a bundle and opens
 * the order confirmation screen.
 */
package com.telravex.pore.mall.activity

import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.IAdapter
import com.telravex.pore.base.showToast
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityGoodsDetailBinding
import com.telravex.pore.databinding.ItemGoodsDetailImgBinding
import com.telravex.pore.mall.vm.MallViewModel
import com.telravex.pore.order.activity.SureOrderActivity
import com.youth.banner.indicator.CircleIndicator

class GoodsDetailActivity : BaseActivity<ActivityGoodsDetailBinding>(){
    /**
     * Shared with the layout through binding.viewModel, so its LiveData drives both the bound
     * views and the observers below.
     */
    private val vm: MallViewModel by viewModels()
    /**
     * Filled by getIntentParams from the "orderId" key of the "bundle" extra.
     */
    private var id: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_detail
    }

    override fun init() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.toolbar)
        immersionBar.init()
        binding.toolbar.setNavigationOnClickListener{
            onBackPressed()
        }

        binding.viewModel = vm
        // Without a lifecycle owner, the layout's LiveData expressions would not refresh when the
        // view model's values change.
        binding.lifecycleOwner = this
        getIntentParams()
        initBanner()

        binding.buy.setOnClickListener {
            // Each value is read at click time through a null-safe chain, so tapping before
            // goodsDetail loads sends nulls instead of crashing.
            turnTo(SureOrderActivity::class.java){
                bundleOf(
                    "name" to vm.goodsDetail.value?.name,
                    "id" to vm.goodsDetail.value?.id,
                    "describes" to vm.goodsDetail.value?.describes,
                    "describes" to vm.goodsDetail.value?.describes,
                    "picturePrimary" to vm.goodsDetail.value?.picturePrimary,
                    "price" to vm.goodsDetail.value?.price,
                    "address" to vm.goodsDetail.value?.address,
                )
            }
        }
        initDetailRv()
        vm.status.observe(this) {
            // Empty status strings are skipped so that clearing the message does not pop a blank
            // toast.
            if (it.isNotEmpty())
                showToast(it)
        }
        vm.loading.observe(this) {
            if (it)
                loadingView.show()
            else if (loadingView.isShow)
                loadingView.dismiss()
        }
    }

    private fun getIntentParams() {
        // Falls back to 0 when the "bundle" extra is absent; a missing key inside the bundle also
        // yields 0 from getInt.
        id = intent.getBundleExtra("bundle")?.getInt("orderId")?:0
        val title = intent.getBundleExtra("bundle")?.getString("name")
        binding.title.text = title
    }

    private fun initBanner(){
        // The banner is tied to this activity's lifecycle and advances every 3000 ms with a circle
        // indicator.
        binding.banner.addBannerLifecycleObserver(this).setIndicator(CircleIndicator(this)).setLoopTime(3000)
    }

    /**
     * Each item is an image URL string bound to item_goods_detail_img; only the adapter and layout
     * manager are set here.
     */
    private fun initDetailRv(){
        val layoutManager2 = LinearLayoutManager(this)
        val detailAdapter2: IAdapter<String, ItemGoodsDetailImgBinding> =
            object : IAdapter<String, ItemGoodsDetailImgBinding>() {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_goods_detail_img
                }

                // data binding variable id of the item
                override fun getDataBRId(viewType: Int): Int {
                    return 2
                }

                override fun convert(binding: ItemGoodsDetailImgBinding, position: Int, t: String?) {
                    // Null URLs are skipped, so no load is started for that row.
                    t?.let {
                        binding.img.load(t) {
                            crossfade(true)
                            // The no-image icon shows while loading and stays if the load fails;
                            // the real drawable replaces it only on success.
                            target(
                                onStart = {
                                    binding.img.setImageDrawable(
                                        AppCompatResources.getDrawable(binding.root.context, R.drawable.icon_no_img)
                                    )
                                },
                                onError = {
                                    binding.img.setImageDrawable(
                                        AppCompatResources.getDrawable(binding.root.context, R.drawable.icon_no_img)
                                    )
                                },
                                onSuccess = { result ->
                                    // scale the view height to keep the image's aspect ratio
                                    val bitmap = result.toBitmap()
                                    val ratio = bitmap.width.toFloat() / bitmap.height
                                    val layoutParams = binding.img.layoutParams
                                    layoutParams.height = (layoutParams.width / ratio).toInt()
                                    binding.img.layoutParams = layoutParams
                                    binding.img.setImageDrawable(result)
                                }
                            )
                        }
                    }
                }

            }
        binding.detailRv.adapter = detailAdapter2
        binding.detailRv.layoutManager = layoutManager2
    }
}
