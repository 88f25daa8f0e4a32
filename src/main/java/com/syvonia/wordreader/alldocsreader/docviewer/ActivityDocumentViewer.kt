/*
 * Opens one document in a screen that shows its plain text. onCreate reads the EntityDocs extra,
 * titles the toolbar with its name and starts loadDocument. loadDocument extracts the text on the
 * IO dispatcher, then, back on the main thread, hides the spinner and shows either the text or a
 * toast. recordOpened then stores the document or refreshes its time, and the held entity is
 * replaced with the stored row.
 */
package com.syvonia.wordreader.alldocsreader.docviewer

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.extractor.ExtractorFactory
import timber.log.Timber
import java.io.File

/**
 * Shows the text of a document given as an EntityDocs under "modelclasses". The format comes from
 * the file's name: "type" is the filter of the list it was opened from ("all" too).
 */
class ActivityDocumentViewer : AppCompatActivity() {
    /**
     * Null until onCreate reads the extra; after a successful load it holds the entity returned by
     * recordOpened, carrying its database id.
     */
    private var docsEntity: EntityDocs? = null

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_viewer)
        docsEntity = intent.getSerializableExtra("modelclasses") as EntityDocs?
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = docsEntity?.documentName
        loadDocument()
    }

    private fun loadDocument() {
        lifecycleScope.launch {
            // Snapshot taken before switching threads; a null entity or path throws inside the try
            // below and ends as the unable-to-open toast rather than a crash.
            val docs = docsEntity
            val text = withContext(Dispatchers.IO) {
                try {
                    readText(File(docs!!.documentPath!!))
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
            // Runs on the main thread again, since lifecycleScope launches there and withContext
            // returns to it; the spinner is hidden whether or not the read worked.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            if (text == null) {
                AppUtils.showToast(this@ActivityDocumentViewer, getString(R.string.unable_to_open_file))
            } else {
                // Only a successful read reaches here, so a file that fails to open never gets a
                // row or a fresh time.
                docsEntity = recordOpened(docs!!)
                findViewById<TextView>(R.id.tvContent).text = text
            }
        }
    }

    companion object {
        /** A .txt as it is; .doc(x), .ppt(x) and .xls(x) through POI's extractor for the format. */
        fun readText(file: File): String =
            if (file.extension.equals("txt", true)) file.readText()
            else ExtractorFactory.createExtractor(file).use { it.text }

        /**
         * Records an opened document the way the archive screen does, so it shows in the Recent
         * tab: a row of the same name gets the current time, else the document is inserted.
         */
        suspend fun recordOpened(docs: EntityDocs): EntityDocs {
            // Looks the row up by document name, so two files with the same name share one row and
            // only its time is refreshed.
            val entityDocs = DbHelper.getDoc(docs.documentName)
            if (entityDocs != null) {
                DbHelper.updateTime(System.currentTimeMillis(), entityDocs.id.toLong())
                return entityDocs
            }
            docs.time = System.currentTimeMillis()
            // When insertDocs returns null or a non-positive value, the entity keeps whatever id
            // it came with.
            val rowId = DbHelper.insertDocs(docs)
            if (rowId != null && rowId > 0) {
                docs.id = rowId.toInt()
            }
            return docs
        }
    }
}
