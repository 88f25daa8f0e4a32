/*
 * Shows saved cropped documents from the database in a two-column grid and lets the user select
 * several of them to share or delete. onResume reloads the list from DbHelper only while the
 * companion flag needsReload is set, so other code can set that flag to force a refresh. A long
 * press starts a contextual action mode, and taps then toggle selection in MyAdapter. The callback
 * runs share or delete on the selected positions, and when the mode is destroyed it clears the
 * selections and resets actionMode so the next long press starts a new mode.
 */
package com.syvonia.wordreader.alldocsreader.ui.mycollection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped
import com.syvonia.wordreader.alldocsreader.databinding.ActivityCollectionBinding
import com.syvonia.wordreader.alldocsreader.ui.mycollection.adapters.MyAdapter
import com.syvonia.wordreader.alldocsreader.wordutilities.RecyclerTouchListener
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

class MyCollections : AppCompatActivity() {
    /**
     * Entries shown in the grid. After onCreate this list is only changed in place (clear, addAll,
     * remove), and adapterNotify is called afterwards to redraw.
     */
    private var list: MutableList<EntityCropped> = ArrayList()
    private lateinit var binding: ActivityCollectionBinding
    private lateinit var prefs: WordReaderPrefs
    private lateinit var adapterCollections: MyAdapter
    private var actionModeCallback: ActionModeCallback? = null
    /**
     * Non-null only while the contextual mode is showing. enableActionMode checks it to avoid
     * starting a second mode, and onDestroyActionMode sets it back to null.
     */
    private var actionMode: ActionMode? = null

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set on every creation so the first onResume always loads from the database, even if an
        // earlier instance cleared the shared static flag.
        needsReload = true
        initToolbar()
        actionModeCallback = ActionModeCallback()
        prefs = WordReaderPrefs(this)
        // Reassigned before the adapter is built, so MyAdapter receives this instance.
        list = ArrayList()
        adapterCollections = MyAdapter(
            this,
            list,
            this
        )

        initAds()
        binding.back.setOnClickListener { onBackPressed() }
        binding.rvCroped.adapter = adapterCollections
        binding.rvCroped.layoutManager = GridLayoutManager(this, 2)
        binding.rvCroped.addOnItemTouchListener(
            RecyclerTouchListener(
                this,
                binding.rvCroped,
                object : RecyclerTouchListener.ClickListener {

                    // A plain tap changes the selection only when something is already selected.
                    // Otherwise it just clears the adapter's static isChecked flag.
                    override fun onClick(view: View, position: Int) {
                        if (adapterCollections.selectedItemCount > 0) {
                            enableActionMode(position)
                        } else {
                            MyAdapter.isChecked = false
                        }
                    }

                    // For example, a long press on position 3 starts the mode, selects item 3 and
                    // sets the title to "1 items selected".
                    override fun onLongClick(view: View, position: Int) {
                        MyAdapter.isChecked = true
                        enableActionMode(position)
                    }
                })
        )
    }

    private fun initToolbar() {
        binding.textViewTitle.text = getString(R.string.collection)
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = ""
        }
    }

    private fun initAds() {
       MyApplication.showNativeBanner(binding.containersmall)

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so coming back from the share chooser does not
        // reload the list unless something sets needsReload again.
        lifecycleScope.launch {
            if (needsReload) {
                needsReload = false
                list.clear()
                list.addAll(DbHelper.getAllCroppedDocs().orEmpty())
                // An empty result shows the not-found views but leaves rvCroped as it is. A
                // non-empty result goes through showCollection.
                if (list.size == 0) {
                    binding.layoutNotfound.visibility = View.VISIBLE
                    binding.tvNotFound.visibility = View.VISIBLE
                } else {
                    showCollection()
                }
            }
        }

    }

    private fun showCollection() {
        if (list.size > 0) {
            adapterNotify()
            binding.layoutNotfound.visibility = View.GONE
            binding.rvCroped.visibility = View.VISIBLE
        } else {
            binding.layoutNotfound.visibility = View.VISIBLE
            binding.rvCroped.visibility = View.INVISIBLE
            binding.tvNotFound.visibility = View.VISIBLE
        }
    }

    /**
     * startSupportActionMode is called only when no mode is active, so later taps just toggle the
     * selection inside the mode that is already open.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                actionMode = startSupportActionMode(actionModeCallback!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toggleSelection(position)
    }

    /**
     * When the count drops to 0 the mode is finished, which runs onDestroyActionMode. If
     * actionMode is null because starting the mode failed, the !! throws and the catch swallows
     * it.
     */
    private fun toggleSelection(position: Int) {
        try {
            adapterCollections.toggleSelection(position)
            val count = adapterCollections.selectedItemCount
            if (count == 0) {
                actionMode!!.finish()
            } else {
                actionMode!!.title = "$count items selected"
                actionMode!!.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The positions in selectedItems index into list. Each image path becomes a content URI under
     * the authority packageName + ".provider". An exception from any one file stops the share for
     * all of them, and the action mode stays open afterwards.
     */
    private fun shareMultipleFiles() {
        try {
            val filesToSend = ArrayList<Uri?>()
            val selected = adapterCollections.selectedItems
            for (i in selected.indices.reversed()) {
                Timber.d("%ssize of the selected items", selected.size)
                val file = list[selected[i]]!!.imagePath
                filesToSend.add(
                    FileProvider.getUriForFile(
                        this,
                        "$packageName.provider", File(
                            file
                        )
                    )
                )
            }
            shareMultipleImages(filesToSend)
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each deleteImage call launches its own coroutine, so this loop returns before the deletes
     * have finished.
     */
    private fun deleteImages() {
        try {
            val selected = adapterCollections.selectedItems
            // Walk from the last selection down so earlier positions are removed last
            for (i in selected.indices.reversed()) {
                Timber.d("%ssize of the selected items", selected.size)
                deleteImage(selected[i])
            }
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun shareMultipleImages(fileUris: ArrayList<Uri?>) {
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // The wildcard MIME type lets the chooser offer targets for any kind of file.
        shareIntent.type = "*/*"
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
        startActivity(Intent.createChooser(shareIntent, "Share files"))
    }

    /**
     * lifecycleScope runs on the main dispatcher in immediate mode, so when this is called from
     * the main thread the body runs at once up to the first suspension. That means list[pos] is
     * read before the next call in the deleteImages loop.
     */
    private fun deleteImage(pos: Int) {
        lifecycleScope.launch {
            try {
                // The database row is deleted before the list entry, so if the delete throws, the
                // list is left unchanged.
                // The entry is taken before the suspending call, since other deletes may shift
                // the positions meanwhile.
                val image = list[pos] ?: return@launch
                DbHelper.deleteSingleCroppedDoc(image.id)
                // The file is removed after the row, so a failure here leaves the database without
                // the entry while the image file stays on disk.
                File(image.imagePath).delete()
                // Removing by value rather than by index deletes the first equal element, whatever
                // its position is now.
                list.remove(image)
                adapterNotify()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun adapterNotify() {
        adapterCollections.notifyDataSetChanged()
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers. onResume reads it and resets it to
         * false.
         */
        @JvmField
        var needsReload = true
    }

    /**
     * Handles the contextual menu shown while items are selected. Share runs at once. Delete waits
     * for the user to confirm in a dialog.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_multiple_selecotr, menu)
            return true
        }

        /**
         * Returning false tells the framework the menu was not changed when toggleSelection calls
         * invalidate.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_share -> {
                    shareMultipleFiles()
                    return true
                }

                // This returns true as soon as the dialog is shown. The deletion happens only in
                // the positive-button handler.
                R.id.action_delete -> {
                    FancyAlertDialog.Builder(this@MyCollections)
                        .setTextTitle("DELETE FILES?")
                        .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILE?")
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                this@MyCollections,
                                R.drawable.icon_all_docs
                            )
                        )
                        .setNegativeColor(R.color.colorPrimary)
                        .setNegativeButtonText("Cancel")
                        .setOnNegativeClicked { _, dialog ->
                            dialog.dismiss()
                            // Finishing the mode on cancel clears the selection through
                            // onDestroyActionMode.
                            mode.finish()
                        }
                        .setPositiveButtonText("Delete")
                        .setPositiveColor(R.color.red_color_picker)

                        .setOnPositiveClicked { _, d ->
                            try {
                                if (!prefs.isPremium()) {
                                    deleteImages()
                                } else {
                                    deleteImages()
                                }
                                d.dismiss()
                                // deleteImages has already read selectedItems, so clearing the
                                // selections here does not affect which entries are deleted.
                                mode.finish()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        .build().show()
                    return true
                }
            }
            // Returning false for any other item id leaves the click for the framework to handle.
            return false
        }

        /**
         * Runs on every exit from the mode: empty selection, back press, cancel or finish after a
         * delete.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            adapterCollections.clearSelections()
            actionMode = null
        }
    }
}
