package com.syvonia.wordreader.alldocsreader.ui.appwebview

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databinding.ActivityWebBinding

/**
 * Shows the app's privacy policy, shipped as an asset.
 */
class WebView : AppCompatActivity() {
    private lateinit var binding: ActivityWebBinding

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.privacy_policy)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(PRIVACY_URL)
    }

    companion object {
        const val PRIVACY_URL = "file:///android_asset/privacy_policy.html"
    }
}
