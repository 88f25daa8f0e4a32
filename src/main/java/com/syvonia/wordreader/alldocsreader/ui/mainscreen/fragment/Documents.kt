/*
 * Lists documents of one kind in a RecyclerView and lets the user search, sort, switch between
 * list and grid, and delete or share several rows at once. The kind comes from the "type"
 * argument, or from MainActivity through selectedType. onCreateView builds the binding.
 * onViewCreated then builds the adapter, attaches listeners, subscribes to the activity-scoped
 * WordPresenter data and checks storage permission, which leads to getAllDocs. Every change to
 * what is shown clears and refills the same documentList in place and then calls
 * notifyDataSetChanged. A long press starts a contextual action mode whose selection lives in the
 * adapter.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databinding.FragmentDocumentsMainBinding
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter
import com.syvonia.wordreader.alldocsreader.wordutilities.AllDocs
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.RecyclerTouchListener
import com.syvonia.wordreader.alldocsreader.wordutilities.WordPresenter
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import kotlin.comparisons.compareValues

/**
 * Serves as its own swipe-refresh listener, as the adapter's click callback and as MainActivity's
 * nav listener, so all three route events straight into this instance.
 */
class Documents : Fragment(), SwipeRefreshLayout.OnRefreshListener, DocumentsAdapter.OnClickCallBack,
    MainActivity.NavClickListener {
    /**
     * Replaced by updateRecyclerViewLayout on every list/grid switch. The listeners read this
     * field when they fire, so they always reach the current adapter.
     */
    lateinit var adapterDocuments: DocumentsAdapter
    lateinit var hFragmentDocumentsMainBinding: FragmentDocumentsMainBinding
    /**
     * A fresh list is assigned in initViews before the first adapter is built. After that it is
     * only cleared and refilled, so the adapters handed this instance keep seeing its contents.
     */
    var documentList: MutableList<EntityDocs?> = ArrayList()
    /**
     * Only cleared and recreated in this file, never read.
     */
    var favouriteList: MutableList<String>? = ArrayList()
    var isGrid = false
    /**
     * Set on the first query change and never reset here.
     */
    var isDataIsSearched = false
    /**
     * Must be non-null before onViewCreated, because initViews, getAllDocs and the layout switch
     * all use it with !!.
     */
    var type: String? = null
    /**
     * Obtained with requireActivity() as the owner, so it outlives this fragment's view and is
     * shared with whatever else in the activity asks for it.
     */
    private var hPresenterViewModel: WordPresenter? = null
    private var actionModeCallback: ActionModeCallback? = null
    /**
     * Non-null only while the contextual mode is open. onDestroyActionMode sets it back to null,
     * so the next long press starts a new mode.
     */
    private var actionMode: ActionMode? = null
    private var prefs: WordReaderPrefs? = null
    /**
     * Kept so updateRecyclerViewLayout can swap the grid icon later. Using it before
     * onCreateOptionsMenu throws at its !!.
     */
    private var myMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        this.setHasOptionsMenu(true)
        if (arguments != null) {
            type = arguments!!.getString("type")
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as MainActivity).navClickListener = this
    }

    /**
     * The order matters. The binding already exists from onCreateView. initViews must create
     * adapterDocuments before the touch and search listeners use it. checkPermission runs last
     * because it may load data into the adapter at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hPresenterViewModel = ViewModelProvider(requireActivity())[WordPresenter::class.java]
        initViews()
        initFabs()
        hAttachItemTouchListener()
        hFragmentDocumentsMainBinding.swipeContainer.setOnRefreshListener(this)
        hSubscribeObservers()
        checkPermission()
    }

    private fun hSubscribeObservers() {
        // This observer and the one in `getAllDocs` are tied to this fragment's view, so they go
        // with it.
        if (hPresenterViewModel!!.getDocumentDataSet() != null) {
            // A null or empty emission shows the not-found layout. A non-empty one copies the rows
            // into documentList and runs DocumentsFavouriteMarker before the refresh. The progress
            // bar is hidden either way.
            hPresenterViewModel!!.getDocumentDataSet()!!
                .observe(viewLifecycleOwner) { docs: List<EntityDocs?>? ->
                    hFragmentDocumentsMainBinding.progressBar.setVisibility(View.GONE)
                    if (docs != null && docs.isNotEmpty()) {
                        lifecycleScope.launch {
                            documentList.clear()
                            documentList.addAll(docs)
                            DocumentsFavouriteMarker(this@Documents).execute()
                            adapterNotify()
                        }
                        // Skips the not-found branch below. That branch is reached only for null
                        // or empty data.
                        return@observe
                    }
                    hFragmentDocumentsMainBinding.layoutNotfound.setVisibility(View.VISIBLE)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated from the fragment's own getLayoutInflater() rather than the
        // inflater parameter, and with attachToParent false, as onCreateView requires.
        hFragmentDocumentsMainBinding =
            FragmentDocumentsMainBinding.inflate(
                getLayoutInflater(), container, false
            )
        // Created once per view. enableActionMode passes this same callback to every new action
        // mode.
        actionModeCallback = ActionModeCallback()
        prefs = WordReaderPrefs(activity)
        return hFragmentDocumentsMainBinding.root
    }

    /**
     * The touch logic depends on the selection count. A tap while any row is selected toggles that
     * row through enableActionMode. A tap with nothing selected only clears the adapter-wide
     * isChecked flag. A long press sets the flag and always toggles.
     */
    private fun hAttachItemTouchListener() {
        hFragmentDocumentsMainBinding.rvDocument.addOnItemTouchListener(
            RecyclerTouchListener(
                requireContext(),
                hFragmentDocumentsMainBinding.rvDocument,
                object : RecyclerTouchListener.ClickListener {
                    override fun onClick(view: View, position: Int) {
                        if (adapterDocuments.getSelectedItemCount() > 0) {
                            enableActionMode(position)
                        } else {
                            DocumentsAdapter.isChecked = false
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {
                        DocumentsAdapter.isChecked = true
                        enableActionMode(position)
                    }
                })
        )
        // Returning false from both callbacks leaves the SearchView's default handling in place.
        hFragmentDocumentsMainBinding.searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapterDocuments.getFilter().filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                // While the list is empty, typing marks the screen as searched but skips
                // filtering.
                if (documentList.size > 0) {
                    adapterDocuments.getFilter().filter(newText)
                }
                return false
            }
        })
    }

    /**
     * Each of the six buttons sorts a non-null copy of documentList by date, size or name, in one
     * direction. It then writes the copy back, which also drops any null entries. Finally it
     * discards recycled row views, rebinds and closes the floating menu.
     */
    private fun initFabs() {
        hFragmentDocumentsMainBinding.fbDateAsc.setOnClickListener { v: View? ->
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            // The pattern has no explicit locale, so month names and AM/PM markers are parsed in
            // the device's default locale.
            val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
            // A null dateCreated throws at the !!, and text that does not match the pattern makes
            // parse throw. No try wraps the date handlers.
            val sortedC = content.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    sdf.parse(o1?.dateCreated!!),
                    sdf.parse(o2?.dateCreated!!)
                )
            }).toMutableList()
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
            hFragmentDocumentsMainBinding.floatingActionMenu.close(true)
        }
        hFragmentDocumentsMainBinding.fbDateDesc.setOnClickListener { v: View? ->
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
            val sortedC = content.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    sdf.parse(o2?.dateCreated!!),
                    sdf.parse(o1?.dateCreated!!)
                )
            }).toMutableList()
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
            hFragmentDocumentsMainBinding.floatingActionMenu.close(true)
        }
        hFragmentDocumentsMainBinding.fbSizeDesc.setOnClickListener { v: View? ->
            try {
                val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
                // compareValues treats null as smaller than any value. With the arguments swapped
                // for descending order, documents without a size therefore end up last.
                val sortedC = content.sortedWith(Comparator { o1, o2 ->
                    compareValues(
                        o2?.sizeInKb,
                        o1?.sizeInKb
                    )
                })
                documentList.clear()
                documentList.addAll(sortedC)
                hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
                adapterNotify()
                hFragmentDocumentsMainBinding.floatingActionMenu.close(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        hFragmentDocumentsMainBinding.fbSizeAsc.setOnClickListener { v: View? ->
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            // Ascending counterpart of the handler above: documents with a null sizeInKb come
            // first.
            val sortedC = content.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    o1?.sizeInKb,
                    o2?.sizeInKb
                )
            })
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
            hFragmentDocumentsMainBinding.floatingActionMenu.close(true)
        }

        hFragmentDocumentsMainBinding.fbNameDesc.setOnClickListener { v: View? ->
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            // Names are compared by their natural ordering. The arguments are swapped to reverse
            // it, and null names sort last.
            val sortedC = content.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    o2?.documentName,
                    o1?.documentName
                )
            })
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
            hFragmentDocumentsMainBinding.floatingActionMenu.close(true)
        }

        hFragmentDocumentsMainBinding.fbNameAsc.setOnClickListener { v: View? ->
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            // With the arguments in natural order, any document whose name is null sorts first.
            val sortedC = content.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    o1?.documentName,
                    o2?.documentName
                )
            })
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
            hFragmentDocumentsMainBinding.floatingActionMenu.close(true)
        }
    }

    /**
     * Runs on every view creation. It starts with empty lists, a visible progress bar, a linear
     * layout and a non-grid adapter, whatever isGrid held before.
     */
    private fun initViews() {
        favouriteList = ArrayList()
        documentList = ArrayList()
        hFragmentDocumentsMainBinding.progressBar.setVisibility(View.VISIBLE)
        hFragmentDocumentsMainBinding.rvDocument.layoutManager =
            LinearLayoutManager(activity)
        // context!! and type!! throw if the fragment is detached or was created without a "type"
        // argument.
        adapterDocuments =
            DocumentsAdapter(
                context!!, documentList, false, type!!, requireActivity(),
                childFragmentManager
            )
        hFragmentDocumentsMainBinding.rvDocument.adapter = adapterDocuments
        adapterDocuments.hSetupCallback(this)
    }

    /**
     * Empties the lists and then observes the shared data again. Each call adds one more observer,
     * tied to the view, and every emission also reaches the one from hSubscribeObservers.
     */
    private fun getAllDocs() {
        documentList.clear()
        favouriteList?.clear()
        // executemain is asked for only while the first-time flag is set, and the flag is cleared
        // right after. Later calls just re-observe the current data until selectedType sets the
        // flag again.
        if (prefs!!.isFirstTime) {
            if (hPresenterViewModel != null) {
                hPresenterViewModel!!.executemain(type!!, requireActivity())
            }
            prefs!!.isFirstTime = false
        }
        if (hPresenterViewModel != null && hPresenterViewModel!!.getDocumentDataSet() != null) {
            hPresenterViewModel!!.getDocumentDataSet()!!
                .observe(viewLifecycleOwner) { entityDocs: List<EntityDocs?>? ->
                    hFragmentDocumentsMainBinding.progressBar.setVisibility(
                        View.GONE
                    )
                    if (entityDocs != null && entityDocs.isNotEmpty()) {
                        lifecycleScope.launch {
                            // Nulls are removed before DocumentsObserverUpdater receives the rows.
                            // As in hSubscribeObservers, an empty result shows the not-found
                            // layout instead.
                            DocumentsObserverUpdater(this@Documents, entityDocs.filterNotNull()).execute()
                        }
                    } else {
                        hFragmentDocumentsMainBinding.layoutNotfound.setVisibility(View.VISIBLE)
                    }
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Kept for updateRecyclerViewLayout. The menu is inflated with the activity's
        // menuInflater, not the inflater passed in.
        myMenu = menu
        requireActivity().menuInflater.inflate(R.menu.toolbar_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_grid) {
            // The flag flips on every press, but the layout is rebuilt only for non-premium users.
            // For premium users isGrid therefore changes while the view stays as it was.
            isGrid = !isGrid
            if (!prefs!!.isPremium) {
                updateRecyclerViewLayout()
            }

            // isShowAd is cleared after the first grid press that shows the interstitial. Later
            // presses show no ad until something else sets the flag.
            if (MainActivity.isShowAd) {
                CheckBilling().showInterstitial(requireActivity(), childFragmentManager)
                MainActivity.isShowAd = false
            }
        } else if (item.itemId == R.id.action_fvrt) {
            val intent = Intent(context, ActivityPremium::class.java)
            intent.putExtra("fromMain", true)
            startActivity(intent)
        } else if (item.itemId == R.id.sortdate_asc) {
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
            // The toolbar sorts mirror the floating buttons but use sortedBy. Nullable keys sort
            // first in ascending order and last in descending order, and null rows are dropped
            // from documentList.
            val sortedC = content.sortedBy {
                sdf.parse(it?.dateCreated)
            }
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortdate_dsc) {
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
            val sortedC = content.sortedByDescending {
                sdf.parse(it?.dateCreated)
            }
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortname_asc) {
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            val sortedC = content.sortedBy {  it?.documentName }
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortname_dsc) {
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            val sortedC = content.sortedByDescending {  it?.documentName }
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortsize_asc) {
            val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
            val sortedC = content.sortedBy {  it?.sizeInKb }
            documentList.clear()
            documentList.addAll(sortedC)
            hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
            adapterNotify()
        } else if (item.itemId == R.id.sortsize_dsc) {
            // Only the size-descending sort is wrapped in try. An exception there leaves
            // documentList as it was, because clear and addAll come after the sort.
            try {
                val content: MutableList<EntityDocs?> = documentList.filterNotNull().toMutableList()
                val sortedC = content.sortedByDescending {  it?.sizeInKb }
                documentList.clear()
                documentList.addAll(sortedC)
                hFragmentDocumentsMainBinding.rvDocument.getRecycledViewPool().clear()
                adapterNotify()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Icon index 0 is taken as the grid toggle, so toolbar_menu must keep that item first. The
     * adapter is detached before the layout manager is swapped. A new adapter is built over the
     * same documentList, with true for grid or false for list, and the callback is registered on
     * it.
     */
    private fun updateRecyclerViewLayout() {
        if (isGrid) {
            myMenu!!.getItem(0).setIcon(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.ic_baseline_grid_off_24dp
                )
            )
            hFragmentDocumentsMainBinding.rvDocument.adapter = null

            hFragmentDocumentsMainBinding.rvDocument.layoutManager =
                GridLayoutManager(requireContext(), 2)
            adapterDocuments =
                DocumentsAdapter(
                    context!!, documentList, true, type!!, requireActivity(),
                    childFragmentManager
                )
            hFragmentDocumentsMainBinding.rvDocument.adapter = adapterDocuments
            adapterDocuments.hSetupCallback(this)
        } else {
            myMenu!!.getItem(0).setIcon(
                ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.grid
                )
            )
            hFragmentDocumentsMainBinding.rvDocument.adapter = null
            hFragmentDocumentsMainBinding.rvDocument.layoutManager = LinearLayoutManager(activity)
            adapterDocuments =
                DocumentsAdapter(
                    context!!, documentList, false, type!!, requireActivity(),
                    childFragmentManager
                )
            hFragmentDocumentsMainBinding.rvDocument.adapter = adapterDocuments
            adapterDocuments.hSetupCallback(this)
        }
    }

    /**
     * Any exception from hFetchFromDb ends the refresh indicator. On the normal path the indicator
     * ends when the new data arrives.
     */
    override fun onRefresh() {
        Timber.d("Calling Refresh")
        try {
            hFetchFromDb()
        } catch (e: Exception) {
            e.printStackTrace()
            hFragmentDocumentsMainBinding.swipeContainer.setRefreshing(false)
        }
    }

    private fun hFetchFromDb() {
        // Without write-storage permission a refresh only ends the refresh indicator.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The list is emptied and redrawn before the scan starts, so the old rows vanish while
            // the new ones load.
            documentList.clear()
            adapterNotify()
            // Each refresh creates a new `AllDocs` and attaches a new observer, tied to this
            // fragment's view, to its data.
            val allDocs = AllDocs()
            allDocs.documentUtils(type!!, requireActivity())
            allDocs.docSets.observe(viewLifecycleOwner) { docs: List<EntityDocs?>? ->
                hFragmentDocumentsMainBinding.swipeContainer.setRefreshing(false)
                if (docs != null && docs.isNotEmpty()) {
                    lifecycleScope.launch {
                        DocumentsObserverUpdater(this@Documents, docs.filterNotNull()).execute()
                    }
                }
            }
        } else {
            hFragmentDocumentsMainBinding.swipeContainer.setRefreshing(false)
        }
    }

    private fun checkPermission() {
        // Runtime permission checks apply only from API 23 (M) upward; below it the permission is
        // granted at install, so the documents load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // The dialog asks first; only its OK button sends the request. Cancelling it
                    // sends none, so nothing loads until a refresh or another check.
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setCancelable(true)
                    builder.setTitle("Permission necessary")
                    builder.setMessage("Storage permission_activity is required to access files and folders")
                    builder.setPositiveButton(
                        android.R.string.ok
                    ) { dialog, which ->
                        dialog.dismiss()
                        // The fragment's own requestPermissions is used, so the answer arrives in
                        // this fragment's onRequestPermissionsResult under the same request code.
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            MY_PERMISSIONS_REQUEST_WRITE_STORAGE
                        )
                    }
                    builder.create().show()
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE
                    )
                }
            } else {
                getAllDocs()
            }
        } else {
            getAllDocs()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results under any other request code are ignored here.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                getAllDocs()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // On a denial the user may still be asked about, `checkPermission` runs again and
                // shows the rationale. After "never ask again" a request is denied at once, so
                // none is made.
                checkPermission()
            }
        }
    }

    /**
     * Drives the multi-select toolbar. Finishing the mode in any way reaches onDestroyActionMode,
     * which clears the adapter's selection.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_multiple_selecotr, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false reports that nothing in the menu changed when invalidate is called.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_delete -> {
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
                            // Cancelling also ends the mode, which drops the selection.
                            mode.finish()
                        }
                        .setPositiveButtonText("Delete")
                        .setPositiveColor(R.color.red_color_picker)
                        .setOnPositiveClicked { view: View?, dialog: Dialog ->
                            dialog.dismiss()
                            // Deletion must run before mode.finish(). finish clears the adapter's
                            // selection, and deleteSelectedFolders reads the selected positions.
                            deleteSelectedFolders()
                            mode.finish()
                        }
                        .build()
                        .show()
                    true
                }

                R.id.action_share -> {
                    // Sharing leaves the mode open, so the same rows stay selected afterwards.
                    shareMultipleDocs()
                    true
                }

                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            adapterDocuments.clearSelections()
            DocumentsAdapter.isChecked = false
            actionMode = null
        }
    }

    /**
     * Starts the contextual mode only when none is open. If starting fails, actionMode stays null,
     * and the !! inside toggleSelection throws; that method catches it, so the row is toggled but
     * no count is shown.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                actionMode =
                    (requireActivity() as MainActivity).startSupportActionMode(
                        actionModeCallback!!
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toggleSelection(position)
    }

    /**
     * Toggles the row, then acts on the new count. At zero, finishing the mode clears everything
     * through onDestroyActionMode. Otherwise the title shows the count, for example "3 items
     * selected", and invalidate triggers onPrepareActionMode.
     */
    private fun toggleSelection(position: Int) {
        try {
            adapterDocuments.toggleSelection(position)
            //return type of this function is int
            val count: Int = adapterDocuments.getSelectedItemCount()
            if (count == 0) {
                actionMode!!.finish()
            } else {
                actionMode!!.setTitle("$count items selected")
                actionMode!!.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collapses the search view, then moves focus to its container so the field gives up the
     * keyboard.
     */
    override fun hDiableSearchFocus() {
        Timber.d("hDiableSearchFocus")
        hFragmentDocumentsMainBinding.searchView.setIconified(true)
        hFragmentDocumentsMainBinding.searchView.clearFocus()
        hFragmentDocumentsMainBinding.searchViewLayout.requestFocus()
    }

    /**
     * Setting isFirstTime makes getAllDocs call executemain again for the new type, not just
     * re-observe the old data. Clearing and redrawing first keeps the previous type's rows from
     * showing meanwhile.
     */
    override fun selectedType(type: String) {
        this.type = type
        prefs!!.isFirstTime = true
        documentList.clear()
        favouriteList?.clear()
        adapterNotify()
        hFragmentDocumentsMainBinding.progressBar.setVisibility(View.VISIBLE)
        getAllDocs()
    }

    /**
     * Walks the selected positions from the last to the first. If they come in ascending order,
     * removing higher rows first leaves the lower positions still to be handled pointing at the
     * same rows.
     */
    private fun deleteSelectedFolders() {
        try {
            val selectedItems = adapterDocuments.getSelectedItems()
            var i = selectedItems.size - 1
            while (i >= 0) {
                Timber.d(selectedItems.size.toString() + "size of the selected items")
                deleteDocument(selectedItems[i])
                i--
            }

            // This redraw follows the launches in deleteDocument. Each launch also calls
            // notifyDataSetChanged itself after a successful delete.
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteDocument(position: Int) {
        lifecycleScope.launch {
            // The position is one of the shown (possibly searched) rows. A null entry is skipped
            // without deleting anything.
            val docs = adapterDocuments.filterList[position] ?: return@launch
            // Either list lookup may return null. path!! is checked first, and favoriteDocs!! is
            // reached only when path lacks the document's path.
            val favoriteDocs = DbHelper.getStringFavDocList()
            val path = DbHelper.getStringSpecificList()
            Timber.d("${path?.size}size is")
            // The condition and the database calls depend only on docs. The index i only selects
            // which entry is logged, so the same path is handled once per row in documentList.
            for (i in 0 until documentList.size) {
                if (path!!.contains(docs.documentPath) || favoriteDocs!!.contains(docs.documentPath)) {
                    DbHelper.removeDocsPth(docs.documentPath)
                    if (docs.isFavourite) {
                        DbHelper.updateFavouriteDoc(false, docs.id)
                    }
                    Timber.d("path us" + documentList[i]!!.documentPath)
                }
            }
            // The database entries above are removed before the file is checked. If the file is
            // already gone, the database changes stay but the row stays in the list.
            val file = File(docs.documentPath!!)
            try {
                if (file.exists()) {
                    val isDeleted = file.delete()
                    if (isDeleted) {
                        try {
                            documentList.remove(docs)
                            // The identity check skips a second removal when the adapter filters
                            // over this very list. It covers only a filtered copy.
                            if (adapterDocuments.filterList !== documentList) adapterDocuments.filterList -= docs
                            adapterDocuments.notifyDataSetChanged()
                            // An interstitial is requested after every single successful delete,
                            // so deleting several files requests several.
                            CheckBilling().showInterstitial(
                                requireActivity(),
                                childFragmentManager
                            )
                        } catch (es: Exception) {
                            es.printStackTrace()
                        }
                    } else {
                        AppUtils.showToast(context, "unable to delete file")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Turns each selected row into a content URI. The authority packageName + ".provider" must
     * match a FileProvider declared by the app. A path outside its configured paths throws, and
     * the catch then aborts the whole share.
     */
    private fun shareMultipleDocs() {
        try {
            val files: ArrayList<Uri> = ArrayList()
            val selectedItems = adapterDocuments.getSelectedItems()
            var i = selectedItems.size - 1
            while (i >= 0) {
                Timber.d(selectedItems.size.toString() + "size of the selected items")
                // The selected positions index the shown (possibly searched) rows.
                val path = adapterDocuments.filterList[selectedItems[i]]!!.documentPath
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().getPackageName() + ".provider", File(path!!)
                )
                files.add(uri)
                i--
            }
            shareMultiple(files)
            // The selection and the action mode are left as they are after sharing.
            adapterNotify()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun adapterNotify() {
        adapterDocuments.notifyDataSetChanged()
    }


    private fun shareMultiple(files: ArrayList<Uri>) {
        val intent =
            Intent(Intent.ACTION_SEND_MULTIPLE) // A constant of ACTION_SEND_MULTIPLE is used  for sending multiple files
        intent.type = "*/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        startActivity(
            Intent.createChooser(
                intent,
                "Share files"
            )
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        Timber.d("fragmentOnDestroy")
    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches to recognise this fragment's
         * storage request.
         */
        private const val MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 112
    }
}
