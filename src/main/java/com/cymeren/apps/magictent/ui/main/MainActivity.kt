/*
 * Hosts the web portal in the BridgeWebView that BaseActivity sets up and links it to native
 * features. onCreate attaches a WebViewClient, which sends non-http links to other apps and
 * decides per URL whether the WebView loads it. It also attaches a WebChromeClient that opens a
 * system file picker, plus the $App JavaScript object and the goToExternalBrowser bridge handler,
 * then loads the cached URL or the home URL. A file request travels from onShowFileChooser through
 * openFilePicker to onActivityResult, and these share filePathCallback, which is answered once and
 * then cleared. The back key walks WebView history and exits only on a second press within one
 * second.
 */
package com.cymeren.apps.magictent.ui.main

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.collection.arrayMapOf
import androidx.constraintlayout.widget.Group
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.config.AppConfig
import app.storage.ToastHolder
import app.storage.UrlCache
import app.web.DismissDialogListener
import app.web.OpenUrlHandler
import app.web.OpenWebsiteListener
import app.web.PermissionConstants
import app.web.PostFormTask
import app.web.RefreshListener

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.reactor.app.zhsy.R

import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity(R.layout.activity_main) {

    companion object {
        /**
         * Builds a two-button dialog: cancel is wired to DismissDialogListener, and confirm passes
         * website and activity to OpenWebsiteListener.
         */
        fun showPromptDialog(
            activity: MainActivity,
            message: String,
            website: String
        ) {
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.prompt))
                setMessage(message)
                setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE)
                setPositiveButton(R.string.confirm, OpenWebsiteListener(website, activity))
            }.create().show()
        }
    }

    /**
     * The WebView's pending file-chooser callback, held from onShowFileChooser until
     * onActivityResult delivers a result. At most one is kept at a time.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Ties the picker started in openFilePicker to its result in onActivityResult.
     */
    private val FILE_CHOOSER_REQUEST_CODE = 10000

    /**
     * Loaded when UrlCache holds no saved "url" entry.
     */
    private val homeUrl = "https://portal.example?device=webview"

    /**
     * Assigned only in onCreate, so the exit toast shows the URL the activity started with, not
     * the page now on screen.
     */
    private var currentUrl = ""

    /**
     * Starts at 0, so the first back press always gives a gap over 1000 ms and shows the toast
     * rather than exiting.
     */
    private var lastBackPressTime: Long = 0

    private val webViewClient = object : WebViewClient() {
        // The last URL reported by onPageStarted. It is compared with a new request to treat a
        // repeat of the started URL as a redirect.
        private var startedUrl = ""
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            Log.d("MainActivity", "跳转url:$url")
            // The "http" prefix also matches https, so only other schemes take the app-launch
            // branch. Those schemes are always consumed, and the WebView never loads them.
            when {
                !url.startsWith("http") -> {
                    when {
                        url.startsWith("intent://") -> {
                            try {
                                // 处理 Intent URL
                                val intent =
                                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                // 只允许打开可浏览的页面，不允许指定组件
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                startActivity(intent)
                            } catch (e: Exception) {
                                // 显示应用未安装提示
                                val message =
                                    getString(R.string.app_not_installed)
                                // Cancels the previous shared toast so repeated failures replace
                                // each other instead of queueing.
                                ToastHolder.toast?.let {
                                    it.cancel()
                                    ToastHolder.toast = null
                                }
                                val toast =
                                    Toast.makeText(
                                        applicationContext,
                                        message,
                                        Toast.LENGTH_SHORT
                                    )
                                toast.show()
                                ToastHolder.toast = toast
                            }
                            return true
                        }

                        else -> {
                            try {
                                // 创建应用跳转 Intent
                                val intent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                                        flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    }
                                startActivity(intent)
                            } catch (e: Exception) {
                                // 记录错误
                                e.printStackTrace()
                                // The launch failed, so the message is chosen by scheme. zalo: and
                                // tg: get a dialog offering the matching website, and any other
                                // scheme gets the generic not-installed toast.
                                when {
                                    url.startsWith("zalo:") -> {
                                        // 显示未安装应用提示
                                        showPromptDialog(
                                            this@MainActivity,
                                            message =
                                            getString(R.string.zalo_not_installed),
                                            website = "https://zalo.me"
                                        )
                                    }

                                    url.startsWith("tg:") -> {
                                        // 显示 Telegram 未安装提示
                                        showPromptDialog(
                                            this@MainActivity,
                                            message =
                                            getString(R.string.tg_not_installed),
                                            website = "https://telegram.org"
                                        )
                                    }

                                    else -> {
                                        val message =
                                            getString(R.string.app_not_installed)
                                        ToastHolder.toast?.let {
                                            it.cancel()
                                            ToastHolder.toast = null
                                        }
                                        val toast =
                                            Toast.makeText(
                                                applicationContext,
                                                message,
                                                Toast.LENGTH_SHORT
                                            )
                                        toast.show()
                                        ToastHolder.toast = toast
                                    }
                                }
                            }
                            // 拦截这个 URL，不让 WebView 处理
                            return true
                        }
                    }
                }

                else -> {
                    // An http(s) navigation shows the progress group here. The second when below
                    // decides whether anything loads, and onPageFinished hides the group again.
                    findViewById<Group>(R.id.groupProgress).visibility = View.VISIBLE
                }
            }
            // The payment check runs first. A URL containing both "&paymentMethod" and "orderId="
            // is consumed even if it also contains the helpdesk string. Its progress is hidden at
            // once because no page will load to fire onPageFinished.
            return when {
                // 支付订单链接直接拦截
                url.contains("&paymentMethod") && url.contains("orderId=") -> {
                    findViewById<Group>(R.id.groupProgress).visibility = View.GONE
                    true
                }
                // 客服链接交给 WebView 自行加载
                url.contains("helpdesk.example") -> {
                    false
                }

                else -> {
                    val isRedirectUrl = startedUrl.isNotEmpty() && startedUrl == url
                    if (!isRedirectUrl) {
                        super.shouldOverrideUrlLoading(view, request)
                    } else {
                        view?.loadUrl(url)
                        true
                    }
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 页面加载完成后隐藏进度条
            findViewById<Group>(R.id.groupProgress).visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // A null URL is stored as an empty string, which the isNotEmpty check treats as "no
            // page started".
            this.startedUrl = url ?: ""
        }

        /**
         * 证书错误时取消加载
         */
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling makes the page load fail. There is no branch that calls proceed.
            handler?.cancel()
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // A request that is still pending is answered with null first, which cancels it, so no
            // earlier callback is left unanswered when the new one takes its place.
            this@MainActivity.filePathCallback?.let {
                try {
                    it.onReceiveValue(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this@MainActivity.filePathCallback = null
            }
            this@MainActivity.filePathCallback = filePathCallback
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes.contains("image/*")) {
                openFilePicker("image/*")
            } else {
                openFilePicker("*/*")
            }
            // Returning true claims the callback, so onActivityResult must answer it.
            return true
        }
    }

    /**
     * 接收外部H5Web Vue的参数
     * @param data 外部H5Web Vue传递过来的数据
     * @throws JSONException 发生错误
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun getDataFormVue(data: String) {
        // Called from page JavaScript through the $App object, on a thread other than the UI
        // thread.
        Log.d("MainActivity", "获取到参数:${data}")
        data.let {
            // Malformed JSON throws JSONException out to the JavaScript caller. Missing keys
            // become empty strings through optString.
            val jsonObject = JSONObject(it)
            val paymDomain = jsonObject.optString("paymdomain")
            val param = jsonObject.optString("param")
            val key = jsonObject.optString("key")
            val promptInfo = jsonObject.optString("promptInfo")

            // promptInfo is sent under the form key "enp", while param and key keep their own
            // names.
            val params = arrayMapOf(
                "enp" to promptInfo,
                "param" to param,
                "key" to key
            )
            // Posted to the WebView so PostFormTask runs on the UI thread rather than the
            // JavaScript bridge thread.
            webView?.post(PostFormTask(this, paymDomain, params))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Without a pending callback there is no one to deliver to, so the result is dropped.
            filePathCallback ?: return
            var results: MutableList<Uri> = mutableListOf()
            // A cancelled or empty result leaves results empty, so the callback receives an empty
            // array rather than null.
            if (resultCode == RESULT_OK && intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData

                if (clipData != null) {
                    val count = clipData.itemCount
                    for (i in 0 until count) {
                        val item = clipData.getItemAt(i)
                        results.add(item.uri)
                    }
                }

                if (dataString != null) {
                    // dataString replaces any clip items instead of adding to them. For example,
                    // two clip URIs plus a dataString deliver a single URI.
                    results = listOf(Uri.parse(dataString)).toMutableList()
                }
            }

            filePathCallback?.onReceiveValue(results.toTypedArray())
            // Cleared after delivery so the next onShowFileChooser does not cancel a callback that
            // was already answered.
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already assigned webView. The clients and the "$App" interface are
        // attached before any loadUrl so the first page uses them.
        webView?.apply {
            webChromeClient = this@MainActivity.webChromeClient
            webViewClient = this@MainActivity.webViewClient
            addJavascriptInterface(this@MainActivity, "\$App")
        }

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            RefreshListener(
                this
            )
        )
        // A missing enablePullToRefresh default leaves pull-to-refresh enabled.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled =
            AppConfig.defaults["enablePullToRefresh"] as Boolean? ?: true
        // A null or empty cached URL falls back to homeUrl.
        currentUrl = UrlCache.prefs.getString("url", "") ?: ""
        if (currentUrl.isEmpty()) {
            currentUrl = homeUrl
        }
        webView?.apply {
            // The handler is registered before the first load so the page can call it right away.
            registerHandler("goToExternalBrowser", OpenUrlHandler(this@MainActivity))
            loadUrl(currentUrl)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the current URL contains any of these keys, history navigation is skipped and the
            // press goes to the exit logic below.
            val reLoginKey = arrayOf("xxxxxxxxxxxxxxxxx")
            if (webView?.canGoBack() == true) {
                var isCanLoadUrl = false
                reLoginKey.forEach { key ->
                    val url = webView?.url
                    url?.let {
                        if (it.contains(key)) {
                            isCanLoadUrl = true
                            // return@forEach only ends this lambda call. Later keys are still
                            // checked, but isCanLoadUrl stays true once set.
                            return@forEach
                        }
                    }
                }
                if (!isCanLoadUrl) {
                    webView?.goBack()
                    return true
                }
            }
            val currentTime = System.currentTimeMillis()
            // Example: a press at 5000 ms shows the toast and records 5000. A press at 5800 (gap
            // 800) finishes the activity. A press at 6200 (gap 1200) shows the toast again.
            if (currentTime - lastBackPressTime > 1000) { // 1000毫秒内两次点击
                val message = getString(R.string.press_again_to_exit) + "\n" + currentUrl
                ToastHolder.toast?.let {
                    it.cancel()
                    ToastHolder.toast = null
                }
                val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
                toast.show()
                ToastHolder.toast = toast
                lastBackPressTime = currentTime
            } else {
                finish() // 退出应用
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults, as in a cancelled request, counts as not granted.
        if (requestCode == 0) {
            val allGranted = grantResults.isNotEmpty() && grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }

            if (!allGranted) {
                var hasPermission = true
                // If any storage permission still allows a rationale, the user is asked to agree.
                // Otherwise, including before Android M where the loop never clears the flag, the
                // user is sent to the system settings.
                for (permission in PermissionConstants.storagePermissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val shouldShowRequestPermission =
                            shouldShowRequestPermissionRationale(permission)
                        if (shouldShowRequestPermission) {
                            hasPermission = false
                            break
                        }
                    }
                }
                if (!hasPermission) {
                    val message = "需要同意存储权限才能选择图片"
                    ToastHolder.toast?.let {
                        it.cancel()
                        ToastHolder.toast = null
                    }
                    var toast =
                        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
                    toast.show()
                    ToastHolder.toast = toast
                } else {
                    val message = "请先到手机设置中打开应用的存储权限"
                    ToastHolder.toast?.let {
                        it.cancel()
                        ToastHolder.toast = null
                    }
                    val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
                    toast.show()
                    ToastHolder.toast = toast
                }
            }
        }
    }

    override fun findWebView(): BridgeWebView {
        // Supplies the layout's webView view to BaseActivity.onCreate.
        return findViewById(R.id.webView)
    }

    /**
     * Opens an openable-content picker for the given MIME type, wrapped in a system chooser. The
     * result arrives in onActivityResult under FILE_CHOOSER_REQUEST_CODE.
     */
    fun openFilePicker(type: String) {
        val i = Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.type = type
        startActivityForResult(
            Intent.createChooser(
                i,
                "图片选择"
            ), FILE_CHOOSER_REQUEST_CODE
        )
    }
}
