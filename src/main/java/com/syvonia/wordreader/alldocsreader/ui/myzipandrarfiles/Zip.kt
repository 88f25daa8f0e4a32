/*
 * Extracts a ZIP or RAR archive named in the launching intent into a folder beside it, then lets
 * the user browse that folder. onCreate reads the intent extras and derives the target folder from
 * the archive path. It runs a 7-Zip extract command on a background thread behind a progress
 * dialog and records the archive in the document database. Folder listings are built on a second
 * background thread and posted back to the UI, where they fill a file list and a horizontal
 * breadcrumb bar. Taps on either, and pull-to-refresh, load a listing again through the same
 * method; the toolbar menu toggles the stored favourite flag and shares the archive.
 */
package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.hzy.libp7zip.P7ZipApi
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databinding.ActivityZiprarBinding
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters.FilesItems
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters.Path
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Model
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.utils.P7zipUtils
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.utils.ZipRarCommand
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Acts as the swipe container's refresh listener and as a click listener whose onClick acts on the
 * tapped view's tag rather than on its id.
 */
class Zip : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private lateinit var binding: ActivityZiprarBinding

    /**
     * One list instance is handed to the files adapter. It is cleared and refilled on the main
     * thread each time a listing arrives, so it always mirrors a single folder.
     */
    private var currentFilesInfoList: MutableList<Model> = ArrayList()
    /**
     * Holds the archive path from the intent at first. InfoLoadPath then overwrites it with each
     * folder it shows, so onRefresh reloads whatever folder is on screen.
     */
    private var currentFilepath: String? = null
    private var adapterPath: Path? = null
    private var adapterFilesItems: FilesItems? = null
    /**
     * Runs 7-Zip commands, while executorService runs folder listings. Because they are separate
     * single threads, a listing is never queued behind a long extraction.
     */
    private var mExecutor: ExecutorService? = null
    private var executorService: ExecutorService? = null
    private var dialog: ProgressDialog? = null
    private var mMenu: Menu? = null
    private var docsEntity: EntityDocs? = null
    /**
     * The archive path without its extension. 7-Zip extracts into this folder, and it is the root
     * that is listed after extraction.
     */
    var extractPath: String? = null
    var type: String? = null
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before getExtrasFromIntent, because runCommand dereferences it with !! as soon
        // as an archive path is seen.
        mExecutor = Executors.newSingleThreadExecutor()

        binding = ActivityZiprarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        init()
        getExtrasFromIntent()
        loadAds()
        updateTheme(type)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The progress dialog goes with the screen.
        dismissProgressDialog()
    }

    private fun loadAds() {
        MyApplication.showNativeBanner(binding.nativeContainer)
    }

    private fun getExtrasFromIntent() {
        // lifecycleScope launches on the main dispatcher, so the view and adapter calls below stay
        // on the UI thread.
        lifecycleScope.launch {
            val intent = intent ?: return@launch
            intent.extras?.let {
                currentFilepath = it.getString("file")
                type = it.getString("type")
                docsEntity = intent.getSerializableExtra("modelclasses") as EntityDocs?
                currentFilesInfoList = ArrayList()
                executorService = Executors.newSingleThreadExecutor()
                // The lambda reads extractPath when it fires 100 ms later, after the branches
                // below have assigned it. For a path ending in neither .zip nor .rar, the field is
                // still null then.
                binding.fragmentStoragePath.postDelayed(
                    { InfoLoadPath(extractPath) },
                    100
                )

                currentFilepath!!.let { path ->
                    if (path.endsWith(".zip", true)) {
                        // The extension check ignores case, so "/sdcard/Docs/Report.ZIP" matches
                        // and becomes "/sdcard/Docs/Report".
                        extractPath = path.dropLast(".zip".length)

                        try {
                            // This call returns as soon as the command is queued. The database
                            // work below therefore runs while extraction may still be going on.
                            onExtractFile(currentFilepath!!, extractPath!!)
                            // The archive is looked up by document name. If a row exists, it
                            // replaces the intent's entity, so its stored id and favourite flag
                            // are used, and only its time is refreshed. Otherwise a new row is
                            // inserted.
                            val entityDocs = DbHelper.getDoc(docsEntity!!.documentName)
                            if (entityDocs != null) {
                                docsEntity = entityDocs
                                DbHelper.updateTime(System.currentTimeMillis(), docsEntity!!.id.toLong())
                            } else {
                                docsEntity!!.time = System.currentTimeMillis()
                                val rowId = DbHelper.insertDocs(docsEntity!!)
                                // The id is taken only from a positive row id. Otherwise the
                                // entity keeps the id it arrived with, and the favourite action
                                // refuses any id of zero or below.
                                if (rowId != null && rowId > 0) {
                                    docsEntity!!.id = rowId.toInt()
                                }
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            e.printStackTrace()
                        }
                    } else if (path.endsWith(".rar", true)) {
                        // Same as the ZIP branch: ".rar" is removed, for example "/sdcard/a.rar"
                        // becomes "/sdcard/a", and the archive's database row is found or
                        // inserted.
                        extractPath = path.dropLast(".rar".length)

                        try {
                            onExtractFile(currentFilepath!!, extractPath!!)
                            val entityDocs = DbHelper.getDoc(docsEntity!!.documentName)
                            if (entityDocs != null) {
                                docsEntity = entityDocs
                                DbHelper.updateTime(System.currentTimeMillis(), docsEntity!!.id.toLong())
                            } else {
                                docsEntity!!.time = System.currentTimeMillis()
                                val rowId = DbHelper.insertDocs(docsEntity!!)
                                if (rowId != null && rowId > 0) {
                                    docsEntity!!.id = rowId.toInt()
                                }
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }


    private fun init() {
        // init layout
        binding.fragmentStoragePath.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The breadcrumb bar scrolls horizontally, one item per path segment set through
        // setPathTopView.
        adapterPath = Path(this, this)
        binding.fragmentStoragePath.adapter = adapterPath

        binding.fragmentStorageList.layoutManager = LinearLayoutManager(this)
        adapterFilesItems = FilesItems(this, supportFragmentManager)
        binding.fragmentStorageList.adapter = adapterFilesItems

        // refresh
        binding.swipeContainer.setOnRefreshListener(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Enable the Up button
        if (supportActionBar != null) {
            val actionBar = supportActionBar
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Loads the contents of path into the list, but only once storage permission is granted. The
     * 7-Zip listing runs on executorService, and the results are applied on the main thread
     * through a posted runnable.
     */
    fun InfoLoadPath(path: String?) {
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The list is cleared at once and cleared again before the refill, because the
                    // posted block runs later, after the background listing finishes.
                    currentFilesInfoList.clear()

                    executorService!!.submit {
                        val infoListFromPath = P7zipUtils.getInfoListFromPath(path)
                        // post moves the update back to the UI thread, since adapters and views
                        // must not be touched from the executor thread.
                        binding.fragmentStoragePath.post {
                            currentFilesInfoList.clear()
                            currentFilesInfoList.addAll(infoListFromPath)

                            adapterFilesItems!!.setDataList(currentFilesInfoList)
                            binding.swipeContainer.setRefreshing(false)

                            // The path is recorded only after its listing arrives, so
                            // currentFilepath always matches the folder being shown.
                            currentFilepath = path
                            adapterPath!!.setPathTopView(currentFilepath)
                            binding.fragmentStorageList.smoothScrollToPosition(0)
                            // The breadcrumb bar scrolls to its last item so the deepest folder
                            // segment stays visible.
                            binding.fragmentStoragePath
                                .scrollToPosition(adapterPath!!.itemCount - 1)
                        }
                    }
                }

                // If permission is denied, nothing is listed and the current list and path stay as
                // they were.
                override fun onDenied() {}
            }).request()

    }

    /**
     * Breadcrumb items carry a path String as their tag, and list rows carry a Model. Both lead to
     * InfoLoadPath.
     */
    override fun onClick(v: View) {
        // save iten path is view tag
        val tag = v.tag
        if (tag is String) {
            InfoLoadPath(tag)

            Timber.d(tag.toString())
        } else if (tag is Model) {
            // Only folders are opened here. Tapping a file Model does nothing in this handler.
            if (tag.isFolder) {
                InfoLoadPath(tag.filePath)
            }
        }
    }

    /**
     * Exceptions from building or queuing the command are printed and swallowed. Because the
     * dialog is shown first, it would stay open if submit threw.
     */
    private fun onExtractFile(archivePath: String, extractPath: String) {
        try {
            runCommand(ZipRarCommand.extractCommand(archivePath, extractPath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pull-to-refresh lists currentFilepath again. InfoLoadPath stops the spinner when the new
     * listing lands.
     */
    override fun onRefresh() {
        InfoLoadPath(currentFilepath)
    }

    /**
     * The dialog is created once and reused. It cannot be cancelled, so it stays until 7-Zip
     * finishes and dismissProgressDialog runs.
     */
    private fun showProgressDialog() {
        if (dialog == null) {
            dialog = ProgressDialog(this)
            dialog?.setTitle(R.string.progress_title)
            dialog?.setMessage(getText(R.string.progress_message))
            dialog?.setCancelable(false)
        }
        dialog?.show()
    }

    /**
     * Safe to call before any dialog exists, and it dismisses only a dialog that is showing. That
     * allows onDestroy to call it unconditionally.
     */
    private fun dismissProgressDialog() {
        if (dialog == null) return
        if (dialog?.isShowing!!) dialog?.dismiss()
    }

    /**
     * Runs one 7-Zip command string on mExecutor. Commands run one at a time in the order they
     * were submitted.
     */
    private fun runCommand(cmd: String) {
        showProgressDialog()

        mExecutor!!.submit {
            // An error that stops 7-Zip itself (e.g. its library did not load) shows as its fatal
            // error, and the dialog is dismissed all the same.
            val ret = try { P7ZipApi.executeCommand(cmd) } catch (e: Throwable) { 2 }
            binding.fragmentStoragePath.post {
                dismissProgressDialog()
                showResult(ret)
                // The extracted folder is listed again after 7-Zip returns, whatever the exit
                // code. Files written during extraction then appear even if the earlier delayed
                // listing ran too soon.
                InfoLoadPath(extractPath)
            }
        }
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.menu_docviewer, menu)
        // The menu is addressed by position: item 0 is the favourite toggle, and item 1 is
        // disabled and hidden.
        mMenu?.getItem(1)?.isEnabled = false
        // If no document entity has been set, the favourite icon keeps its default from the menu
        // resource.
        docsEntity?.let {
            updateFavoriteIcon(it.isFavourite)
        }
        mMenu!!.getItem(1).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The icon shows the action a tap would take: a favourite shows the unstar icon, and anything
     * else shows the star icon.
     */
    private fun updateFavoriteIcon(isFavourite: Boolean) {
        if (isFavourite) {
            mMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_unstar_new)
        } else {
            mMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_star_new)
        }
    }

    /**
     * Picks the toolbar and status bar colours from the intent's type extra. A null or unlisted
     * type leaves the theme colours unchanged.
     */
    fun updateTheme(type: String?) {
        when (type) {
            "doc" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.wordcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Window.statusBarColor takes effect only while the window draws its own
                    // system bar backgrounds, so the flag is added first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.wordcolordark)
                }
            }
            "pdf" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.pdfcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.pdfcolordark)
                }
            }
            "txt" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.textcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.textcolordark)
                }
            }
            "zip" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.zipcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.zipcolordark)
                }
            }
            "xlsx" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.excelcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.excelcolordark)
                }
            }
            "pptx" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.pptcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.pptcolordark)
                }
            }
            "rar" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.rarcolor))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(this, R.color.rarcolordark)
                }
            }
            "all" -> {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor =
                        ContextCompat.getColor(this, R.color.colorPrimaryDark)
                }
            }
        }
    }

    /**
     * Shares the archive itself, taken from the entity's documentPath, not the extracted folder.
     */
    fun shareFile() {
        try {
            val intent = Intent(Intent.ACTION_SEND)

            // The authority must match a FileProvider declared for this package. A file outside
            // that provider's configured paths makes getUriForFile throw, and the catch below only
            // prints the error.
            val fileUri = FileProvider.getUriForFile(
                this, packageName + ".provider", File(
                    docsEntity!!.documentPath!!
                )
            )
            // A generic binary MIME type is used for both ZIP and RAR, so any app that accepts
            // arbitrary files is offered.
            intent.type = "application/octet-stream"
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
            startActivity(Intent.createChooser(intent, "Share File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_favourite) {
            // Toggling works only on an entity that has a database row; the id must be above zero
            // for updateFavouriteDoc to target it.
            lifecycleScope.launch {
                val docs = docsEntity
                when {
                    docs == null -> {
                        AppUtils.showToast(this@Zip, "error occured")
                    }
                    docs.id <= 0 -> {
                        AppUtils.showToast(this@Zip, "error occured")
                    }
                    else -> {
                        if (!docs.isFavourite) {
                            // The interstitial is shown only when a file is added to favourites,
                            // never when it is removed.
                            val checkBilling = CheckBilling()
                            checkBilling.showInterstitial(this@Zip, supportFragmentManager)
                            DbHelper.updateFavouriteDoc(true, docs.id)
                            docs.isFavourite = true
                            AppUtils.showToast(this@Zip, "Added to favourites")
                        } else {
                            DbHelper.updateFavouriteDoc(false, docs.id)
                            docs.isFavourite = false
                            AppUtils.showToast(this@Zip, "Removed from favourites")
                        }
                        // The icon is updated from the in-memory flag just written, which matches
                        // what was stored.
                        updateFavoriteIcon(docs.isFavourite)
                    }
                }
            }
        } else if (item.itemId == R.id.action_share) {
            shareFile()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showResult(result: Int) {
        // Starts with the success text, so any exit code not listed below, for example 3, is also
        // reported as success.
        var resId = R.string.msg_ret_success
        // exit codes returned by 7-Zip
        when (result) {
            0 -> resId = R.string.msg_ret_success
            1 -> resId = R.string.msg_ret_warning
            2 -> resId = R.string.msg_ret_fault
            7 -> resId = R.string.msg_ret_command
            8 -> resId = R.string.msg_ret_memmory
            255 -> resId = R.string.msg_ret_user_stop
        }
        SnackbarUtils.with(binding.swipeContainer)
            .setMessage(getString(resId))
            .show()
    }
}
