package com.syvonia.wordreader.alldocsreader.ui.pdfreader

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.concurrent.Executors

/**
 * Shows the pages of a PDF given as an EntityDocs under "modelclasses", one under another. Each
 * page is rendered to a bitmap when its row is bound; one thread opens, renders and closes the
 * document, so the renderer is never used from two threads.
 */
class ActivityPDFReader : AppCompatActivity() {
    private var docsEntity: EntityDocs? = null
    private lateinit var rvPages: RecyclerView
    private var document: PDDocument? = null
    private var renderer: PDFRenderer? = null
    private val pdfThread = Executors.newSingleThreadExecutor()
    private val pdfDispatcher = pdfThread.asCoroutineDispatcher()

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_reader)
        docsEntity = intent.getSerializableExtra("modelclasses") as EntityDocs?
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = docsEntity?.documentName
        rvPages = findViewById(R.id.rvPages)
        rvPages.layoutManager = LinearLayoutManager(this)
        openDocument()
    }

    private fun openDocument() {
        lifecycleScope.launch {
            val docs = docsEntity
            // Height over width of each page, so a row has its size before its bitmap is drawn.
            val ratios = withContext(pdfDispatcher) {
                try {
                    PDFBoxResourceLoader.init(applicationContext)
                    document = PDDocument.load(File(docs!!.documentPath!!))
                    renderer = PDFRenderer(document)
                    document!!.pages.map { it.cropBox.height / it.cropBox.width }
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            if (ratios == null) {
                AppUtils.showToast(this@ActivityPDFReader, getString(R.string.unable_to_open_file))
            } else {
                docsEntity = ActivityDocumentViewer.recordOpened(docs!!)
                rvPages.adapter = PagesAdapter(ratios)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued behind any page still rendering.
        pdfThread.execute { document?.close() }
        pdfThread.shutdown()
    }

    private inner class PagesAdapter(private val ratios: List<Float>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = ratios.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = ImageView(parent.context)
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            // A gap between pages.
            params.bottomMargin = (8 * resources.displayMetrics.density).toInt()
            page.layoutParams = params
            page.setBackgroundColor(Color.WHITE)
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = holder.itemView as ImageView
            val width = rvPages.width
            page.layoutParams.height = (width * ratios[position]).toInt()
            page.setImageDrawable(null)
            page.tag = position
            lifecycleScope.launch {
                val bitmap = withContext(pdfDispatcher) {
                    try {
                        val scale = width / document!!.getPage(position).cropBox.width
                        renderer!!.renderImage(position, scale)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                }
                // The row may have been bound to another page meanwhile.
                if (page.tag == position && bitmap != null) page.setImageBitmap(bitmap)
            }
        }
    }
}
