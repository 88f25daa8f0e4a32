/*
 * Robolectric tests of the EditDocuments picture editor. Each test writes a small PNG into the
 * cache and opens the activity with its path in the "path" extra; opening with no extra starts a
 * picker instead. The tests then drive the tool strip, the bottom sheets each tool opens, undo and
 * redo, cropping, back navigation and saving. Private fields of the activity and the editor
 * library's views are reached by reflection and view-tree walks. Robolectric's bitmap description
 * tells which file the canvas shows. The save tests end by reading the single stored row, its file
 * on disk and the preview intent.
 */
package com.syvonia.wordreader.alldocsreader.ui.myeditor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage as CanhubCropImage
import com.canhub.cropper.CropImageActivity
import com.google.android.material.textfield.TextInputEditText
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.purchaseJson
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.editor.fragments.EmojisFragment
import com.syvonia.wordreader.alldocsreader.editor.fragments.ProertiesFragment
import com.syvonia.wordreader.alldocsreader.editor.fragments.StickersFragment
import com.syvonia.wordreader.alldocsreader.editor.fragments.TextEditFragment
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import com.yalantis.ucrop.UCrop
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditDocumentsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The permission is granted before any activity starts, so the activity finds it granted
        // from its first check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun picture(name: String): File {
        val file = File(app.cacheDir, name)
        // The pixels do not matter; later checks use only the file name, through shownPicture.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The default intent writes a new photo.png and passes its path, so each open starts from the
     * same picture name.
     */
    private fun open(intent: Intent = Intent(app, EditDocuments::class.java)
        .putExtra("path", picture("photo.png").path)): EditDocuments =
        Robolectric.buildActivity(EditDocuments::class.java, intent).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reads the private photoEditor field, so the tests can check brush mode, size and colour that
     * the UI does not show.
     */
    private val EditDocuments.editor get() = EditDocuments::class.java.getDeclaredField("photoEditor")
        .apply { isAccessible = true }.get(this) as PhotoEditor
    private val EditDocuments.canvas get() = findViewById<PhotoEditorView>(R.id.photoEditorView)
    /** The name of the file the shown picture was read from. */
    private val EditDocuments.shownPicture
        get() = shadowOf((canvas.source.drawable as BitmapDrawable).bitmap).description.substringAfterLast('/')
    private val EditDocuments.drawing
        get() = (0 until canvas.childCount).map { canvas.getChildAt(it) }.filterIsInstance<DrawingView>().single()
    private val EditDocuments.currentTool get() = findViewById<TextView>(R.id.txtCurrentTool).text.toString()

    private fun EditDocuments.tool(label: String) {
        val tools = findViewById<RecyclerView>(R.id.rvConstraintTools)
        (0 until tools.childCount).map { tools.getChildAt(it) as TextView }
            .first { it.text == label }.performClick()
        idle()
    }

    private inline fun <reified T : DialogFragment> EditDocuments.sheet(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Types a text into the open text dialog and presses Done. */
    private fun EditDocuments.enterText(text: String) {
        val dialog = sheet<TextEditFragment>().requireView()
        dialog.findViewById<EditText>(R.id.etAddText).setText(text)
        dialog.findViewById<View>(R.id.tvDone).performClick()
        idle()
    }

    /** Texts of the views added over the picture. */
    private fun EditDocuments.addedTexts(): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            // The editor library's text view id is shared by typed texts and emojis, so both
            // appear in the result.
            if (v is TextView && v.id == ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText) found.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(canvas)
        return found
    }

    @Test
    fun pictureLoadsAndBrushTakesColourOpacityAndSizeFromTheSheet() {
        val activity = open()
        assertEquals("photo.png", activity.shownPicture)

        activity.tool("Brush")
        assertEquals(true, activity.editor.brushDrawableMode)
        val sheet = activity.sheet<ProertiesFragment>().requireView()
        sheet.findViewById<SeekBar>(R.id.sbSize).progress = 40
        // The slider's middle is half opacity in the editor's 0-255 paint alpha.
        val opacity = sheet.findViewById<SeekBar>(R.id.sbOpacity)
        // Half the slider maps to half of the 0-255 paint alpha, rounded down, which is 127.
        opacity.progress = opacity.max / 2
        assertEquals(127, activity.drawing.currentShapeBuilder.shapeOpacity)
        assertEquals(40f, activity.editor.brushSize)
        val colours = sheet.findViewById<RecyclerView>(R.id.rvColors)
        // The colour at palette position 2 is expected to set the brush to red.
        colours.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Color.RED, activity.editor.brushColor)
        assertEquals("Brush", activity.currentTool)

        activity.tool("Eraser")
        // The eraser shows "Eraser Mode" rather than its tool label.
        assertEquals("Eraser Mode", activity.currentTool)
    }

    @Test
    fun textIsAddedAndEditedInPlaceEmojiAndStickerAreAdded() {
        val activity = open()
        activity.tool("Text")
        activity.enterText("Hello")
        assertEquals(listOf("Hello"), activity.addedTexts())

        // The editor's answer to a long press on a placed text: the dialog reopens with the text,
        // and Done replaces it in place.
        var text = activity.canvas.findViewById<View>(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText)
        // Climbs from the text view to the canvas's direct child, which is the frame the editor
        // added and the view its listener receives.
        while (text.parent !== activity.canvas) text = text.parent as View
        activity.onEditTextChangeListener(text, "Hello", Color.BLACK)
        idle()
        assertEquals("Hello", activity.sheet<TextEditFragment>().requireView()
            .findViewById<EditText>(R.id.etAddText).text.toString())
        activity.enterText("World")
        assertEquals(listOf("World"), activity.addedTexts())

        // Counts children beforehand, so the emoji and the sticker can each be shown to add
        // exactly one view.
        val before = activity.canvas.childCount
        activity.tool("Emoji")
        activity.sheet<EmojisFragment>().requireView().findViewById<RecyclerView>(R.id.rvEmoji)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The emoji is placed as text, so it follows World in addedTexts.
        assertEquals(listOf("World", "\uD83D\uDE00"), activity.addedTexts())

        activity.tool("Sticker")
        activity.sheet<StickersFragment>().requireView().findViewById<RecyclerView>(R.id.rvEmoji)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // A sticker is not text, so only the canvas child count shows that it was added.
        assertEquals(before + 2, activity.canvas.childCount)
        assertEquals("Sticker", activity.currentTool)
    }

    @Test
    fun undoRemovesTheAddedViewAndRedoBringsItBack() {
        val activity = open()
        activity.tool("Text")
        activity.enterText("Hello")
        activity.findViewById<View>(R.id.imgUndo).performClick()
        // Undo takes the text view off the canvas, and redo puts it back.
        assertEquals(emptyList<String>(), activity.addedTexts())
        activity.findViewById<View>(R.id.imgRedo).performClick()
        assertEquals(listOf("Hello"), activity.addedTexts())
    }

    @Test
    fun cropToolOpensTheCropperAndItsResultReplacesThePicture() {
        val activity = open()
        activity.tool("Text")
        activity.enterText("Hello")
        activity.findViewById<View>(R.id.iv_crop).performClick()
        // The crop tool starts the cropper activity for a result, so its intent can be answered
        // with receiveResult.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, started.intent.component!!.className)

        // A failed crop leaves the picture and the edits as they were.
        shadowOf(activity).receiveResult(started.intent, UCrop.RESULT_ERROR, cropResult(null, RuntimeException("bad")))
        assertEquals("photo.png", activity.shownPicture)
        assertEquals(listOf("Hello"), activity.addedTexts())

        val cropped = Uri.fromFile(picture("cropped.png"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, cropResult(cropped, null))
        // A successful crop result with a URI replaces the shown picture with that file.
        assertEquals("cropped.png", activity.shownPicture)
    }

    /**
     * Wraps the cropped URI or the error in the cropper's ActivityResult under its result extra;
     * the other fields are empty rectangles, no points, zero rotation and sample size 1.
     */
    private fun cropResult(uri: Uri?, error: Exception?) = Intent().putExtra(
        CanhubCropImage.CROP_IMAGE_EXTRA_RESULT,
        CanhubCropImage.ActivityResult(null, uri, error, FloatArray(0), Rect(), 0, Rect(), 1)
    )

    @Test
    fun pickedPictureGoesThroughTheCropAndAFailedCropCloses() {
        // Without the path extra, the activity starts a picker for a result at once.
        val activity = Robolectric.buildActivity(EditDocuments::class.java).setup().get()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(picture("picked.png"))))
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The picked picture goes straight to the crop under UCrop's request code, while the
        // result data uses the cropper's extra.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)

        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
            cropResult(Uri.fromFile(picture("picked-cropped.png")), null))
        assertEquals("picked-cropped.png", activity.shownPicture)
        // A successful crop keeps the editor open with the cropped picture.
        assertFalse(activity.isFinishing)

        shadowOf(activity).receiveResult(crop.intent, UCrop.RESULT_ERROR, cropResult(null, RuntimeException("bad")))
        // After a picked picture, a crop error finishes the activity; after the crop tool, the
        // same error only keeps the old picture.
        assertTrue(activity.isFinishing)
    }

    private fun EditDocuments.saveFromSheet(title: String) {
        val sheet = ShadowDialog.getLatestDialog()
        // The save sheet is the latest dialog shown.
        sheet.findViewById<TextInputEditText>(R.id.etImageTitle).setText(title)
        sheet.findViewById<Button>(R.id.btnSaveImage).performClick()
        // Saving ends with the activity finishing, which may come after background work, so this
        // waits for it.
        waitUntil { isFinishing }
    }

    private fun assertSavedAndPreviewed(activity: EditDocuments, title: String) {
        // single() requires exactly one stored row, so a save that wrote twice or not at all
        // fails.
        val row = runBlocking { DbHelper.getAllCroppedDocs()!! }.single()
        assertEquals(title, row.title)
        val file = File(row.imagePath)
        // The image goes to the same private DocumentReader folder that the collection screen
        // reads from.
        assertEquals(app.getDir("DocumentReader", 0), file.parentFile)
        // A non-empty file shows the picture was actually written, not just the row.
        assertTrue(file.length() > 0)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewImage::class.java.name, preview.component!!.className)
        assertEquals(row.imagePath, preview.getStringExtra("imagePath"))
        assertEquals(title, preview.getStringExtra("imgname"))
    }

    @Test
    fun saveWritesTheJpegAndTheRowAndOpensThePreviewForAPremiumUserToo() {
        // Saved purchase data is stored before the activity opens, so the save runs with a
        // subscription on record and must still end the same way.
        WordReaderPrefs(app).hSavePurchaseData(purchaseJson("onemonth_sub", System.currentTimeMillis(), true, true))
        val activity = open()
        // The save button opens the sheet that saveFromSheet fills in.
        activity.findViewById<View>(R.id.imgSave).performClick()
        idle()
        activity.saveFromSheet("Holiday")
        assertSavedAndPreviewed(activity, "Holiday")
    }

    @Test
    fun leavingWithChangesAsksAndSaveThereSaves() {
        val activity = open()
        activity.tool("Text")
        activity.enterText("Hello")
        // Back with an unsaved text on the picture shows a confirmation dialog instead of closing.
        activity.onBackPressed()
        idle()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button leads to the same save sheet the save button opens.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        activity.saveFromSheet("Note")
        assertSavedAndPreviewed(activity, "Note")
    }
}
