/*
 * Shows a real PNG, written to a temporary folder, in the image preview and waits for the
 * subsampling view to load it. The test then checks the title and the image's source size, and
 * checks that the edit action passes the same path to the editor. The intent gives the path as
 * "imagePath" and the title as "imgname".
 */
package com.syvonia.wordreader.alldocsreader.ui.appviewer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.ui.myeditor.EditDocuments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PreviewImageTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun showsTheImageWithItsNameAndEditOpensItInTheEditor() {
        val png = folder.newFile("scan.png")
        // A blank 120 by 80 RGB image, written with ImageIO; the size checks below expect exactly
        // these dimensions.
        ImageIO.write(BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", png)

        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewImage::class.java)
            .putExtra("imagePath", png.path).putExtra("imgname", "scan")
        // visible() attaches the window so the preview gets a real width and height, which size
        // the drawing canvas below.
        val activity = Robolectric.buildActivity(PreviewImage::class.java, intent).setup().visible().get()
        val preview = activity.findViewById<SubsamplingScaleImageView>(R.id.ivPreview)
        // The view loads the image when it is drawn.
        val screen = Canvas(Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888))
        // Draws, sleeps and idles the main looper for at most twenty seconds, so the loaded state
        // can arrive through the looper; if it never does, the isImageLoaded check fails.
        val end = System.currentTimeMillis() + 20000
        while (!preview.isImageLoaded && System.currentTimeMillis() < end) {
            preview.draw(screen)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The action bar title is the "imgname" extra, not the file name.
        assertEquals("scan", activity.supportActionBar!!.title)
        assertTrue(preview.isImageLoaded)
        // sWidth and sHeight are the source image's size, not the view's on-screen size.
        assertEquals(120, preview.sWidth)
        assertEquals(80, preview.sHeight)

        shadowOf(activity).clickMenuItem(R.id.action_edit)
        // The edit menu item starts EditDocuments with the image path under "path".
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditDocuments::class.java.name, edit.component!!.className)
        assertEquals(png.path, edit.getStringExtra("path"))
    }
}
