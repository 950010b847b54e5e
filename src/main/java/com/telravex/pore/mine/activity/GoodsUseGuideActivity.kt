/*
 * Shows the guide screen for one device type and opens a web page for its quick-start or
 * product-info document. init reads the title from the "bundle" extra and wires two buttons. Each
 * button hands its own label to goWebActivity, which reads "id" from the same extra and asks
 * getUrl for the page address.
 */
package com.telravex.pore.mine.activity

import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.turnTo
import com.telravex.pore.databinding.ActivityGoodsUseGuideBinding

//产品使用指南页面（0：温度贴  1:心电贴 2：血氧仪）
class GoodsUseGuideActivity :BaseActivity<ActivityGoodsUseGuideBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_goods_use_guide

    override fun init(){
        ImmersionBar.with(this).apply {
            titleBar(binding.tc.toolbar)
            statusBarDarkFont(true)
        }.init()
        val title = intent.getBundleExtra("bundle")?.getString("title")
        binding.tc.title.text = title
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.userGuide.setOnClickListener {
            val type = getString(R.string.quick_start)
            goWebActivity(type)
        }
        binding.goodsInfo.setOnClickListener {
            val type = getString(R.string.goods_info)
            goWebActivity(type)
        }
    }

    private fun goWebActivity(typeUrl: String){
        // Bundle.getInt gives 0 when "id" is absent, so a bundle without it opens the device-0
        // pages; id is null only when the whole extra is missing.
        val id = intent.getBundleExtra("bundle")?.getInt("id")
        turnTo(WebContentActivity::class.java) {
            return@turnTo bundleOf("title" to typeUrl,"url" to getUrl(id, typeUrl))
        }
    }

    /**
     * The label is both the page title and the selector: only text equal to the quick_start string
     * picks a branch's first address, and any other label picks the second. For example, id 2 with
     * the goods_info label returns the second branch-2 address, while a null id or one outside 0
     * to 4 falls to else.
     */
    fun getUrl(type: Int?, typeUrl: String): String {
        return when(type) {
            0 -> if(typeUrl == getString(R.string.quick_start))
                "https://guide.example:8103/docs/shouMing/index.html" else
                "https://guide.example:8103/docs/wendu/index.html"
            1 -> if(typeUrl == getString(R.string.quick_start))
                "https://guide.example:8103/docs/xindiancaozuo/index.html" else
                "https://guide.example:8103/docs/xindianshuoming/index.html"
            2 -> if(typeUrl == getString(R.string.quick_start))
                "https://guide.example:8103/docs/xueyangcaozuo/index.html" else
                "https://guide.example:8103/docs/xueyangshuoming/index.html"
            3 -> if(typeUrl == getString(R.string.quick_start))
                "https://guide.example:8103/docs/huanban/index.html" else
                "https://guide.example:8103/docs/xueyashuoming/index.html"
            4 -> if(typeUrl == getString(R.string.quick_start))
                "https://guide.example:8103/docs/shuimingtiaodai/index.html" else
                "https://guide.example:8103/docs/lichuangshuoming/index.html"
            else -> ""
        }
    }

}
