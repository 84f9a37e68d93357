/*
 * Shows the bundled about.html page in a WebView with JavaScript on, and after each page load runs
 * the page's changeVersion function with a fixed version string. The activity itself is exposed to
 * the page's scripts, and its setContentView override adds a white status bar.
 */
package com.jalbera.easyword.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalbera.easyword.R
import androidx.appcompat.app.AppCompatActivity

class AboutActivity : AppCompatActivity() {
    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app_about)

        webView = findViewById<View>(R.id.wv_help) as WebView
        webView.apply {
            settings.javaScriptEnabled = true
            settings.setSupportZoom(false)
            settings.allowFileAccess = true
            // Scripts in the page see this activity under the name changeVersionJs.
            addJavascriptInterface(this@AboutActivity, "changeVersionJs")
            loadUrl("file:///android_asset/about.html")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // The javascript: scheme makes the call run inside the page that just loaded.
                    webView.loadUrl("javascript:changeVersion('1.0.0')")
                }
            }
        }

    }

    /**
     * Every layout set here also gets a white status bar.
     */
    override fun setContentView(layoutResID: Int) {
        delegate.setContentView(layoutResID)
        window.statusBarColor = Color.WHITE
    }
}
