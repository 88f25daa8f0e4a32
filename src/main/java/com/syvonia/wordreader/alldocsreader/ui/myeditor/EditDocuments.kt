/*
 * Loads one picture, lets the user crop it and draw, type, erase or place emoji and stickers on it
 * through the PhotoEditor library, then saves the result as a JPEG and records it in the app
 * database. The picture comes from the launching intent's "path" extra, or, when the intent has no
 * extras, from a gallery chooser whose result goes through uCrop before it is shown. Tool taps
 * from ToolsAdapter and callbacks from the properties, emoji, sticker and text fragments all act
 * on the one photoEditor instance, so onCreate must finish building it before any of them fire.
 * Saving asks for a title in a bottom sheet, writes the file, inserts an EntityCropped row and
 * opens PreviewImage.
 */
package com.syvonia.wordreader.alldocsreader.ui.myeditor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped
import com.syvonia.wordreader.alldocsreader.editor.adapter.ToolsAdapter
import com.syvonia.wordreader.alldocsreader.editor.base.ActivityBase
import com.syvonia.wordreader.alldocsreader.editor.filters.FilterListener
import com.syvonia.wordreader.alldocsreader.editor.fragments.EmojisFragment
import com.syvonia.wordreader.alldocsreader.editor.fragments.ProertiesFragment
import com.syvonia.wordreader.alldocsreader.editor.fragments.StickersFragment
import com.syvonia.wordreader.alldocsreader.editor.fragments.TextEditFragment
import com.syvonia.wordreader.alldocsreader.editor.tools.ETypeTools
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.ui.mycollection.MyCollections
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import com.theartofdev.edmodo.cropper.CropImage
import com.yalantis.ucrop.UCrop

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType

import java.io.File
import java.io.IOException

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Acts as the listener for the editor itself, the tool grid, the brush properties, emoji and
 * sticker sheets and filter selection, so each of them reports straight back to this activity.
 */
class EditDocuments : ActivityBase(), OnPhotoEditorListener, View.OnClickListener,
    ProertiesFragment.Properties, EmojisFragment.EmojiListener,
    StickersFragment.StickerListener, ToolsAdapter.OnItemSelected,
    FilterListener {


    /**
     * Assigned only in openCamera and read back when a CAMERA_REQUEST result arrives.
     */
    private lateinit var cameraImageUri: Uri
    private lateinit var photoEditorView: PhotoEditorView
    private lateinit var tvCurrenttool: TextView
    private lateinit var photoEditor: PhotoEditor
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var rvTools: RecyclerView
    private lateinit var fragmentProperties: ProertiesFragment
    private lateinit var sharedPreferences: WordReaderPrefs

    private lateinit var fragmentStickers: StickersFragment
    private lateinit var emotionFragment: EmojisFragment
    private lateinit var undoredoLayout: LinearLayout
    /**
     * Read by onBackPressed to decide whether back first collapses the filter layout; hideFilter
     * resets it to false.
     */
    private var isFilterVisible = false
    /**
     * Built during field initialization with this activity as its OnItemSelected, so tool taps
     * land in onToolSelected.
     */
    private val adaptersTools = ToolsAdapter(this)
    /**
     * Reused by hideFilter, which clones the current layout into it each time before applying it.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Starts as an empty string and is replaced by the "path" extra, which may be null; the crop
     * button acts only when it is non-null.
     */
    private var imagePath: String? = ""

    companion object {
        /**
         * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
         */
        private const val CAMERA_REQUEST = 52
        private const val PICK_REQUEST = 53
        /**
         * File name inside cacheDir used as the uCrop destination, so every uCrop run overwrites
         * the same file.
         */
        private const val SAMPLE_CROPPED_IMAGE_NAME = "CropImage"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Make the activity full-screen
        makeFullScreen()

        // Set the layout
        setContentView(R.layout.activity_edit)

        // Initialize preferences and views
        sharedPreferences = WordReaderPrefs(this)
        // Must run before rvTools and photoEditorView are used below, since both are lateinit
        // fields set there.
        initViews()

        // Mobile Ads Initialization
        MobileAds.initialize(this) {}

        val adContainer = findViewById<LinearLayout>(R.id.nativeAd)
        MyApplication.showNativeBanner(adContainer)

        emotionFragment = EmojisFragment() // Emojis
        fragmentStickers = StickersFragment()
        fragmentStickers.setStickerListener(this)
        emotionFragment.setEmojiListener(this)

        // If this fails, fragmentProperties stays uninitialized; the BRUSH branch of
        // onToolSelected then throws on access and its own try/catch absorbs it.
        try {
            fragmentProperties = ProertiesFragment()
            fragmentProperties.setPropertiesChangeListener(this)
        } catch (e: Exception) {
        }

        // Set up RecyclerView
        rvTools.setLayoutManager(GridLayoutManager(this, 3))
        rvTools.setHasFixedSize(true)
        rvTools.setAdapter(adaptersTools)

        // Initialize PhotoEditor
        photoEditor = PhotoEditor.Builder(this, photoEditorView)
            .setPinchTextScalable(true)
            .build()
        photoEditor.setOnPhotoEditorListener(this)

        // Called last because it calls photoEditor.clearAllViews, which needs the editor built
        // above.
        imageIntent()
    }

    /**
     * With any extras, only the "path" extra is used; if extras exist but "path" is missing,
     * nothing is loaded and no chooser opens. With no extras at all, the gallery chooser opens
     * instead.
     */
    private fun imageIntent() {
        val bundle = intent.extras
        if (bundle != null) {
            imagePath = bundle.getString("path")
            if (imagePath != null) {
                val imageUri =
                    Uri.fromFile(File(imagePath!!))
                photoEditor.clearAllViews()
                try {
                    // Decodes the whole file into a bitmap; on any failure the message is shown as
                    // a toast and the view keeps its previous source.
                    val bitmap: Bitmap? =
                        MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            imageUri
                        )
                    photoEditorView.source.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppUtils.showToast(
                        this@EditDocuments,
                        e.message
                    )
                }
            }
        } else {
            pickImageFromGallery()
        }
    }

    /**
     * The picked image comes back under PICK_REQUEST and is sent to uCrop rather than straight
     * into the view.
     */
    private fun pickImageFromGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_REQUEST)
    }


    private fun initViews() {
        undoredoLayout = findViewById(R.id.layout_undo_redo)
        photoEditorView = this.findViewById(R.id.photoEditorView)
        tvCurrenttool = findViewById(R.id.txtCurrentTool)
        rvTools = findViewById(R.id.rvConstraintTools)
        constraintLayout = findViewById(R.id.rootView)
        findViewById<TextView>(R.id.imgUndo).setOnClickListener(this)
        findViewById<TextView>(R.id.imgRedo).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgSave).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(this)
        findViewById<TextView>(R.id.iv_crop).setOnClickListener(this)
    }

    /**
     * Writes the capture to POST_IMAGE.jpg in the external storage root; from Android N the file
     * is shared through the FileProvider with authority "<packageName>.provider", on older
     * versions as a plain file URI.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File(Environment.getExternalStorageDirectory(), "POST_IMAGE.jpg")
        cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            file
        ) else file.toUri()
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(intent, CAMERA_REQUEST)
    }

    /**
     * Logs only; added views need no handling here.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Timber.d("onAddViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]")
    }


    /**
     * Reopens the text sheet filled with the tapped text and color; on confirm the same rootView
     * is edited in place with the new text and color rather than a new view being added.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        val textEditorFragment: TextEditFragment =
            TextEditFragment.show(this, text, colorCode)
        textEditorFragment.setOnTextEditorListener { inputText, cColorCode ->
            val styleBuilder: TextStyleBuilder = TextStyleBuilder()
            styleBuilder.withTextColor(cColorCode)
            photoEditor.editText(rootView, inputText, styleBuilder)
            tvCurrenttool.setText(R.string.label_text)
        }
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Timber.d(
            "onRemoveViewListener() called with: viewType = [" + viewType
                    + "], numberOfAddedViews = [" + numberOfAddedViews + "]"
        )
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
        Timber.d("onStartViewChangeListener() called with: viewType = [$viewType]")
    }

    override fun onStopViewChangeListener(viewType: ViewType) {
        Timber.d("onStopViewChangeListener() called with: viewType = [$viewType]")
    }

    /**
     * Touches on the base picture are deliberately ignored.
     */
    override fun onTouchSourceImage(event: MotionEvent) {}

    override fun onClick(view: View) {
        when (view.id) {
            // Close goes through onBackPressed so the unsaved-edit check applies as it does for
            // the back key.
            R.id.imgClose -> { onBackPressed() }
            R.id.imgRedo -> { photoEditor.redo() }
            R.id.imgSave -> { bottomSheetSaveDialog() }
            R.id.imgUndo -> { photoEditor.undo() }
            R.id.iv_crop -> {
                // Crops the file named by imagePath, not the edited canvas; the result returns
                // under CropImage's request code and replaces the picture.
                imagePath?.let {imagePath ->
                    CropImage.activity(Uri.fromFile(File(imagePath))).start(this@EditDocuments)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored for every request code. An error result is handled for
        // the uCrop request only; the crop tool's error leaves the picture and edits as they are.
        if(resultCode == Activity.RESULT_OK || resultCode == UCrop.RESULT_ERROR)
        {
            when(requestCode)
            {
                // cameraImageUri is only assigned in openCamera, which is what starts
                // CAMERA_REQUEST. It has to be set before this branch runs, or the lateinit access
                // throws.
                CAMERA_REQUEST -> startIntentFOrCrop(cameraImageUri)
                // A pick without a content URI is dropped silently.
                PICK_REQUEST -> {
                    if (data != null && data.data != null) {
                        startIntentFOrCrop(data.data!!)
                    }
                }
                // On success the uCrop output replaces the base bitmap while added views stay; on
                // a uCrop error the error, if any, is toasted and the whole editor closes.
                UCrop.REQUEST_CROP -> if (resultCode == Activity.RESULT_OK) {
                    if (data != null) photoEditorView.source.setImageBitmap(MediaStore.Images.Media.getBitmap(contentResolver, UCrop.getOutput(data)))
                } else {
                    if (data != null) {
                        val error = UCrop.getError(data)
                        if (error != null) {
                            AppUtils.showToast(
                                this@EditDocuments,
                                error.message
                            )
                        }
                    }
                    finish()
                }
                // Every added text, drawing and sticker is cleared before the cropped file
                // replaces the picture; only an IOException from decoding is caught.
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK)
                {
                    val result = CropImage.getActivityResult(data)
                    val imageURI = result.uri
                    if (data != null) {
                        try {
                            photoEditor.clearAllViews()

                            val bitmap: Bitmap? =
                                MediaStore.Images.Media.getBitmap(contentResolver, imageURI)
                            photoEditorView.source.setImageBitmap(bitmap)

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }

    }

    /**
     * Sends the image to uCrop as JPEG at quality 100, writing to cacheDir/CropImage; the result
     * comes back as UCrop.REQUEST_CROP.
     */
    private fun startIntentFOrCrop(imageURI: Uri)
    {
        val destinationUri = Uri.fromFile(File(cacheDir, SAMPLE_CROPPED_IMAGE_NAME))

// Start Activity thru the helper method.
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        UCrop.of(imageURI, destinationUri)
            .withOptions(options)
            .start(this)
    }

    /**
     * Each brush-property callback applies its value to the editor and resets the current-tool
     * label to the brush label.
     */
    override fun onColorChanged(colorCode: Int) {
        photoEditor.brushColor = colorCode
        tvCurrenttool.setText(R.string.label_brush)
    }

    override fun onOpacityChanged(opacity: Int) {
        photoEditor.setOpacity(opacity)
        tvCurrenttool.setText(R.string.label_brush)
    }

    override fun onBrushSizeChanged(brushSize: Int) {
        // The sheet reports an integer size; the editor takes a float.
        photoEditor.brushSize = brushSize.toFloat()
        tvCurrenttool.setText(R.string.label_brush)
    }

    override fun onEmojiClick(emojiUnicode: String) {
        photoEditor.addEmoji(emojiUnicode)
    }

    override fun onStickerClick(bitmap: Bitmap) {
        photoEditor.addImage(bitmap)
        tvCurrenttool.setText(R.string.label_sticker)
    }

    /**
     * Shown by onBackPressed when the editor still holds undoable edits: Save opens the title
     * sheet, Cancel keeps editing, Discard finishes without showing an interstitial.
     */
    private fun saveImageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.msg_save_image))
        builder.setPositiveButton("Save") { _, _ -> bottomSheetSaveDialog() }
        builder.setNegativeButton("Cancel") { dialog: DialogInterface, _ ->
            dialog.dismiss()
        }
        builder.setNeutralButton("Discard") { _, _ -> finish() }
        builder.create().show()
    }


    override fun onFilterSelected(photoFilter: PhotoFilter) {
        photoEditor.setFilterEffect(photoFilter)
    }

    override fun onToolSelected(eTypeTools: ETypeTools) {
        when (eTypeTools) {
            // Turns on drawing mode and opens the properties sheet; the catch covers an
            // uninitialized fragmentProperties or a failed show.
            ETypeTools.BRUSH -> {
                try {
                    photoEditor.setBrushDrawingMode(true)
                    tvCurrenttool.setText(R.string.label_brush)
                    fragmentProperties.show(
                        supportFragmentManager,
                        fragmentProperties.tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ETypeTools.TEXT -> {
                // A fresh text sheet; the confirmed text is added as a new view, unlike
                // onEditTextChangeListener, which edits an existing one.
                val textEditorFragment: TextEditFragment = TextEditFragment.show(this)
                textEditorFragment.setOnTextEditorListener { inputText, colorCode ->
                    val styleBuilder: TextStyleBuilder = TextStyleBuilder()
                    styleBuilder.withTextColor(colorCode)
                    photoEditor.addText(inputText, styleBuilder)
                    tvCurrenttool.setText(R.string.label_text)
                }
            }
            // Eraser mode replaces brush drawing until another tool is chosen.
            ETypeTools.ERASER -> {
                photoEditor.brushEraser()
                tvCurrenttool.setText(R.string.label_eraser_mode)
            }
            ETypeTools.STICKER -> {
                fragmentStickers.show(
                    supportFragmentManager,
                    fragmentStickers.tag
                )
            }
            ETypeTools.EMOJI -> emotionFragment.show(supportFragmentManager, emotionFragment.tag)
            else -> {}
        }
    }

    /**
     * Snapshots the current constraints, starts a 350 ms ChangeBounds transition with
     * anticipate-overshoot tension 1.0, then applies the snapshot so any bound changes animate.
     */
    private fun hideFilter() {
        isFilterVisible = false
        constraintSet.clone(constraintLayout)
        val changeBounds = ChangeBounds()
        changeBounds.setDuration(350)
        changeBounds.setInterpolator(AnticipateOvershootInterpolator(1.0f))
        TransitionManager.beginDelayedTransition(constraintLayout, changeBounds)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Order matters: an open filter panel is closed first, then undoable edits trigger the save
     * prompt, and only an editor with no edits gets the discard confirmation.
     */
    override fun onBackPressed() {
        if (isFilterVisible) {
            hideFilter()
            tvCurrenttool.setText(R.string.app_name)
        } else if (!photoEditor.isCacheEmpty) {
            saveImageDialog()
        } else {
            alertDialogExit()
        }
    }

    private fun alertDialogExit() {
        val exitDlg = AlertDialog.Builder(this).create()
        exitDlg.setTitle("Discard")
        exitDlg.setMessage("Are you sure you want to discard changes?")

        // Finishes the activity before asking CheckBilling to show an interstitial, passing this
        // activity and its fragment manager.
        exitDlg.setButton(AlertDialog.BUTTON_POSITIVE, "OK") { d, _ ->
            d.dismiss()
            finish()
            val billing = CheckBilling()
            billing.showInterstitial(
                this, supportFragmentManager)
        }

        exitDlg.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL") { d, _ -> d.dismiss() }
        exitDlg.show()
    }

    /**
     * Creates a single DocumentReader folder in the external storage root with mkdir, which builds
     * no missing parents; the log line is written whether the folder already existed or was just
     * made.
     */
    private fun checkFolder() {
        val path = Environment.getExternalStorageDirectory().absolutePath + "/DocumentReader/"
        val dir = File(path)
        val dirExists: Boolean = dir.exists()
        val folderCreated = if (!dirExists) {
            dir.mkdir()
        } else dirExists
        if (folderCreated) Timber.d("Already Created")
    }

    /**
     * Collects a title for the image, then hands it to saveImage.
     */
    private fun bottomSheetSaveDialog() {

        val bottomSheetSaveDialog = BottomSheetDialog(this, R.style.DialogStyle)

        val view = layoutInflater.inflate(
            R.layout.bottom_sheet,
            window.decorView.rootView as ViewGroup, false
        )

        bottomSheetSaveDialog.setContentView(view)

        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)

        // Setting the peek height to the inflated view's height once shown makes the whole sheet
        // visible without dragging.
        bottomSheetSaveDialog.setOnShowListener { behavior.peekHeight = view.height }

        bottomSheetSaveDialog.show()

        val etImageTitle = bottomSheetSaveDialog.findViewById<TextInputEditText>(R.id.etImageTitle)
        // Prefilled with a generated name so a save can proceed without typing.
        etImageTitle?.setText(AppUtils.getImageName())
        val btnSaveImage = bottomSheetSaveDialog.findViewById<Button>(R.id.btnSaveImage)
        btnSaveImage?.setOnClickListener(View.OnClickListener {
            // Trims every character up to space; an empty result shows a toast and leaves the
            // sheet open.
            val imgName = etImageTitle!!.text!!.toString().trim { it <= ' ' }
            if (imgName.isEmpty()) {
                AppUtils.showToast(
                    this@EditDocuments,
                    "Enter Image Title"
                )
            } else {
                bottomSheetSaveDialog.dismiss()
                saveImage(imgName)
            }

        })
    }

    /**
     * Returns the text after the last slash: "a/b.jpg" gives "b.jpg"; with no slash lastIndexOf is
     * -1, so substring(0) returns the whole path.
     */
    fun getName(path: String): String {
        val index = path.lastIndexOf("/")
        return path.substring(index + 1)
    }

    /**
     * Writes IMG_<current millis>.jpg into the app-private directory returned by
     * getDir("DocumentReader"), which Android names app_DocumentReader, not the external folder
     * made by checkFolder.
     */
    private fun saveImage(title: String) {
        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkFolder()
            showLoading("Saving...")
            val fileName = "IMG_" + System.currentTimeMillis() + ".jpg"
            val saveDir: File = ContextWrapper(applicationContext)
                .getDir("DocumentReader", Context.MODE_PRIVATE)
            val newPath: String = saveDir.path.toString() + "/" + fileName

            // Clears the added views after saving and keeps transparency in the output.
            val saveSettings: SaveSettings = SaveSettings.Builder()
                .setClearViewsEnabled(true)
                .setTransparencyEnabled(true)
                .build()
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) return

            // The result arrives through the listener; onSuccess moves its work onto
            // lifecycleScope so the database insert and UI calls are tied to this activity's
            // lifecycle.
            photoEditor.saveAsFile(newPath, saveSettings, object : PhotoEditor.OnSaveListener {
                override fun onSuccess(imagePath: String) {

                    lifecycleScope.launch{

                        hideLoading()

                        val entityCropped: EntityCropped = EntityCropped()
                        entityCropped.imagePath = imagePath
                        entityCropped.timeStamp = System.currentTimeMillis()
                        entityCropped.title = title
                        // A null id ends the flow with no message; an id above zero counts as
                        // saved; zero or negative shows a failure toast and keeps the editor open.
                        val id: Long? = DbHelper.insertCroppedDocs(entityCropped)
                        if (id != null) {
                            if (id > 0) {
                                AppUtils.showToast(
                                    this@EditDocuments,
                                    "Image Saved Successfully"
                                )
                                try {
                                    // Tells MyCollections to reload its list the next time it
                                    // reads this flag.
                                    MyCollections.needsReload = true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // PreviewImage receives the saved file path as "imagePath" and the
                                // title as "imgname"; the interstitial is requested before this
                                // editor finishes.
                                val intent = Intent(this@EditDocuments, PreviewImage::class.java)
                                intent.putExtra(
                                    "imagePath",
                                    imagePath
                                )
                                intent.putExtra("imgname", title)
                                startActivity(intent)
                                val billing = CheckBilling()
                                billing.showInterstitial(
                                    this@EditDocuments,
                                    supportFragmentManager
                                )
                                finish()
                            }else{
                                AppUtils.showToast(this@EditDocuments, "Failed to Save Image")
                            }
                        }
                    }
                }

                // The editor stays open with its edits so the user can try saving again.
                override fun onFailure(exception: Exception) {
                    hideLoading()
                    showSnackbar("Failed to save Image")
                }
            })
        }
    }
}
