/*
 * Opens a page whose title and URL arrive in an intent Bundle extra named "bundle", and shows it
 * in a Tencent SDK WebView with JavaScript, zoom and DOM storage enabled. init styles the status
 * bar and back navigation, then getIntentContent reads the extras and hands the URL to
 * initWebView. initWebView installs both clients before loading, so the first page start is
 * already logged. Page start, page finish and console messages are only logged, and onDestroy
 * clears the cache and destroys the view.
 */
package com.telravex.pore.mine.activity

import android.graphics.Bitmap
import android.os.Build
import com.gyf.immersionbar.ImmersionBar
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.telravex.pore.R
import com.telravex.pore.base.BaseActivity
import com.telravex.pore.base.log
import com.telravex.pore.databinding.ActivityWebContentBinding

class WebContentActivity : BaseActivity<ActivityWebContentBinding>() {
    override fun init() {
       ImmersionBar.with(this).apply {
           statusBarDarkFont(true)//调整状态栏颜色
           titleBar(binding.tc.toolbar)
           init()
       }
        binding.tc.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        getIntentContent()
    }

    private fun getIntentContent(){
        // A missing bundle or key yields null. A null title leaves the toolbar title unchanged,
        // and a null URL means nothing is loaded at all.
        val title= intent.getBundleExtra("bundle")?.getString("title")
        val url = intent.getBundleExtra("bundle")?.getString("url")
        title?.let {
            binding.tc.title.text=it
        }
        initWebView(url)
    }

    private fun initWebView(url: String?){
        binding.web.settings.run {
             javaScriptEnabled = true
             setSupportZoom(true)
             domStorageEnabled = true
        }
        binding.web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                p0: WebView?,
                p1: String,
                p2: Bitmap?
            ) {
                super.onPageStarted(p0, p1, p2)
                val density = this@WebContentActivity.resources.displayMetrics.density
                log("test","网页打开了："+p1)
            }

            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                log("test","当前页url是："+p1)
            }

            override fun shouldOverrideUrlLoading(
                web: WebView,
                p1: WebResourceRequest
            ): Boolean {
                // Below Android O the requested URL is loaded into this same view and true is
                // returned. From O on, returning false lets the WebView follow the link itself.
                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    web.loadUrl(p1.url.toString())
                    true

                } else {
                    false
                }
            }
        }
        binding.web.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(p0: ConsoleMessage): Boolean {
                log("test",
                    "h5控制台信息是：行号："+p0.lineNumber()+" 错误"+"==》"+p0.message())
                return super.onConsoleMessage(p0)
            }
        }
        url?.let {
            binding.web.loadUrl(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        //链接webView移除源
        binding.web.clearCache(true)
        // super.onDestroy runs first; the cache, including disk files because of the true
        // argument, is cleared before the view is destroyed.
        binding.web.destroy()
    }
    override fun getLayoutId(): Int =R.layout.activity_web_content
}
