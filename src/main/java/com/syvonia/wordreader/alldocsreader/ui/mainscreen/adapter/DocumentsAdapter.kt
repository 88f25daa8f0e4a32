/*
 * A RecyclerView adapter that shows stored documents as list rows or grid cells, filters them by a
 * name search, and opens each one in a viewer chosen by its file suffix. Two lists drive
 * everything: `list` holds every document and `filterList` holds the rows actually shown, so
 * binding, counting and every position-based action read `filterList`, and the filter swaps it. A
 * row tap opens a viewer and then requests an interstitial through CheckBilling. The more button
 * opens an options dialog whose actions (read, shortcut, delete, rename, share, info, favourite)
 * act on the document it was opened for. Selection marks are kept by position in a
 * SparseBooleanArray apart from the data. hSetupCallback must be called before the user taps,
 * because every tap calls the callback.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Holds the caller's list by reference: deletes call removeAt on it, so the caller sees the list
 * shrink too. isGrid fixes one layout for every row for the adapter's whole life. type picks which
 * favourite star drawable is bound and is forwarded to the viewer activities as the "type" extra.
 */
class DocumentsAdapter(
    internal val context: Context,
    internal val list: MutableList<EntityDocs?>,
    private val isGrid: Boolean,
    type: String,
    activity: Activity,
    childFragmentManager: FragmentManager
) : RecyclerView.Adapter<DocumentsAdapter.MyViewHolder>(), Filterable {
    /**
     * Built once from the constructor context and used for every row layout.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * It starts as the very same object as `list`, and an empty search makes it that object again.
     * A non-empty search replaces it with a separate list holding only the matches.
     */
    internal var filterList: List<EntityDocs?> = list
    /**
     * Used only to show the interstitial after a document is opened.
     */
    private val fragmentManager: FragmentManager = childFragmentManager
    /**
     * Starts empty and is overwritten in init with the constructor argument; setType can change it
     * later. Binding compares it with fixed keys such as "pdf" and "zip".
     */
    private var type: String = ""

    var prefs: WordReaderPrefs = WordReaderPrefs(context)
    /**
     * Passed to CheckBilling.showInterstitial; it is a separate parameter from context.
     */
    var activity: Activity = activity
    /**
     * Selected adapter positions. Only true values are ever stored, because toggleSelection
     * deletes the key rather than writing false, so size() is the number of selected rows. Keys
     * are positions, not documents, so a search or delete that moves rows leaves the marks on the
     * old positions until clearSelections.
     */
    private val selected_items = SparseBooleanArray()

    /**
     * Set through hSetupCallback. Click listeners dereference it with !!, so if it is unset a tap
     * on a row or its more button throws.
     */
    private var hOnClickCallBack: OnClickCallBack? = null
    /**
     * The last options dialog built by showDocOptionsDialog. Its option listeners read this field
     * when clicked, by which time it has been assigned.
     */
    var alertDialog: AlertDialog? = null

    init {

        this.type = type
    }

    companion object {

        @JvmField
        var isChecked: Boolean = false


        /**
         * Cuts at the last dot only when that dot is not the first character: "report.pdf" gives
         * "report", "a.b.c" gives "a.b", and ".hidden" or "notes" come back unchanged. A null
         * argument reaches s!! and throws NullPointerException.
         */
        fun stripExtension(s: String?): String {
            return if (s != null && s.lastIndexOf(".") > 0) s.substring(
                0,
                s.lastIndexOf(".")
            ) else s!!
        }
    }

    /**
     * Caches the views of one row. Every id must exist in both doc_layout and doc_grid_layout: the
     * properties are non-null, so a view that is missing from a layout makes the holder throw when
     * it is constructed.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgDocType: ImageView = itemView.findViewById(R.id.ivDocumentType)
        var textDocName: TextView = itemView.findViewById(R.id.tvDocumentName)
        var textTimeAgo: TextView = itemView.findViewById(R.id.tvTimeAgo)
        var textSizeAndTime: TextView = itemView.findViewById(R.id.tvSizeTime)
        var imgMoreOption: ImageView = itemView.findViewById(R.id.ivMore)
        var iconFav: ImageView = itemView.findViewById(R.id.favitem)
        var parentView: View = itemView.findViewById(R.id.parent)

    }

    /**
     * Only stores the value. Nothing is notified, so rows already on screen keep their old star
     * drawable until they are rebound, while later opens pass the new value.
     */
    fun setType(type: String) {
        this.type = type
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView reuses a holder only
     * for rows of the same type, so a holder made for position 4 is only ever rebound to position
     * 4, and onCreateViewHolder runs at least once for each distinct position shown.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * viewType plays no part in the layout choice; only isGrid decides, so grid and list cells
     * never mix within one adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View = if (isGrid) {
            inflater.inflate(R.layout.doc_grid_layout, parent, false)
        } else {
            inflater.inflate(R.layout.doc_layout, parent, false)
        }
        return MyViewHolder(v)
    }

    /**
     * The whole body sits inside one catch-all. A null entry or a null documentName therefore
     * stops binding part-way, and the row keeps whatever the recycled holder showed before.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            if (filterList.isNotEmpty()) {
                val docs = filterList[position]

                ///// fav icons check
                if (docs!!.isFavourite) {
                    holder.iconFav.visibility = View.VISIBLE
                    // The star follows the adapter's type, not the document's own suffix. A type
                    // outside these eight keys, including the initial empty string, leaves
                    // whatever image the star view already had, though it is still made visible.
                    when (type) {
                        "all" -> holder.iconFav.setImageResource(R.drawable.ic_baseline_fav_all_24dp)
                        "doc" -> holder.iconFav.setImageResource(R.drawable.ic_baseline_star_word_24dp)
                        "pdf" -> holder.iconFav.setImageResource(R.drawable.ic_baseline_fav_red_24dp)
                        "rar" -> holder.iconFav.setImageResource(R.drawable.ic_baseline_star_rar_24dp)
                        "txt" -> {
                            holder.iconFav.setImageResource(R.drawable.ic_baseline_star_text_24dp)
                        }
                        "zip" -> holder.iconFav.setImageResource(R.drawable.ic_baseline_star_zip_24dp)
                        "pptx" -> {
                            holder.iconFav.setImageResource(R.drawable.ic_baseline_star_ppt_24dp)
                        }
                        "xlsx" -> holder.iconFav.setImageResource(R.drawable.ic_baseline_star_excel_24dp)
                    }
                } else {
                    holder.iconFav.visibility = View.GONE
                }

                // Suffix checks run in this order and are case-sensitive. Any name matching none
                // of them, ".pdf" included, gets the PDF icon, so "notes.TXT" is also shown with
                // the PDF icon.
                if (docs.documentName!!.endsWith(".txt")) {
                    holder.imgDocType.setImageResource(R.drawable.icon_text_files)
                } else if (docs.documentName!!.endsWith(".pptx") || docs.documentName!!.endsWith(
                        ".ppt"
                    )
                ) {
                    holder.imgDocType.setImageResource(R.drawable.icon_ppt_files)
                } else if (docs.documentName!!.endsWith(".xlsx") || docs.documentName!!.endsWith(
                        ".xls"
                    )
                ) {
                    holder.imgDocType.setImageResource(R.drawable.icon_excel_files)
                } else if (docs.documentName!!.endsWith(".doc") || docs.documentName!!.endsWith(
                        ".docx"
                    )
                ) {
                    holder.imgDocType.setImageResource(R.drawable.icon_word_files)
                } else if (docs.documentName!!.endsWith(".zip")) {
                    holder.imgDocType.setImageResource(R.drawable.icon_zip_files)
                } else if (docs.documentName!!.endsWith(".rar")) {
                    holder.imgDocType.setImageResource(R.drawable.icon_rar_files)
                } else {
                    holder.imgDocType.setImageResource(R.drawable.icon_pdf_files)
                }
                holder.textDocName.text = docs.documentName
                // In grid mode the second line is size and unit only, such as "2.4 MB". In list
                // mode the creation date follows after two spaces, such as "2.4 MB  " followed by
                // the date.
                if (isGrid) {
                    holder.textSizeAndTime.text =
                        MessageFormat.format("{0} {1}", docs.fileSize, docs.sizeUnit)
                } else
                holder.textSizeAndTime.text =
                    MessageFormat.format("{0} {1}  {2}", docs.fileSize, docs.sizeUnit, docs.dateCreated)
                // A positive id overrides the text set just above: the time-ago label is filled
                // from time, and the second line drops the date even in list mode. For id 0 or
                // below the label is set to empty, so a recycled holder does not keep stale text.
                if (docs.id > 0) {
                    holder.textTimeAgo.text = AppUtils.getTimeAgo(docs.time)
                    holder.textSizeAndTime.text =
                        MessageFormat.format("{0} {1}", docs.fileSize, docs.sizeUnit)
                } else {
                    holder.textTimeAgo.text = ""
                }
                // Set on every bind so a view disabled elsewhere becomes clickable again when it
                // is reused.
                holder.itemView.isEnabled = true
                // Captures this bind's position. Because every position has its own view type, the
                // holder stays tied to that row until the data underneath changes.
                holder.imgMoreOption.setOnClickListener {
                    Timber.d("setOnClickListener")
                    showDocOptionsDialog(position)
                    hOnClickCallBack!!.hDiableSearchFocus()
                }
                // Chooses the opener from the suffix: ".pdf" goes to the PDF reader, ".zip" and
                // ".rar" go to the archive screen, and every other name goes to the document
                // viewer. In each branch the interstitial is requested after startActivity. Search
                // focus is cleared even when isChecked blocks opening.
                holder.itemView.setOnClickListener {
                    if (!isChecked) {
                        if (docs.documentName!!.endsWith(".pdf")) {
                            intentForPDFFiles(position)

                            CheckBilling().showInterstitial(activity, fragmentManager)
                        } else if (docs.documentName!!.endsWith(".zip")) {
                            intentForRarAndZipFiles(position, docs)
                            CheckBilling().showInterstitial(activity, fragmentManager)
                        } else if (docs.documentName!!.endsWith(".rar")) {
                            intentForRarAndZipFiles(position, docs)
                            CheckBilling().showInterstitial(activity, fragmentManager)
                        } else {
                            intentForDocFiles(position)
                            CheckBilling().showInterstitial(activity, fragmentManager)
                        }
                    }
                    hOnClickCallBack!!.hDiableSearchFocus()
                }

                // View.setForeground exists from API 23, so there the highlight overlays the row
                // and its own background stays underneath. Below API 23 the highlight replaces the
                // background. Unselected rows are set to transparent explicitly, because a reused
                // holder still carries its earlier highlight.
                if (selected_items[position, false]) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.itemView.foreground = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.colorControlActivated
                            )
                        )
                    } else {
                        holder.itemView.background = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.colorControlActivated
                            )
                        )
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.itemView.foreground = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                android.R.color.transparent
                            )
                        )
                    } else {
                        holder.itemView.background = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                android.R.color.transparent
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Counts filterList, so while a search is active only the matching rows exist as far as
     * RecyclerView knows.
     */
    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // This runs on a worker thread, so the shown rows (`filterList`) change only in
                // publishResults, on the main thread. An empty query gives the original `list`
                // reference itself. Null entries are then kept; a non-empty query drops them.
                val shown: List<EntityDocs?>
                if (charString.isEmpty()) {
                    shown = list
                } else {
                    val filteredList = ArrayList<EntityDocs?>()
                    for (docs in list) {
                        // Both sides are lowercased with the default locale and matched as a
                        // substring anywhere in the name, so the query "rep" matches "Annual
                        // Report.PDF". The query is not trimmed, so a trailing space must match a
                        // space in the name.
                        if (docs != null && docs.documentName!!.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            filteredList.add(docs)
                        }
                    }
                    shown = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = shown
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // The cast holds because performFiltering above always stores a List in values.
                // The whole set is refreshed because any row may have changed.
                filterList = filterResults.values as List<EntityDocs?>
                this@DocumentsAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Replaces any earlier callback. After a null is passed, the next row or more-button tap
     * throws at the !! dereference.
     */
    fun hSetupCallback(callback: OnClickCallBack?) {
        hOnClickCallBack = callback
    }

    /**
     * Called after every row tap and after every more-button tap, once the dialog has been opened.
     */
    interface OnClickCallBack {
        fun hDiableSearchFocus()
    }

    /**
     * Looks the document up in the shown rows (`filterList`) by position. If the position is out
     * of range or the entry is null, no dialog is shown.
     */
    private fun showDocOptionsDialog(position: Int) {
        if (filterList.size > position) {
            if (filterList[position] != null) {
                val docs = filterList[position]
                val alertDialogBuilder = AlertDialog.Builder(context)
                // context must be an AppCompatActivity; the cast throws ClassCastException for any
                // other Context. The same cast is made in renameDialog and infoDialog.
                val layoutInflater = (context as AppCompatActivity).layoutInflater
                val dialogView = layoutInflater.inflate(R.layout.options_alert_dialog, null)
                alertDialogBuilder.setView(dialogView)
                val tvFileName = dialogView.findViewById<TextView>(R.id.tvFileName)
                val tvRead = dialogView.findViewById<TextView>(R.id.tvRead)
                val tvDelete = dialogView.findViewById<TextView>(R.id.tvDelete)
                val tvRename = dialogView.findViewById<TextView>(R.id.tvRename)
                val tvShare = dialogView.findViewById<TextView>(R.id.tvShare)
                val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
                val shortcut = dialogView.findViewById<TextView>(R.id.tvshortcut)
                val favourite = dialogView.findViewById<TextView>(R.id.tvaddtofav)

                // Only the favourite case changes the text; otherwise the label is whatever
                // options_alert_dialog defines.
                if (docs!!.isFavourite)
                    favourite.text = "Remove From Favourite"
                // Each branch swaps all eight option icons to one file-type set. A name matching
                // no branch, such as one ending in ".ppt", keeps the icons defined in the layout.
                if (docs.documentName!!.endsWith(".doc") || docs.documentName!!.endsWith(".docx")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_word_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_word_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_word_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_word_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_share_word_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_info_word_24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_word,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_worddocs_24dp,
                        0,
                        0,
                        0
                    )

                } else if (docs.documentName!!.endsWith(".pdf")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_pdf_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_pdf_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_pdf_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_pdf_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_share_pdf_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_info_pdf_24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_pdf,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_pdfdocs_24dp,
                        0,
                        0,
                        0
                    )
                } else if (docs.documentName!!.endsWith(".zip")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_zip_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_zip_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_zip_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_zip_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_share_zip_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_info_zip_24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_zip,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_zipdocs_24dp,
                        0,
                        0,
                        0
                    )
                } else if (docs.documentName!!.endsWith(".rar")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_rar_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_rar_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_rar_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_rar_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_share_rar_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_info_rar_24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_docs,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_rardocs_24dp,
                        0,
                        0,
                        0
                    )
                } else if (docs.documentName!!.endsWith(".txt")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_text_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_text_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_txt_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_txt_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_share_txt_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_info_txt_24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_txt,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_textdocs_24dp,
                        0,
                        0,
                        0
                    )

                } else if (docs.documentName!!.endsWith(".xlsx") || docs.documentName!!.endsWith(".xls")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_excel_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_excel_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_excel_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_excel_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_share_baseline_excel_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_infobaseline__excel__24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_excel,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_exceldocs_24dp,
                        0,
                        0,
                        0
                    )
                } else if (docs.documentName!!.endsWith(".pptx")) {
                    tvFileName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_ppt_files,
                        0,
                        0,
                        0
                    )
                    tvRead.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_read_ppt_24dp,
                        0,
                        0,
                        0
                    )
                    tvDelete.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_delete_ppt_24dp,
                        0,
                        0,
                        0
                    )
                    tvRename.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_edit_ppt_24dp,
                        0,
                        0,
                        0
                    )
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_share_ppt_24dp,
                        0,
                        0,
                        0
                    )
                    tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_baseline_info_ppt_24dp,
                        0,
                        0,
                        0
                    )
                    shortcut.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_shortcut_ppt,
                        0,
                        0,
                        0
                    )
                    favourite.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_star_pptdocs_24dp,
                        0,
                        0,
                        0
                    )
                }
                // Shown exactly as stored, extension included.
                tvFileName.text = docs.documentName
                // The more button also clears the search (hDiableSearchFocus), so the rows can
                // change while the dialog is open: each option finds the document's row again.
                fun shownPosition() = filterList.indexOf(docs)
                // The dialog is dismissed first and then the opener is chosen by suffix. Unlike
                // the options icons, this check also covers ".ppt" and ".xls". A name matching no
                // branch opens nothing, but the interstitial is still requested.
                tvRead.setOnClickListener {
                    alertDialog!!.dismiss()
                    if (docs.documentName!!.endsWith(".txt") || docs.documentName!!.endsWith(".pptx") ||
                        docs.documentName!!.endsWith(".ppt") || docs.documentName!!.endsWith(".xlsx") ||
                        docs.documentName!!.endsWith(".xls") || docs.documentName!!.endsWith(".doc") ||
                        docs.documentName!!.endsWith(".docx")
                    ) {
                        intentForDocFiles(shownPosition())
                    } else if (docs.documentName!!.endsWith(".pdf")) {
                        intentForPDFFiles(shownPosition())
                    } else if (docs.documentName!!.endsWith(".zip")) {
                        intentForRarAndZipFiles(shownPosition(), docs)
                    } else if (docs.documentName!!.endsWith(".rar")) {
                        intentForRarAndZipFiles(shownPosition(), docs)
                    }
                    CheckBilling().showInterstitial(activity, fragmentManager)
                }

                // The zip and rar checks have no leading dot, so any name ending in those letters
                // matches, and every name matching no branch gets a PDF shortcut. Here the dialog
                // is dismissed after the shortcut request, not before.
                shortcut.setOnClickListener {
                    if (docs.documentName!!.endsWith(".doc") || docs.documentName!!.endsWith(".docx")) {
                        wordShortcut(shownPosition())
                    } else if (docs.documentName!!.endsWith(".pptx") || docs.documentName!!.endsWith(
                            ".ppt"
                        )
                    ) {
                        powerpointShortcut(shownPosition())
                    } else if (docs.documentName!!.endsWith(".xls") || docs.documentName!!.endsWith(
                            ".xlsx"
                        )
                    ) {
                        excelShortcut(shownPosition())
                    } else if (docs.documentName!!.endsWith(".txt")) {
                        textShortcut(shownPosition())
                    } else if (docs.documentName!!.endsWith("zip")) {
                        zipFileShortcut(shownPosition())
                    } else if (docs.documentName!!.endsWith("rar")) {
                        rarFileShortcut(shownPosition())
                    } else {
                        pdfShortcut(shownPosition())
                    }
                    alertDialog!!.dismiss()
                }
                // Dismisses first and then asks for confirmation in a second dialog; nothing is
                // deleted until that is accepted.
                tvDelete.setOnClickListener {
                    alertDialog!!.dismiss()
                    deleteDialog(shownPosition())
                }
                tvRename.setOnClickListener {
                    alertDialog!!.dismiss()
                    renameDialog(shownPosition())
                }
                // Uses the document captured when the dialog was built, not a position, so rows
                // moving in between do not change which file is shared.
                tvShare.setOnClickListener {
                    alertDialog!!.dismiss()

                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        // The authority is the package name plus ".provider", which must match a
                        // FileProvider declared for the app whose paths cover this file. Otherwise
                        // getUriForFile throws IllegalArgumentException, the catch below prints
                        // it, and no chooser appears.
                        val uriToFileToShare = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            File(docs.documentPath!!)
                        )
                        // A generic binary MIME type is used for every file kind, so the chooser
                        // offers apps that accept any stream.
                        intent.type = "application/octet-stream"
                        intent.putExtra(Intent.EXTRA_STREAM, uriToFileToShare)
                        // Subject and body text go along with the stream for apps such as mail
                        // clients that read those extras.
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                        intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                        context.startActivity(Intent.createChooser(intent, "Share File"))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // Dismisses the options dialog before the info dialog opens, so the two never
                // stack.
                tvInfo.setOnClickListener {
                    alertDialog!!.dismiss()
                    infoDialog(shownPosition())
                }
                favourite.setOnClickListener {
                    // toggleFavourite is a suspend function, so it runs in a coroutine on the main
                    // dispatcher, which keeps the dialog dismiss and the toast on the UI thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        alertDialog!!.dismiss()
                        toggleFavourite(shownPosition(), docs)
                    }

                }

                // Built only after every listener is attached. The listeners reach the dialog
                // through the field, which by the time of any click holds this instance.
                alertDialog = alertDialogBuilder.create()
                // A tap outside closes the options dialog without running any action.
                alertDialog!!.setCanceledOnTouchOutside(true)
                alertDialog!!.show()
            }
        }
    }

    /**
     * Returns the directory part, such as "/storage/docs" for "/storage/docs/a.pdf". A bare name
     * with no separator gives null, and a null location throws at the !!.
     */
    fun getParentPath(location: String?): String? {
        return File(location!!).parent
    }

    /**
     * position must be a valid index into filterList, since it is read without a range check. That
     * position, not the document, is what gets passed on to renameDocument.
     */
    internal fun renameDialog(position: Int) {
        if (filterList[position] != null) {
            val docs = filterList[position]
            val builder = AlertDialog.Builder(context)
            val layoutInflater = (context as AppCompatActivity).layoutInflater
            val dialogView = layoutInflater.inflate(R.layout.alert_dialog_rename, null)
            builder.setView(dialogView)
            // Together with setCanceledOnTouchOutside(false) below, neither back nor an outside
            // tap closes the dialog; only the two buttons do.
            builder.setCancelable(false)
            val etAlertRename = dialogView.findViewById<EditText>(R.id.etFileNewName)
            // The field is prefilled without the extension, so "report.pdf" starts as "report" and
            // the extension is not offered for editing.
            etAlertRename.setText(stripExtension(docs!!.documentName))
            etAlertRename.requestFocus()
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the Cancel
            // button does below.
            inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
            )
            // renameDocument is a suspend function, so it is launched on the main dispatcher,
            // where it may still touch the EditText and the adapter.
            builder.setPositiveButton("Rename") { dialogInterface, i ->
                CoroutineScope(Dispatchers.Main).launch {
                    // The EditText is passed itself, not its text, so the name is read when the
                    // coroutine runs and not when the button was pressed.
                    renameDocument(
                        position,
                        etAlertRename,
                        docs,
                        inputMethodManager
                    )
                }
            }
            // HIDE_IMPLICIT_ONLY is the hide flag used here to close the keyboard opened above.
            builder.setNegativeButton("Cancel") { dialogInterface, i ->
                dialogInterface.cancel()
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }
            val alertDialog = builder.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }

    /**
     * Every failure, from a bad position to a missing view or the context cast, is swallowed by
     * the empty catch, and the result is just that no dialog appears.
     */
    private fun infoDialog(position: Int) {
        try {
            if (filterList[position] != null) {
                val docs = filterList[position]
                val builder = AlertDialog.Builder(context)
                val layoutInflater = (context as AppCompatActivity).layoutInflater
                val dialogView = layoutInflater.inflate(R.layout.alert_dialog_info, null)
                builder.setView(dialogView)
                val fileName = dialogView.findViewById<TextView>(R.id.tvFileName)
                val fullName = dialogView.findViewById<TextView>(R.id.tvFullName)
                val path = dialogView.findViewById<TextView>(R.id.tvPath)
                val dateModified = dialogView.findViewById<TextView>(R.id.tvModificationDate)
                val size = dialogView.findViewById<TextView>(R.id.tvSize)
                // The same name fills both the short and the full name fields.
                fileName.text = docs!!.documentName
                fullName.text = docs.documentName
                path.text = docs.documentPath
                // The modification field is filled from dateCreated.
                dateModified.text = docs.dateCreated
                // The size is printed as a bare number with "Kb" appended, so 120 becomes "120Kb".
                size.text = docs.sizeInKb.toString() + "Kb"
                val alertDialog = builder.create()
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }
        } catch (e: Exception) {

        }
    }

    //intent for pdf files
    private fun intentForPDFFiles(position: Int) {
        // The size check covers positions past the end; a null entry also opens nothing. putExtra
        // with an EntityDocs compiles only because the entity is Serializable or Parcelable, and
        // the viewer reads it back under "modelclasses".
        if (filterList.size > position) {
            if (filterList[position] != null) {
                val intent = Intent(context, ActivityPDFReader::class.java)
                intent.putExtra("modelclasses",  filterList[position])
                intent.putExtra("type",type)
                context.startActivity(intent)
            }
        }
    }

    //intent for rar and zip files
    private fun intentForRarAndZipFiles(position: Int, docs: EntityDocs) {
        // The path extra comes from the entry at position, while the "modelclasses" extra is the
        // docs argument passed in. Both callers pass the same document, so the two agree.
        if (filterList.size > position) {
            if (filterList[position] != null) {
                val intent = Intent()
                intent.setClass(context, Zip::class.java)
                intent.putExtra("file", filterList[position]!!.documentPath)
                intent.putExtra("modelclasses", docs)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }
    }

    //delete dialog box
    private fun deleteDialog(position: Int) {
        // Asks for confirmation before anything happens; Cancel only dismisses and changes
        // nothing.
        FancyAlertDialog.Builder(context)
            .setTextTitle("DELETE FILES?")
            .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_all_docs))
            .setNegativeColor(R.color.colorPrimary)
            .setNegativeButtonText("Cancel")
            .setOnNegativeClicked { v, dialog -> dialog!!.dismiss() }
            .setPositiveButtonText("Delete")
            .setPositiveColor(R.color.red_color_picker)
            .setOnPositiveClicked { v, dialog ->
                try {
                    dialog!!.dismiss()
                    // deleteDocument only launches a coroutine and returns, so the catch here
                    // covers the dismiss and the launch. It does not cover failures inside the
                    // delete itself.
                    deleteDocument(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            .build().show()
    }

    //intent for doc files
    private fun intentForDocFiles(position: Int) {
        if (filterList.size > position) {
            if (filterList[position] != null) {
                val intent = Intent(context, ActivityDocumentViewer::class.java)
                intent.putExtra("modelclasses",  filterList[position])
                intent.putExtra("type",type)
                context.startActivity(intent)
            }
        }
    }

    //Delete type document
    private fun deleteDocument(position: Int) {
        // Runs on the main dispatcher, so the DbHelper suspend calls and the final
        // notifyDataSetChanged are ordered on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            // Reads the shown rows (`filterList`). Nothing happens if the entry is null.
            val docs = filterList[position] ?: return@launch
            // Both lists are read so that a path present in either stored list is cleaned up
            // before the document record itself goes.
            val favList = DbHelper.getStringFavDocList()
            val specificList = DbHelper.getStringSpecificList()
            Timber.d("${specificList?.size}size is ")

            for (i in list.indices) {
                // If the path is in either stored list, its path record is removed and, for a
                // favourite, the favourite flag is cleared by id.
                if (specificList!!.contains(docs.documentPath) || favList!!.contains(docs.documentPath)) {
                    DbHelper.removeDocsPth(docs.documentPath)
                    if (docs.isFavourite) {
                        DbHelper.updateFavouriteDoc(false, docs.id)
                    }

                    Timber.d("path us" + list[i]!!.documentPath)
                }
            }

            // The file is deleted first when it exists. If File.delete returns false, a toast says
            // so, and the steps after this block still run.
            val file = File(docs.documentPath!!)
            try {
                if (file.exists()) {
                    if (file.delete()) {

                        Timber.d("file deleted")

                    } else {
                        AppUtils.showToast(context, "unable to delete file")
                    }
                }
                // The record is removed whether the file was deleted, failed to delete or was
                // already missing, so the row never outlives its record.
                DbHelper.removeDocs(docs.id)
                try {
                    // With no search active, filterList and list are the same object, so this one
                    // removeAt also updates the shown rows before the full refresh.
                    list.removeAt(position)
                    notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    //--------------------shortcuts for all types of files---------------------------------------
    private fun wordShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            shortcut.setDataAndTypeAndNormalize(uri, "application/msword")
            // The id is the current time in milliseconds, so each request makes a new shortcut
            // rather than updating an old one.
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_word_files))
                .build()
            // The launcher shows its own confirmation for the pin. The success toast is shown as
            // soon as the request is sent, whether or not the user accepts it.
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            // Shown when the launcher cannot pin shortcuts; in that case nothing is requested.
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Same steps as wordShortcut, with the PDF MIME type and icon. The options dialog also sends
     * here every name that matches no other suffix.
     */
    private fun pdfShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            // setDataAndTypeAndNormalize lowercases the MIME type and any URI scheme before
            // storing them.
            shortcut.setDataAndTypeAndNormalize(uri, "application/pdf")
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_pdf_files))
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Same steps as wordShortcut, with the plain-text MIME type and the text-file icon.
     */
    private fun textShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            shortcut.setDataAndTypeAndNormalize(uri, "text/plain")
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_text_files))
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Same steps as wordShortcut, with the zip MIME type and icon. Any name ending in "zip" is
     * sent here.
     */
    private fun zipFileShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            shortcut.setDataAndTypeAndNormalize(uri, "application/zip")
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_zip_files))
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Same steps as wordShortcut, with the "application/rar" MIME type and the rar icon. Any name
     * ending in "rar" is sent here.
     */
    private fun rarFileShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            shortcut.setDataAndTypeAndNormalize(uri, "application/rar")
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_rar_files))
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Same steps as wordShortcut, with the older PowerPoint MIME type for both ".ppt" and ".pptx".
     */
    private fun powerpointShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            shortcut.setDataAndTypeAndNormalize(uri, "application/vnd.ms-powerpoint")
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_ppt_files))
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Same steps as wordShortcut, with the older Excel MIME type for both ".xls" and ".xlsx".
     */
    private fun excelShortcut(position: Int) {
        val docs = filterList[position]
        val uri = Uri.parse(docs!!.documentPath)
        val name: String? = docs.documentName

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcut = Intent(context, MainActivity::class.java)
            shortcut.action = Intent.ACTION_MAIN
            shortcut.setDataAndTypeAndNormalize(uri, "application/vnd.ms-excel")
            val id = "Id" + System.currentTimeMillis()
            val pInfo = ShortcutInfoCompat.Builder(context, id)
                .setIntent(shortcut)
                .setShortLabel(name!!)
                .setIcon(IconCompat.createWithResource(context, R.drawable.icon_excel_files))
                .build()
            ShortcutManagerCompat.requestPinShortcut(context, pInfo, null)
            AppUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(context, "launcher does not support short cut icon", Toast.LENGTH_LONG)
                .show()
        }
    }

    //-----------------selection model---------------------------------------
    fun toggleSelection(pos: Int) {
        if (selected_items[pos, false]) {
            selected_items.delete(pos)
        } else {
            selected_items.put(pos, true)
        }
        notifyItemChanged(pos)
    }

    /**
     * Rebinds every row, since any number of them may have been highlighted.
     */
    fun clearSelections() {
        selected_items.clear()
        notifyDataSetChanged()
    }

    /**
     * Valid as a count because only true values are ever stored.
     */
    fun getSelectedItemCount(): Int {
        return selected_items.size()
    }

    //we create List of Integer type and fill it with selected items from selected_items SparseBooleanArray
    fun getSelectedItems(): List<Int> {
        // keyAt walks the keys in ascending order, so the returned positions are sorted from
        // smallest to largest.
        val items: MutableList<Int> = ArrayList(selected_items.size())
        for (i in 0 until selected_items.size()) {
            items.add(selected_items.keyAt(i))
        }
        return items
    }
}
