/*
 * Opens the URL from the "web_url" extra in a full-screen WebView with JavaScript turned on.
 */
package com.lemon.kalyan777.WebView

import android.os.Bundle
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.lemon.kalyan777.R

/**
 * Shows the page of the "web_url" extra (a chart), following its links in place.
 */
class MyWebView : AppCompatActivity() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_web_view)
        webView = findViewById(R.id.mywebview)
        // Setting a WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        // A missing extra becomes the text "null" through toString.
        webView.loadUrl(intent.getStringExtra("web_url").toString())
    }
}
