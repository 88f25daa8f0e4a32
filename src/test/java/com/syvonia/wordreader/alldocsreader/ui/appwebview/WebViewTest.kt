/*
 * Opens the in-app web screen and checks that it loads a bundled asset page headed Privacy Policy.
 * The progress bar stays visible until the page finishes. Robolectric's WebView shadow only
 * records the URL it was asked to load, so the test reads the asset itself and calls
 * onPageFinished by hand.
 */
package com.syvonia.wordreader.alldocsreader.ui.appwebview

import android.view.View
import android.widget.ProgressBar
import com.syvonia.wordreader.alldocsreader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewTest {

    @Test
    fun loadsThePrivacyPageAndHidesTheProgressBar() {
        val activity = Robolectric.buildActivity(WebView::class.java).setup().get()
        val webView = activity.findViewById<android.webkit.WebView>(R.id.webView)
        val web = shadowOf(webView)
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)

        assertEquals("Privacy Policy", activity.supportActionBar!!.title)
        val url = web.lastLoadedUrl
        // The URL is passed as the failure message, so a wrong URL shows in the report.
        assertTrue(url, url.startsWith("file:///android_asset/"))
        // Removing the asset prefix leaves the path inside the app's assets, which is opened
        // directly.
        val page = activity.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        assertTrue(page.contains("<h1>Privacy Policy</h1>"))
        assertEquals(View.VISIBLE, progressBar.visibility)
        // Simulates the page finishing; the screen's client must then hide the progress bar.
        web.webViewClient.onPageFinished(webView, url)
        assertEquals(View.GONE, progressBar.visibility)
    }
}
