/*
 * Checks that ActivityPDFReader renders every page of a PDF from test resources into its
 * RecyclerView, stacks the pages vertically, scales them to the list width, and records the
 * document as opened in the database. Native graphics mode is needed so the rendered bitmaps hold
 * real pixels that can be sampled.
 */
package com.syvonia.wordreader.alldocsreader.ui.pdfreader

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityPDFReaderTest {

    @Test
    fun showsBothPagesOneUnderAnotherAndRecordsItAsOpened() = runBlocking {
        // Two 200x100 pages, each with its left half filled red.
        val pdf = File(javaClass.getResource("/two_pages.pdf")!!.toURI())
        val docs = EntityDocs().apply { documentName = pdf.name; documentPath = pdf.path }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityPDFReader::class.java)
            .putExtra("modelclasses", docs).putExtra("type", "pdf")
        // visible() attaches the window, so the RecyclerView is measured and lays out its pages.
        val controller = Robolectric.buildActivity(ActivityPDFReader::class.java, intent).setup().visible()
        val activity = controller.get()
        val rvPages = activity.findViewById<RecyclerView>(R.id.rvPages)
        fun page(i: Int) = rvPages.getChildAt(i) as ImageView?
        val end = System.currentTimeMillis() + 20000
        // Pages render asynchronously, so the loop idles the looper until both rows have a
        // drawable or 20 s pass; the assertions then report whatever is missing.
        while ((page(1)?.drawable == null || page(0)!!.drawable == null) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("two_pages.pdf", activity.supportActionBar!!.title)
        assertEquals(2, rvPages.adapter!!.itemCount)
        // Page 1 starts at or below the bottom of page 0, so the pages sit one under another.
        assertTrue(page(1)!!.top >= page(0)!!.bottom)
        for (i in 0..1) {
            val bitmap = (page(i)!!.drawable as BitmapDrawable).bitmap
            // The bitmap is as wide as the list, so each 200-wide page is scaled to fit across it.
            assertEquals(rvPages.width, bitmap.width)
            // A quarter of the way across lands in the red left half; three quarters across near
            // the top lands in the white right half.
            assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 4, bitmap.height / 2))
            assertEquals(Color.WHITE, bitmap.getPixel(bitmap.width * 3 / 4, 2))
        }
        assertEquals(listOf("two_pages.pdf"), DbHelper.getAllDocs()!!.map { it.documentName })
        controller.pause().stop().destroy()
        // The trailing Unit makes runBlocking, and so the test method, return Unit, which JUnit
        // needs for a void test.
        Unit
    }
}
