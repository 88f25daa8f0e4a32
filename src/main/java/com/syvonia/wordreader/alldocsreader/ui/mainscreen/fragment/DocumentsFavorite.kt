/*
 * Shows the user's favourite documents in a list or two-column grid, reloading them from DbHelper
 * each time the fragment resumes. Every DocumentsAdapter it creates shares the single fvrtList, so
 * sorting and reloading change that list in place and then call adapterNotify. The toolbar menu
 * and the floating buttons run the same sort cases, and the grid item rebuilds the adapter with a
 * new layout manager. A contextual action mode asks before deleting selected folders and shares
 * selected documents. onCreateView must run before any menu handler, since binding and
 * adapterDocuments are lateinit and set there.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders
import com.syvonia.wordreader.alldocsreader.databinding.FragmentFavouriteDocumentsBinding
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.SavedFolderAdapter
import com.syvonia.wordreader.alldocsreader.wordutilities.FolderDelInterface

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Acts both as the folder-deletion listener and as the click callback that each DocumentsAdapter
 * receives through hSetupCallback.
 */
class DocumentsFavorite : Fragment(), FolderDelInterface,
    DocumentsAdapter.OnClickCallBack {
    /**
     * Fixed at "all", so onResume always takes the getDocFavList branch; the same value is passed
     * to every adapter.
     */
    private val type = "all"
    private lateinit var binding: FragmentFavouriteDocumentsBinding
    /**
     * Only ever set to true in this file, on any change to the query text.
     */
    var isDataIsSearched = false

    @JvmField
    var folderList: MutableList<EntityFolders> = ArrayList()
    private lateinit var adapterDocuments: DocumentsAdapter
    private var isGrid = false
    private var myMenu: Menu? = null
    /**
     * A val, so the reference never changes; every adapter holds this same instance and sees each
     * clear/addAll.
     */
    private val fvrtList: MutableList<EntityDocs> = ArrayList()
    private var adapterSavedFolder: SavedFolderAdapter? = null
    private var actionMode: ActionMode? = null
    private lateinit var actionModeCallback: ActionModeCallback
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavouriteDocumentsBinding.inflate(inflater, container, false)
        actionModeCallback = ActionModeCallback()
        // Starts in list mode (third argument false, as in the list branch of
        // changeRecyclerViewLayout); the list is cast to the nullable element type the constructor
        // takes.
        adapterDocuments =
            DocumentsAdapter(
                activity!!,
                fvrtList as MutableList<EntityDocs?>,
                false,
                type,
                requireActivity(),
                childFragmentManager,
            )
        // Must be repeated whenever adapterDocuments is replaced, which changeRecyclerViewLayout
        // does.
        adapterDocuments.hSetupCallback(this)
        binding.recyclerView.adapter = adapterDocuments
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit and change both feed the adapter's filter; returning false leaves the
                // SearchView's default handling in place.
                adapterDocuments.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                adapterDocuments.filter.filter(newText)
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
                // myMenu stays null until onCreateOptionsMenu runs, so an earlier click only
                // closes the floating menu.
                myMenu?.findItem(id)?.let { onOptionsItemSelected(it) }
                binding.floatingActionMenu.close(true)
            }
        }
        return binding.root
    }

    @SuppressLint("ResourceType")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        myMenu = menu
        // Item index 0 of this menu is treated as the grid toggle by changeRecyclerViewLayout.
        requireActivity().menuInflater.inflate(R.menu.toolbar_menu, menu)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_grid -> {
                isGrid = !isGrid
                changeRecyclerViewLayout()
                // The interstitial is shown at most once while the shared flag is true; clearing
                // it stops later toggles from showing it again.
                if (MainActivity.isShowAd) {
                    CheckBilling().showInterstitial(requireActivity(), childFragmentManager)
                    MainActivity.isShowAd = false
                }
            }
            R.id.action_fvrt -> {
                val intent = Intent(context, ActivityPremium::class.java)
                intent.putExtra("fromMain", true)
                startActivity(intent)
            }
            R.id.sortdate_asc -> {
                val tempDocList = ArrayList<EntityDocs>()
                for (i in fvrtList.indices) {
                    if (fvrtList[i] != null) {
                        tempDocList.add(fvrtList[i])
                    }
                }
                // Parsing uses the default locale. A dateCreated that does not match this pattern
                // makes parse throw ParseException, which is not caught here.
                val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                // sortedBy returns a new stable-sorted list and compares Date values, so the
                // earliest document comes first.
                val sortedList = tempDocList.sortedBy {
                    dateFormat.parse(it.dateCreated)
                }
                // Clearing and refilling, rather than assigning, keeps the same list instance the
                // adapter reads.
                fvrtList.clear()
                fvrtList.addAll(sortedList)
                // Drops pooled view holders so rows are bound fresh after the reorder.
                binding.recyclerView.recycledViewPool.clear()
                adapterNotify()
            }

            R.id.sortdate_dsc -> {
                val tempDocList = ArrayList<EntityDocs>()
                for (i in fvrtList.indices) {
                    if (fvrtList[i] != null) {
                        tempDocList.add(fvrtList[i])
                    }
                }
                val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                val sortedList = tempDocList.sortedByDescending {
                    dateFormat.parse(it.dateCreated)
                }
                fvrtList.clear()
                fvrtList.addAll(sortedList)
                binding.recyclerView.recycledViewPool.clear()
                adapterNotify()
            }
            R.id.sortname_asc -> {
                val tempDocList = ArrayList<EntityDocs>()
                for (i in fvrtList.indices) {
                    if (fvrtList[i] != null) {
                        tempDocList.add(fvrtList[i])
                    }
                }
                // Orders by documentName's natural ordering, A before Z.
                val sortedList = tempDocList.sortedBy {
                    it.documentName
                }
                fvrtList.clear()
                fvrtList.addAll(sortedList)
                binding.recyclerView.recycledViewPool.clear()
                adapterNotify()
            }
            R.id.sortname_dsc -> {
                val tempDocList = ArrayList<EntityDocs>()
                for (i in fvrtList.indices) {
                    if (fvrtList[i] != null) {
                        tempDocList.add(fvrtList[i])
                    }
                }
                val sortedList = tempDocList.sortedByDescending {
                    it.documentName
                }
                fvrtList.clear()
                fvrtList.addAll(sortedList)
                binding.recyclerView.recycledViewPool.clear()
                adapterNotify()
            }
            R.id.sortsize_asc -> {
                val tempDocList = ArrayList<EntityDocs>()
                for (i in fvrtList.indices) {
                    if (fvrtList[i] != null) {
                        tempDocList.add(fvrtList[i])
                    }
                }
                // Orders by sizeInKb, smallest first; the descending case below reverses this.
                val sortedList = tempDocList.sortedBy {
                    it.sizeInKb
                }
                fvrtList.clear()
                fvrtList.addAll(sortedList)
                binding.recyclerView.recycledViewPool.clear()
                adapterNotify()
            }

            R.id.sortsize_dsc -> {
                val tempDocList = ArrayList<EntityDocs>()
                for (i in fvrtList.indices) {
                    if (fvrtList[i] != null) {
                        tempDocList.add(fvrtList[i])
                    }
                }
                val sortedList = tempDocList.sortedByDescending {
                    it.sizeInKb
                }
                fvrtList.clear()
                fvrtList.addAll(sortedList)
                binding.recyclerView.recycledViewPool.clear()
                adapterNotify()
            }
        }
        // Each handled case still falls through to the superclass result rather than returning
        // true.
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so favourites changed on another screen appear on return;
        // lifecycleScope cancels the coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            // Cleared first, so each resume replaces the contents instead of appending duplicates.
            fvrtList.clear()
            val specificDocFavList = if (type != "all") {
                DbHelper.getSpecificDocFavList(type)
            } else {
                DbHelper.getDocFavList()
            }
            // A null result leaves the list empty, which selects the not-found branch.
            specificDocFavList?.let { fvrtList.addAll(it) }
            // In the empty case the placeholder views become visible, but recyclerView's
            // visibility is not changed.
            if (fvrtList.size == 0) {
                binding.layoutNotfound.visibility = View.VISIBLE
                binding.tvNotFound.visibility = View.VISIBLE
                // The adapter is told that the list it shows was emptied.
                adapterNotify()
            } else {
                binding.layoutNotfound.visibility = View.GONE
                binding.tvNotFound.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                adapterNotify()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun folderDeleted() {
        // Zero folders shows the placeholder and hides the list; otherwise only the placeholder is
        // hidden.
        if (adapterSavedFolder!!.itemCount == 0) {
            binding.layoutNotfound.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.layoutNotfound.visibility = View.GONE
        }
    }

    /**
     * Collapses the search field and moves focus to the surrounding layout, so focus leaves the
     * query box.
     */
    override fun hDiableSearchFocus() {
        Timber.d("hDiableSearchFocus")
        binding.searchView.isIconified = true
        binding.searchView.clearFocus()
        binding.searchViewLayout.requestFocus()

    }

    /**
     * Starts the contextual mode only once. Later calls just toggle the selection; a failed start
     * is printed and actionMode stays null.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                actionMode =
                    (requireActivity() as MainActivity).startSupportActionMode(actionModeCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        adapterSavedFolder!!.toggleSelection(position)
        val count = adapterSavedFolder!!.selectedItemCount
        // Removing the last selection finishes the mode, which triggers onDestroyActionMode.
        // Otherwise the title shows the count, for example 3 gives "3 items selected".
        if (count == 0) {
            actionMode!!.finish()
        } else {
            actionMode!!.title = "$count items selected"
            actionMode!!.invalidate()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteSelectedFolders() {
        val selectedItemPositions: List<Int> =
            adapterSavedFolder!!.selectedItems
        // Walks the selected positions from last to first. Each deleteFolder opens its own dialog,
        // and removal by index happens only when that dialog is confirmed.
        for (i in selectedItemPositions.indices.reversed()) {
            deleteFolder(selectedItemPositions[i])
        }
        adapterNotify()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteFolder(position: Int) {
        // The folder is captured now, so the database removal uses its id; removeAt later uses the
        // position captured with it.
        val folders = folderList[position]
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        builder.setTitle("Delete folder")
        builder.setMessage("Are you sure?")
        builder.setPositiveButton(
            android.R.string.ok
        ) { _, _ ->
            lifecycleScope.launch {
                // The database row is removed before the in-memory list, and the adapter is then
                // notified.
                DbHelper.removeDirectory(folders.id)
                folderList.removeAt(position)
                adapterNotify()
            }
        }
        builder.setNegativeButton(android.R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.create().show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun changeRecyclerViewLayout() {
        // Without a menu nothing is rebuilt, while isGrid keeps the value just toggled.
        if (myMenu != null) {
            if (isGrid) {
                // In grid mode item 0 shows the grid-off icon, so tapping it switches back to the
                // list.
                myMenu!!.getItem(0).icon = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_baseline_grid_off_24dp
                )
                // The old adapter is detached before a new one is built with the grid flag true
                // over the same fvrtList and shown in two columns.
                binding.recyclerView.adapter = null
                adapterDocuments = DocumentsAdapter(
                    activity!!,
                    fvrtList as MutableList<EntityDocs?>,
                    true,
                    type,
                    requireActivity(),
                    childFragmentManager
                )
                binding.recyclerView.adapter = adapterDocuments
                binding.recyclerView.layoutManager = GridLayoutManager(
                    activity,
                    2
                )
            } else {
                myMenu!!.getItem(0).icon =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_baseline_grid_on_24dp)
                binding.recyclerView.adapter = null
                adapterDocuments = DocumentsAdapter(
                    activity!!,
                    fvrtList as MutableList<EntityDocs?>,
                    false,
                    type,
                    requireActivity(),
                    childFragmentManager
                )
                binding.recyclerView.adapter = adapterDocuments
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(activity)
            }
            // Runs only when the menu exists, re-registering the click callback on the adapter
            // just created.
            adapterDocuments.hSetupCallback(this)
        }
    }

    /**
     * Positions come from adapterDocuments and index fvrtList, so they assume no reorder since the
     * items were selected.
     */
    private fun shareMultipleFiles() {
        try {
            //Declaring a mutable list of type URI to hold the files to be shared.
            val filesToShare = ArrayList<Uri>()

            //Getting the selected items' positions from the adapter.
            val selected: List<Int> =
                adapterDocuments.getSelectedItems()

            //Looping through the selected positions.
            for (i in selected.indices.reversed()) {
                // Logs the selection count once per loop iteration.
                Timber.d("${selected.size}size of the selected items")
                // A null path makes the !! throw; FileProvider.getUriForFile throws if the file
                // lies outside the provider's configured paths. Either error skips sharing and is
                // only printed.
                val path = fvrtList[selected[i]].documentPath
                filesToShare.add(
                    FileProvider.getUriForFile(
                        requireContext(),
                        activity!!.packageName + ".provider",
                        File(path!!)
                    )
                )
            }
            //Passing the list to the method below to actually share the files.
            shareMultiple(filesToShare)
            // Refreshes the rows after the share chooser is launched.
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public, and always notifies whichever adapter was created most recently.
     */
    fun adapterNotify() {
        adapterDocuments.notifyDataSetChanged()
    }

    private fun shareMultiple(files: ArrayList<Uri>) {
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.type = "*/*"
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        startActivity(Intent.createChooser(shareIntent, "Share files"))
    }

    /**
     * Inner, so its callbacks reach the fragment's adapters and actionMode.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_multiple_selecotr, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false reports that invalidate made no menu changes.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {

            when (item.itemId) {
                R.id.action_delete -> {
                    // Confirming deletes and ends the mode. Cancelling also ends it and then shows
                    // an interstitial.
                    android.app.AlertDialog.Builder(activity!!)
                        .setTitle("Confirm Delete")
                        .setMessage("Are you sure yout want to delete the selected folders?")
                        .setPositiveButton("Delete") { _, _ ->
                            deleteSelectedFolders()
                            mode.finish()
                        }
                        .setNegativeButton("Cancel") { dialog, _ ->
                            dialog.dismiss()
                            mode.finish()
                            CheckBilling().showInterstitial(
                                requireActivity(),
                                childFragmentManager,
                            )
                        }
                        .show()
                    // Delete reports the click as handled; share returns false.
                    return true
                }
                R.id.action_share -> {
                    shareMultipleFiles()
                    return false
                }
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Clears the selection and nulls actionMode, so the next enableActionMode starts a
            // fresh mode.
            adapterSavedFolder!!.clearSelections()
            actionMode = null
        }
    }
}
