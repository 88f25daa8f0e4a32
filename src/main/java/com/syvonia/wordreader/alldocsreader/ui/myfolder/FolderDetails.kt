/*
 * Shows the documents saved in one folder as a scrolling list. onCreate inflates the layout, sets
 * up the toolbar and a native banner, and reads the folder passed under the "modelclasses" extra
 * before calling initView. initView needs that folder, since it forces its id non-null. Inside a
 * lifecycle coroutine, initView then fills a shared list from DbHelper with the folder's
 * documents. The activity is also the adapter's click callback.
 */
package com.syvonia.wordreader.alldocsreader.ui.myfolder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders
import com.syvonia.wordreader.alldocsreader.databinding.ActivityFolderBinding
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import kotlinx.coroutines.launch

class FolderDetails : AppCompatActivity(), DocumentsAdapter.OnClickCallBack {
    private lateinit var binding: ActivityFolderBinding
    var entity: EntityFolders? = null
    private lateinit var adapter: DocumentsAdapter
    var prefs: WordReaderPrefs? = null
    /**
     * Starts empty and is handed to the adapter by reference, so later additions show up after a
     * notify.
     */
    var list: MutableList<EntityDocs?>? = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFolderBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        prefs=WordReaderPrefs(this)
        initToolbar()
        initAds()
        if (intent.extras != null) {
            // Without extras, entity stays null.
            entity =
                intent.getSerializableExtra("modelclasses") as EntityFolders
        }

        initView()

    }


    private fun initView() {
        lifecycleScope.launch {
            // The adapter's own row click opens each document in the screen for its type.
            adapter = DocumentsAdapter(this@FolderDetails, list!!, false, "all", this@FolderDetails, supportFragmentManager)
            adapter.hSetupCallback(this@FolderDetails)
            binding.rvFolderDetail.adapter = adapter
            binding.rvFolderDetail.layoutManager = LinearLayoutManager(this@FolderDetails)

            // Rows are added to the list the adapter already holds. A folder with three documents
            // grows it from 0 to 3.
            list?.addAll(entity!!.id?.let { DbHelper.getFolderDoc(it) }!!)
            // For an empty folder, a toast is shown instead of a refresh.
            if (list!!.size>0){
                adapter.notifyDataSetChanged()
            }else{
                AppUtils.showToast(this@FolderDetails,"You haven't read anything yet")
            }
        }


    }


    private fun initAds() {
        MyApplication.showNativeBanner(binding.containersmall)
    }

    private fun initToolbar() {
        this.setSupportActionBar(binding.toolbar)
        val supportActionBar = supportActionBar
        if (this.supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Up arrow acts as back; true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Left empty because this screen has no search field.
     */
    override fun hDiableSearchFocus() {}


}
