/*
 * Base for activities that show a single BridgeWebView. onCreate inflates the layout, styles the
 * system bars with ImmersionBar, asks the subclass for the WebView through findWebView, and then
 * applies shared WebView, JavaScript-bridge and cookie settings. Subclasses must call
 * super.onCreate before touching webView, because it stays null until then. onDestroy detaches the
 * WebView from its parent and tears it down.
 */
package com.cymeren.apps.magictent.ui.main

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity

import app.web.JsLogHandler

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.reactor.app.zhsy.R

import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity  (private val layoutId: Int): AppCompatActivity() {

    /**
     * Null until onCreate has run findWebView, and null for good if the subclass returns null.
     * Every later use goes through ?. for that reason.
     */
    @JvmField
    var webView: BridgeWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        // 使用沉浸式状态栏
        ImmersionBar.with(this).apply {
            fitsSystemWindows(true)
            statusBarColor(R.color.status_bar_color)
            navigationBarColor(R.color.status_bar_color)
            init()
        }

        // Runs after setContentView, so the subclass can look the WebView up in the inflated
        // layout.
        webView = findWebView()
        // 重要：Web 的背景色需要设置透明色
        webView?.setBackgroundColor(Color.argb(1, 0, 0, 0))
        //设置默认的处理程序。当JS发送数据出来时，而没有事先注册过相应的 Java 处理函数时，则使用defaultHandler进行处理
        webView?.setDefaultHandler(JsLogHandler.INSTANCE)
        webView?.settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            // 启用 JavaScript 执行
            javaScriptEnabled = true
            // 启用 DOM 存储（本地存储）
            domStorageEnabled = true
            // 允许访问内容
            allowContentAccess = true
            // 允许访问文件
            allowFileAccess = true
            // 文字缩放固定为 100%
            textZoom = 100
            /**
             * 混合内容模式，用于控制是否在安全（HTTPS）页面中加载非安全（HTTP）内容。
             * 参数：
             * MIXED_CONTENT_ALWAYS_ALLOW：始终允许混合内容。
             * MIXED_CONTENT_NEVER_ALLOW：从不允许混合内容。
             * MIXED_CONTENT_COMPATIBILITY_MODE：兼容模式。
             */

            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 关闭 WebView 的安全浏览
                safeBrowsingEnabled = false

            }
        }
        CookieManager.setAcceptFileSchemeCookies(true)
        val cookieManager = CookieManager.getInstance()
        // 启用 cookie
        cookieManager.setAcceptCookie(true)
        // 允许第三方 cookie
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    /**
     * Called once from onCreate, after the layout has been set, to supply the WebView that
     * receives all shared settings.
     */
    abstract fun findWebView(): BridgeWebView?

    override fun onDestroy() {
        super.onDestroy()
        // 从布局中移除并销毁 WebView
        webView?.apply {
            // destroy must come last, because a destroyed WebView must not be called again. Before
            // that, it is removed from its parent and pointed at a blank page so no content stays
            // loaded.
            clearHistory()
            (parent as ViewGroup).removeView(webView)
            loadUrl("about:blank")
            stopLoading()
            webChromeClient = null
            clearAnimation()
            clearHistory()
            destroy()
        }
    }
}
