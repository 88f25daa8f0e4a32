/*
 * Shows the documents returned by DbHelper.getAllDocs in a RecyclerView and lets the user filter
 * them with the search view, reorder them by date, name or size, switch between a one-column list
 * and a two-column grid, and delete or share several at once. The fragment keeps one mutable list
 * and hands that same object to every adapter it builds. The sorts and getList rewrite it in place
 * and then call adapterNotify. A long press starts a support action mode and later taps toggle
 * rows. Delete and share resolve the selected positions against adapter.filterList, the rows
 * currently shown, so they act on the searched view. The list is reloaded on every resume and
 * whenever selectedType is called.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databinding.FragmentRecentDocumentsBinding
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.RecyclerTouchListener
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import java.io.File
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import timber.log.Timber

class DocumentsRecent : Fragment(), DocumentsAdapter.OnClickCallBack, MainActivity.NavClickListener {
    private lateinit var binding: FragmentRecentDocumentsBinding
    /**
     * Non-null only while the multi-select bar is open; enableActionMode checks it so that a
     * second long press does not start another mode.
     */
    private var actionMode: ActionMode? = null
    /**
     * Created once in onCreateView and reused for every action mode; enableActionMode dereferences
     * it with !!.
     */
    private var actionModeCallback: ActionModeCallback? = null
    /**
     * Replaced by changeRecyclerViewLayout on each grid toggle, so code must read this field each
     * time rather than keep an older reference.
     */
    private lateinit var adapter: DocumentsAdapter
    /**
     * False means the linear list, true the two-column grid; only the action_grid menu item flips
     * it.
     */
    private var isGrid = false
    /**
     * Set to true on the first search text change; this class never resets it.
     */
    var isDataIsSearched = false
    private lateinit var prefs: WordReaderPrefs
    /**
     * Backing rows shared with every adapter instance; the sort branches drop any null entries
     * when they write the list back.
     */
    private var list: MutableList<EntityDocs?> = ArrayList()
    /**
     * Captured in onCreateOptionsMenu and null before that, so the floating sort buttons do
     * nothing until the menu exists.
     */
    private var myMenu: Menu? = null
    /**
     * Passed to each DocumentsAdapter when it is constructed; selectedType overwrites it.
     */
    private var type = "doc"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        `binding` = FragmentRecentDocumentsBinding.inflate(inflater, container, false)
        // Must exist before any touch reaches enableActionMode, which uses it with !!.
        actionModeCallback = ActionModeCallback()
        val context = activity
        prefs = WordReaderPrefs(context)
        binding.rvRecent.setHasFixedSize(true)
        // The third argument is false here and true only in the grid branch of
        // changeRecyclerViewLayout, matching the LinearLayoutManager set below and isGrid starting
        // false.
        adapter =
            DocumentsAdapter(
                requireActivity(),
                list,
                false,
                type,
                requireActivity(),
                childFragmentManager
            )
        // Every new adapter needs this registration, which is why changeRecyclerViewLayout repeats
        // it at its end.
        adapter.hSetupCallback(this)
        binding.rvRecent.adapter = adapter
        binding.rvRecent.layoutManager = LinearLayoutManager(context)
        // The listener is attached to the RecyclerView rather than to the adapter, so it survives
        // the adapter swaps made by the grid toggle.
        binding.rvRecent.addOnItemTouchListener(
            RecyclerTouchListener(activity, binding.rvRecent, object : RecyclerTouchListener.ClickListener {
                override fun onClick(view: View, position: Int) {
                    // A tap extends the selection only while at least one row is selected; with
                    // none selected it just clears the shared DocumentsAdapter.isChecked flag.
                    if (adapter.getSelectedItemCount() > 0) {
                        enableActionMode(position)
                    } else {
                        DocumentsAdapter.isChecked = false
                    }
                }

                override fun onLongClick(view: View, position: Int) {
                    // The shared flag is raised before the mode starts so the adapter already
                    // treats taps as selection when the first row toggles.
                    DocumentsAdapter.isChecked = true
                    enableActionMode(position)
                }
            })
        )
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit and text change both feed the adapter's Filter; returning false keeps the
            // SearchView's default handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                adapter.filter.filter(newText)
                return false
            }
        })
        // The floating sort buttons run the toolbar menu's sorts of the same names.
        mapOf(
            binding.fbDateAsc to R.id.sortdate_asc, binding.fbDateDesc to R.id.sortdate_dsc,
            binding.fbNameAsc to R.id.sortname_asc, binding.fbNameDesc to R.id.sortname_dsc,
            binding.fbSizeAsc to R.id.sortsize_asc, binding.fbSizeDesc to R.id.sortsize_dsc
        ).forEach { (fab, id) ->
            fab.setOnClickListener {
                // Passing the real menu item makes a button press identical to choosing that sort
                // in the toolbar; the menu closes even when myMenu is still null.
                myMenu?.findItem(id)?.let { onOptionsItemSelected(it) }
                binding.floatingActionMenu.close(true)
            }
        }
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        myMenu = menu
        // The activity's menuInflater is used instead of the inflater parameter; myMenu is stored
        // first so the sort buttons can find its items.
        requireActivity().menuInflater.inflate(R.menu.toolbar_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The grid toggle rebuilds the adapter and may show one interstitial; clearing
        // MainActivity.isShowAd stops later toggles from showing another until that flag is set
        // true again.
        if (item.itemId == R.id.action_grid) {
            isGrid = !isGrid
            changeRecyclerViewLayout()
            if (MainActivity.isShowAd) {
                CheckBilling().showInterstitial(
                    requireActivity() as Activity,
                    childFragmentManager
                )
                MainActivity.isShowAd = false
            }
        } else if (item.itemId == R.id.action_fvrt) {
            val intent = Intent(context, ActivityPremium::class.java)
            // The fromMain extra is read by ActivityPremium.
            intent.putExtra("fromMain", true)
            startActivity(intent)
        } else if (item.itemId == R.id.sortdate_asc) {
            // Each sort copies the non-null rows, sorts the copy, then clears and refills the same
            // list object the adapter holds, and empties the recycled view pool before a full
            // refresh.
            val nonNullDocs: MutableList<EntityDocs?> =
                ArrayList()
            var i = 0
            while (i < list.size) {
                if (list[i] != null) nonNullDocs.add(list[i])
                i++
            }
            // Parsing dateCreated into a Date orders entries by time rather than text: on the same
            // day, "1:00 PM" sorts before "9:00 AM" as text but after it once parsed. A null
            // dateCreated or one that does not match the pattern throws, and nothing here catches
            // it.
            var simpleDateFormat =
                SimpleDateFormat("h:mm a dd MMMM yyyy")
            var sortedList = nonNullDocs.sortedBy {
                simpleDateFormat.parse(
                    it!!.dateCreated!!
                )
            }.toMutableList()
            list.clear()
            list.addAll(sortedList)
            binding.rvRecent.recycledViewPool.clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortdate_dsc) {
            val nonNullDocs: MutableList<EntityDocs?> =
                ArrayList()
            var i = 0
            while (i < list.size) {
                if (list[i] != null) nonNullDocs.add(list[i])
                i++
            }
            val simpleDateFormat =
                SimpleDateFormat("h:mm a dd MMMM yyyy")
            // Same parse as the ascending date sort, with the newest entry first.
            val sortedList =
                nonNullDocs.sortedByDescending { simpleDateFormat.parse(it!!.dateCreated!!) }
                    .toMutableList()
            list.clear()
            list.addAll(sortedList.toMutableList())
            binding.rvRecent.recycledViewPool.clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortname_dsc) {
            val nonNullDocs: MutableList<EntityDocs?> =
                ArrayList()
            var i = 0
            while (i < list.size) {
                if (list[i] != null) nonNullDocs.add(list[i])
                i++
            }
            // Keyed on documentName, largest value first; the copy and write-back steps match the
            // date sorts.
            val sortedList =
                nonNullDocs.sortedByDescending { it!!.documentName }.toMutableList()
            list.clear()
            list.addAll(sortedList)
            binding.rvRecent.recycledViewPool.clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortname_asc) {
            val nonNullDocs: MutableList<EntityDocs?> =
                ArrayList()
            var i = 0
            while (i < list.size) {
                if (list[i] != null) nonNullDocs.add(list[i])
                i++
            }
            val sortedList = nonNullDocs.sortedBy { it!!.documentName }.toMutableList()
            list.clear()
            list.addAll(sortedList)
            binding.rvRecent.recycledViewPool.clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortsize_dsc) {
            val nonNullDocs: MutableList<EntityDocs?> =
                ArrayList()
            var i = 0
            while (i < list.size) {
                if (list[i] != null) nonNullDocs.add(list[i])
                i++
            }
            val sortedList =
                nonNullDocs.sortedByDescending { it!!.sizeInKb }.toMutableList()
            list.clear()
            list.addAll(sortedList)
            binding.rvRecent.recycledViewPool.clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortsize_asc) {
            val nonNullDocs: MutableList<EntityDocs?> =
                ArrayList()
            var i = 0
            while (i < list.size) {
                if (list[i] != null) nonNullDocs.add(list[i])
                i++
            }
            val sortedList = nonNullDocs.sortedBy { it!!.sizeInKb }.toMutableList()
            list.clear()
            list.addAll(sortedList.toMutableList())
            binding.rvRecent.recycledViewPool.clear()
            adapterNotify()
        }
        // Returns the Fragment default result, even for the ids handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun getList() {
        // Runs in lifecycleScope, so the work stops if the fragment is destroyed. Clearing and
        // refilling in place keeps the object the adapter holds, and a null result from getAllDocs
        // throws at !!.
        lifecycleScope.launch {
            list.clear()
            list.addAll(DbHelper.getAllDocs()!!)
            // An empty result hides the RecyclerView and shows the not-found layout and its text.
            if (list.size > 0) {
                binding.layoutNotfound.visibility = View.GONE
                binding.rvRecent.visibility = View.VISIBLE
            } else {
                binding.layoutNotfound.visibility = View.VISIBLE
                binding.rvRecent.visibility = View.GONE
                binding.tvNotFound.visibility = View.VISIBLE
            }

            adapterNotify()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes database changes made while the fragment was hidden show
        // up when it returns.
        getList()
    }

    /**
     * Item 0 of the toolbar menu is taken to be the grid action, and its icon is swapped to match
     * the mode. The old adapter is detached before a new one is built on the same list, so any
     * selection held by the old adapter is dropped with it. Grid mode uses two columns.
     */
    private fun changeRecyclerViewLayout() {
        if (isGrid) {
            myMenu!!.getItem(0).icon =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_grid_off_24dp)
            binding.rvRecent.adapter = null
            adapter = DocumentsAdapter(
                requireActivity(),
                list,
                true,
                type,
                requireActivity(),
                childFragmentManager
            )
            binding.rvRecent.adapter = adapter
            binding.rvRecent.layoutManager = GridLayoutManager(activity, 2)
        } else {
            myMenu!!.getItem(0).icon =
                ContextCompat.getDrawable(requireActivity(), R.drawable.grid)
            binding.rvRecent.adapter = null
            adapter = DocumentsAdapter(
                requireActivity(),
                list,
                false,
                type,
                requireActivity(),
                childFragmentManager
            )
            binding.rvRecent.adapter = adapter
            binding.rvRecent.layoutManager = LinearLayoutManager(activity)
        }
        adapter.hSetupCallback(this)
    }

    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_multiple_selecotr, menu)
            return true
        }

        /**
         * Returning false tells the framework the menu was not changed, so invalidate in
         * toggleSelection only refreshes the title.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_delete -> {
                    // Cancel dismisses the dialog and finishes the mode, which clears the
                    // selection through onDestroyActionMode. Delete removes the selected rows,
                    // then finishes the mode.
                    FancyAlertDialog.Builder(requireActivity())
                            .setTextTitle("DELETE FILES?")
                            .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.icon_all_docs
                                )
                            )
                            .setNegativeColor(R.color.colorPrimary)
                            .setNegativeButtonText("Cancel")
                            .setOnNegativeClicked { view: View?, dialog: Dialog ->
                                dialog.dismiss()
                                mode.finish()
                            }
                            .setPositiveButtonText("Delete")
                            .setPositiveColor(R.color.red_color_picker)
                            .setOnPositiveClicked { view: View?, dialog: Dialog? ->

                                try {
                                    if (prefs.isPremium) {
                                        deleteSelectedFolders()
                                    } else {
                                        deleteSelectedFolders()
                                    }
                                    // Finishing here clears the adapter's selection;
                                    // deleteSelectedFolders has already read the selected
                                    // positions by then.
                                    mode.finish()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                            .build()
                            .show()
                    return true
                }
                R.id.action_share -> {
                    shareMultipleFiles()
                    return true
                }
            }
            // Any other action item is left unhandled.
            return false
        }

        /**
         * Clearing actionMode lets the next long press start a fresh mode; clearing the shared
         * checked flag lets a tap in any list open its document again.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            adapter.clearSelections()
            DocumentsAdapter.isChecked = false
            actionMode = null
        }
    }

    /**
     * The host must be MainActivity for startSupportActionMode. If the cast or the start throws,
     * the exception is caught and actionMode stays null; toggleSelection still toggles the row,
     * and its own catch absorbs the !! failure.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                actionMode =
                    (requireActivity() as MainActivity).startSupportActionMode(actionModeCallback!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        try {
            adapter.toggleSelection(position)
            val count = adapter.getSelectedItemCount()
            // Deselecting the last row ends the mode, for example selecting one row and tapping it
            // again.
            if (count == 0) {
                actionMode!!.finish()
            } else {
                // The title shows the live count, for example "3 items selected".
                actionMode!!.title = "$count items selected"
                actionMode!!.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collapses the search view to its icon and moves focus to its container, so the keyboard's
     * target leaves the query field.
     */
    override fun hDiableSearchFocus() {
        binding.searchView.isIconified = true
        binding.searchView.clearFocus()
        binding.searchViewLayout.requestFocus()
    }

    /**
     * Stores the type for adapters built later and reloads rows from the database.
     */
    override fun selectedType(type: String) {
        this.type = type
        getList()
    }

    /**
     * Selected positions are visited from the end of the selection list backwards. When that list
     * is in ascending order, each removal only shifts rows after those still to be processed. The
     * final refresh repeats the one each deleteDocument call makes.
     */
    private fun deleteSelectedFolders() {
        try {
            val selectedItems = adapter.getSelectedItems()
            var i = selectedItems.size - 1
            while (i >= 0) {
                Timber.d("%ssize of the selected items", selectedItems.size)
                deleteDocument(selectedItems[i])
                i--
            }
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes the file if it exists and removes its database row either way, so a file already
     * gone from disk still drops out. A failed file delete only shows a toast, but the row is
     * still removed. An interstitial follows each successful file delete. Any exception before the
     * list update ends the coroutine and leaves the shown rows untouched.
     */
    private fun deleteDocument(position: Int) {
        lifecycleScope.launch {
            // The position is one of the shown (possibly searched) rows.
            val data: EntityDocs = adapter.filterList[position] ?: return@launch
            val path = data.documentPath!!
            val file = File(path)
            try {
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            // The scanner reports a null uri for a file that no longer exists
                            MediaScannerConnection.scanFile(
                                context, arrayOf(path, path),
                                arrayOf("application/pdf")
                            ) { path1: String, uri: Uri? -> }
                            CheckBilling().showInterstitial(
                                requireActivity() as Activity,
                                childFragmentManager
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        AppUtils.showToast(
                            context,
                            "unable to delete file"
                        )
                    }
                }
                // Reached whether or not the file existed or was deleted, because the row is keyed
                // by data.id and not by the file.
                DbHelper.removeDocs(data.id)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }
            try {
                // Removing by object rather than by position keeps this right after earlier
                // deletions have shifted indices.
                list.remove(data)
                // Skipped when filterList is the same object as list, since the removal above
                // already took the row out.
                if (adapter.filterList !== list) adapter.filterList -= data
                adapterNotify()
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

    }

    /**
     * Builds a content URI for each selected row through the FileProvider whose authority is the
     * package name plus ".provider". Any exception, such as a null row or a path the provider does
     * not cover, aborts the whole share and sends nothing. The URIs are collected in reverse
     * selection order.
     */
    private fun shareMultipleFiles() {
        try {
            val contentUris = ArrayList<Uri>()
            val selectedItems = adapter.getSelectedItems()
            var i = selectedItems.size - 1
            while (i >= 0) {
                Timber.d("%ssize of the selected items", selectedItems.size)

                val data: EntityDocs = adapter.filterList[selectedItems[i]]!!
                val path = data.documentPath!!
                val file = File(path)
                val contentUri = FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity().packageName + ".provider",
                    file
                )
                contentUris.add(contentUri)
                i--
            }
            shareMultiple(contentUris)
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun shareMultiple(files: ArrayList<Uri>) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // The wildcard type lets the chooser offer apps for any mix of document formats.
        intent.type = "*/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        startActivity(Intent.createChooser(intent, "Share files"))
    }

    private fun adapterNotify() {
        // Rebinds every row; all list changes in this class go through here, because they rewrite
        // the shared list in place rather than reporting single-item changes.
        adapter.notifyDataSetChanged()
    }

}
