/*
 * Robolectric tests of the MyCollections screen, which shows saved images from the database in a
 * grid. Each test saves small JPEG files in the app's DocumentReader folder with matching rows,
 * opens the activity, and waits until the grid fills or the not-found layout appears. It then
 * drives taps, long presses, the per-item options popup, dialogs and the action mode. Checks read
 * the grid's titles, the database rows and the intents the activity started. setUp resets the
 * needsReload flag and FileProvider's cache before each test, because both are static and outlive
 * a single test.
 */
package com.syvonia.wordreader.alldocsreader.ui.mycollection

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.powermenu.CustomPowerMenu
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.ui.mycollection.adapters.MyAdapter
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyCollectionsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The flag is static, so it is set to true before each test and a value left by an earlier
        // test cannot carry over.
        MyCollections.needsReload = true
        // FileProvider keeps the roots it read, which name an earlier test's data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun save(title: String): String {
        // getDir creates the private folder if needed; the row stores this path, which previews,
        // shares and deletes later use.
        val file = File(app.getDir("DocumentReader", 0), "$title.jpg")
        file.writeBytes(byteArrayOf(1, 2, 3))
        runBlocking {
            // Only the image path and title are set on the row.
            DbHelper.insertCroppedDocs(EntityCropped().apply { imagePath = file.path; this.title = title })
        }
        return file.path
    }

    /**
     * Reads the table directly so assertions see what was stored, not just what the grid shows;
     * the !! fails if the query returns null.
     */
    private fun rows() = runBlocking { DbHelper.getAllCroppedDocs()!! }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        // Uses a 10 s wall-clock budget because database work runs on other threads; each round
        // runs the main looper, then sleeps so those threads can post.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            // check throws IllegalStateException with "timed out" once the budget is spent.
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    private fun open(): MyCollections {
        val activity = Robolectric.buildActivity(MyCollections::class.java).setup().get()
        // Either condition ends the wait, so both a filled grid and the empty-collection test
        // return.
        waitUntil { activity.titles().isNotEmpty() || activity.findViewById<View>(R.id.layoutNotfound).visibility == View.VISIBLE }
        return activity
    }

    private val MyCollections.grid get() = findViewById<RecyclerView>(R.id.rvCroped)

    private fun MyCollections.titles() = (0 until grid.childCount)
        .map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_playlist_name).text.toString() }

    private fun MyCollections.item(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView

    /** A tap, or a long press, on the thumbnail of the item at position. */
    private fun MyCollections.touch(position: Int, longPress: Boolean = false) {
        val child = item(position)
        val x = child.left + child.width / 2f
        // y is 20 px below the item's top rather than its centre, so the touch lands in the upper
        // part of the item.
        val y = child.top + 20f
        val down = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (longPress) {
            // Letting the looper pass the long-press timeout before the up event turns the touch
            // into a long press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Picks an entry of the item's options menu: 0 rename, 1 share, 2 delete. */
    private fun MyCollections.menu(position: Int, entry: Int) {
        item(position).findViewById<View>(R.id.ivOption).performClick()
        idle()
        // The popup is a private field of the adapter, read by reflection after the option click
        // has created it.
        val menu = MyAdapter::class.java.getDeclaredField("customPowerMenu")
            .apply { isAccessible = true }.get(grid.adapter) as CustomPowerMenu<*, *>
        val list: ListView = menu.menuListView
        // performItemClick takes a list position, so header rows are added; with one header, entry
        // 2 (delete) is position 3.
        list.performItemClick(null, entry + list.headerViewsCount, 0)
        idle()
    }

    private fun clickDialogButton(text: String) {
        fun find(v: View): View? = when {
            v is Button && v.text.toString() == text -> v
            // Also matches a clickable TextView, so actions drawn as plain text in a dialog are
            // found as well.
            v is TextView && v.text.toString() == text && v.hasOnClickListeners() -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    /**
     * Reflection runs on every access, so the value is the current mode, or null once the mode has
     * ended.
     */
    private val MyCollections.actionMode
        get() = MyCollections::class.java.getDeclaredField("actionMode")
            .apply { isAccessible = true }.get(this) as ActionMode?

    private fun sharedUris(activity: MyCollections): List<Uri> {
        // Sharing goes through a chooser, and the real share intent travels as its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A multiple-item share carries a list of streams; when there is no list, the single
        // EXTRA_STREAM is used.
        return share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            ?: listOf(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)
    }

    @Test
    fun savedImagesShowWithTitlesAndATapPreviewsOne() {
        val cat = save("Cat")
        save("Beach")
        val activity = open()
        // Beach, saved second, is at position 0, so position 1 is Cat.
        assertEquals(listOf("Beach", "Cat"), activity.titles())

        // Position 1 is Cat, by the order asserted above.
        activity.touch(1)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewImage::class.java.name, preview.component!!.className)
        assertEquals(cat, preview.getStringExtra("imagePath"))
        assertEquals("Cat", preview.getStringExtra("imgname"))
    }

    @Test
    fun emptyCollectionShowsNotFound() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNotFound).visibility)
    }

    @Test
    fun renameStoresTheTrimmedTitleAndRefusesATakenOne() {
        save("Cat")
        save("Beach")
        val activity = open()
        // Entry 0 (rename) on item 0, which is Beach.
        activity.menu(0, 0)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.etCollectionUpdate).text = "Beach"
        dialog.findViewById<View>(R.id.tvRename).performClick()
        // A taken title leaves both rows unchanged and a new dialog appears, which the second
        // attempt then uses.
        waitUntil { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals(listOf("Beach", "Cat"), rows().map { it.title })

        val again = ShadowDialog.getLatestDialog()
        again.findViewById<TextView>(R.id.etCollectionUpdate).text = " Kitten "
        again.findViewById<View>(R.id.tvRename).performClick()
        // " Kitten " is stored trimmed and replaces Beach at position 0.
        waitUntil { activity.titles() == listOf("Kitten", "Cat") }
        assertEquals(listOf("Kitten", "Cat"), rows().map { it.title })
    }

    @Test
    fun itemMenuSharesThroughTheFileProviderAndDeletesTheRowAfterConfirming() {
        val cat = save("Cat")
        save("Beach")
        val activity = open()
        // Entry 1 (share) on item 1, which is Cat.
        activity.menu(1, 1)
        val uri = sharedUris(activity).single()
        // The authority is the package name plus ".provider", so the URI comes from the app's
        // FileProvider.
        assertEquals("${app.packageName}.provider", uri.authority)
        assertEquals("Cat.jpg", uri.lastPathSegment)

        activity.menu(1, 2)
        clickDialogButton("Cancel")
        // Cancel leaves both rows in place.
        assertEquals(2, rows().size)
        activity.menu(1, 2)
        clickDialogButton("Delete")
        waitUntil { activity.titles() == listOf("Beach") }
        assertEquals(listOf("Beach"), rows().map { it.title })
        // Delete removes the image file as well as the row.
        assertFalse(File(cat).exists())
    }

    @Test
    fun longPressStartsSelectionAndTheActionModeSharesAndDeletesTheSelected() {
        save("Dog")
        save("Cat")
        val beach = save("Beach")
        val activity = open()
        activity.touch(0, longPress = true)
        // Once selection mode is on, a plain tap adds the item to the selection instead of opening
        // the preview, which is why no activity was started.
        activity.touch(2)
        assertEquals("2 items selected", activity.actionMode!!.title)
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.actionMode!!.menu.performIdentifierAction(R.id.action_share, 0)
        // The shared URIs come in this order, one for each selected item.
        assertEquals(listOf("Dog.jpg", "Beach.jpg"), sharedUris(activity).map { it.lastPathSegment })

        activity.actionMode!!.menu.performIdentifierAction(R.id.action_delete, 0)
        clickDialogButton("Delete")
        waitUntil { rows().size == 1 }
        assertEquals(listOf("Cat"), rows().map { it.title })
        waitUntil { activity.titles() == listOf("Cat") }
        assertFalse(File(beach).exists())
        // The action mode ends after the delete, so the reflected field is null.
        assertNull(activity.actionMode)
    }
}
