/*
 * Shows a directory's folders and files as cards, picks an icon for each row by file extension,
 * and opens the tapped entry. setDataList replaces the backing list and redraws it. Each binding
 * installs a click handler that routes by extension: folders reload the hosting Zip screen,
 * documents and PDFs go to in-app viewers with an EntityDocs extra, archives open a new Zip
 * screen, images go to PreviewImage, and audio and video go to external apps through FileProvider.
 * Every route that starts an activity then calls CheckBilling().showInterstitial.
 */
package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Model
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Types
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The activity is used to inflate rows, read strings, feed Glide and start screens. The fragment
 * manager is only passed on to showInterstitial.
 */
class FilesItems(
    private val activity: Activity,
    supportFragmentManager: FragmentManager
) : RecyclerView.Adapter<FilesItems.ViewHolder>() {
    /**
     * Set by docFilesIntent from the clicked file's extension and sent as the "type" extra. It
     * keeps its last value between clicks and starts as null.
     */
    private var type: String? = null
    /**
     * The list from setDataList is kept as given, not copied. Entries are nullable, but binding
     * and the PDF and document routes dereference them with !!, so a null entry throws.
     */
    private var fileInfoModelList: List<Model?> = ArrayList()
    /**
     * Rebuilt on each PDF or document click with one EntityDocs per listed model, in list order,
     * so it can be indexed by adapter position.
     */
    private val fileDocList: MutableList<EntityDocs> = ArrayList()
    private val fragmentManager: FragmentManager = supportFragmentManager


    /**
     * Holds the row views from item_files, looked up once per holder rather than on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parent: CardView = itemView.findViewById<CardView>(R.id.file)
        var imageView: ImageView = itemView.findViewById<ImageView>(R.id.file_item_icon)
        var filename: TextView = itemView.findViewById<TextView>(R.id.file_item_name)
        var filesCount: TextView = itemView.findViewById<TextView>(R.id.file_sub_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.item_files, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = fileInfoModelList[position]!!


        // Only folders use resId: both folder states get the folder icon and any other type gets
        // the unknown icon. Files are handled by the extension chain below.
        val resId =
            when (model.fileTypes) {

                Types.folderEmpty, Types.folderFull -> R.drawable.folder

                else -> R.drawable.icon_unknown_files

            }

        if (model.isFolder) {
            holder.imageView.setImageResource(resId)
        } else {

            // All extension tests are case-sensitive, and only ".JPG" has an upper-case form. For
            // example, "Report.PDF" gets the unknown icon and, on click, the "Unable to open"
            // toast.
            if (model.fileName.endsWith(".txt")) {
                holder.imageView.setImageResource(R.drawable.icon_text_files)
            }
            else if (model.fileName.endsWith(".pptx") || model.fileName.endsWith(".ppt")) {
                holder.imageView.setImageResource(R.drawable.icon_ppt_files)
            }
            else if (model.fileName.endsWith(".xlsx") || model.fileName.endsWith(".xls")) {
                holder.imageView.setImageResource(R.drawable.icon_excel_files)
            }
            else if (model.fileName.endsWith(".doc") || model.fileName.endsWith(".docx")) {
                holder.imageView.setImageResource(R.drawable.icon_word_files)
            }
            else if (model.fileName.endsWith(".pdf")) {
                holder.imageView.setImageResource(R.drawable.icon_pdf_files)
            }
            else if (model.fileName.endsWith(".zip")) {
                holder.imageView.setImageResource(R.drawable.icon_zip_files)
            }
            else if (model.fileName.endsWith(".rar")) {
                holder.imageView.setImageResource(R.drawable.icon_rar_files)
            }
            else if (model.fileName.endsWith(".jpg") || model.fileName.endsWith(".jpeg") || model.fileName.endsWith(
                    ".png"
                ) || model.fileName.endsWith(".JPG") || model.fileName.endsWith(".mkv") || model.fileName.endsWith(
                    ".mp4"
                ) || model.fileName.endsWith(".3gp") || model.fileName.endsWith(".mov")
            ) {
                // Images and videos get a Glide-loaded thumbnail from the file path instead of a
                // fixed drawable.
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            }
            else if (model.fileName.endsWith(".mp3") || model.fileName.endsWith(".wav") || model.fileName.endsWith(
                   ".aac"
                )
            ) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            }
            else
            {
                holder.imageView.setImageResource(R.drawable.icon_unknown_files)
            }

        }
        // Folders show their child count through the R.string.items format. Files show a size that
        // Formatter.formatFileSize renders from the byte count.
        if (model.isFolder) {
            holder.filesCount.text = activity.getString(R.string.items, model.filesCount)
        } else {
            holder.filesCount.text = Formatter.formatFileSize(activity, model.fileSize)
        }
        // Attaches the model to the row view for any code that reads itemView.tag.
        holder.itemView.tag = model

        holder.filename.text = model.fileName
        // The listener captures the model and the bind-time position. Both are reset when
        // setDataList triggers a rebind.
        holder.parent.setOnClickListener {


            // These extension checks must match the icon checks above. Adding a type in one place
            // without the other gives it an icon that doesn't open, or a handler with the generic
            // icon. A folder is browsed whatever its name; the cast requires the adapter to be
            // hosted by Zip, otherwise it throws ClassCastException.
            if (model.isFolder) {
                (activity as Zip).InfoLoadPath(model.filePath)
                // The interstitial is requested after the folder path has been loaded.
                CheckBilling().showInterstitial(activity,fragmentManager)
            }
            else if (model.fileName.endsWith(".txt")) {
               // Plain text goes through the same builder as office documents. That builder maps
               // ".txt" to the "txt" type.
               docFilesIntent(position)
            }
            else if (model.fileName.endsWith(".pptx") || model.fileName.endsWith(".ppt") ||
                model.fileName.endsWith(".xlsx") || model.fileName.endsWith(".xls") ||
                model.fileName.endsWith(".doc") || model.fileName.endsWith(".docx")
                ) {

                docFilesIntent(position)
            }
            else if (model.fileName.endsWith(".pdf")){
                intentForPDF(position)
            }
            else if (model.fileName.endsWith(".zip")||model.fileName.endsWith(".rar")){
                intentForRarAndZipFiles(position)
            }

            else if (model.fileName.endsWith(".jpg") ||
                model.fileName.endsWith(".jpeg") || model.fileName.endsWith(".png") ||
                model.fileName.endsWith(".JPG")) {

                intentForImages(position)
            }

            else if (model.fileName.endsWith(".mp3") || model.fileName.endsWith(".wav") || model.fileName.endsWith(
                    ".aac"
                )){
                audioFilesIntent(model.filePath);
            }
            else if (model.fileName.endsWith(".mkv")||model.fileName.endsWith(".mp4")||
                model.fileName.endsWith(".3gp")||model.fileName.endsWith(".mov")){

                intentForVideos(model.filePath);

            }
            else {
                // This is reached by any extension the chain above doesn't list, and by upper-case
                // variants other than ".JPG".
                Toast.makeText(activity, "Unable to open this file", Toast.LENGTH_LONG).show()
            }
        }
    }
    private fun intentForVideos(filePath: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // A null path throws here.
        val file = File(filePath!!)
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".provider", file), "video/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
        CheckBilling().showInterstitial(activity,fragmentManager)
    }
    /**
     * The previewer receives the full path under "imagePath" and the display name under "imgname".
     */
    private fun intentForImages(position: Int) {

        val intent_ = Intent(activity, PreviewImage::class.java)
        intent_.putExtra("imagePath", fileInfoModelList[position]!!.filePath)
        intent_.putExtra("imgname", fileInfoModelList[position]!!.fileName)
        activity.startActivity(intent_)
        CheckBilling().showInterstitial(activity,fragmentManager)
    }

    /**
     * Converts every listed model, not only the tapped one, into an EntityDocs, then sends the
     * entry at the tapped position. The size check guards that index.
     */
    private fun intentForPDF(position: Int) {
        if (fileInfoModelList.size > position && fileInfoModelList[position] != null) {
            fileDocList.clear()
            // An EntityDocs is added for each model regardless of the Uri check, so
            // fileDocList[position] always lines up with the tapped row.
            for (model in fileInfoModelList) {
                val entityDocs = EntityDocs()
                entityDocs.documentPath = model!!.filePath
                entityDocs.documentName = model.fileName
                val file = File(model.filePath)
                // Integer division truncates: 2,500,000 bytes gives 2441 KB, and 2 in the unit
                // "MB" from 1024 KB on.
                val fileSizeInKB = file.length() / 1024
                if (Uri.fromFile(file) != null) {
                    val sizeInKb = fileSizeInKB.toInt()
                    entityDocs.fileSize = sizeInKb
                    Timber.d(sizeInKb.toString() + "")
                    // Sizes under 1024 KB keep the "Kb" unit. Larger ones are divided again, for
                    // example 1500 KB becomes 1 "MB".
                    if (sizeInKb < 1024) {
                        entityDocs.sizeUnit = "Kb"
                    } else {
                        entityDocs.fileSize = sizeInKb / 1024
                        entityDocs.sizeUnit = "MB"
                    }
                }
                fileDocList.add(entityDocs)
            }
            val pdfViewer = Intent(activity, ActivityPDFReader::class.java)
            // Only the tapped document is sent; the rest of fileDocList is not passed on.
            pdfViewer.putExtra("modelclasses", fileDocList[position])
            pdfViewer.putExtra("type", "pdf")
            activity.startActivity(pdfViewer)
            CheckBilling().showInterstitial(activity,fragmentManager)
        }

    }
    fun audioFilesIntent(filePath: String?){
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val file = File(filePath!!)
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".provider", file), "audio/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
        CheckBilling().showInterstitial(activity,fragmentManager)
     }

    /**
     * Runs in a coroutine on the Main dispatcher, so the database calls and startActivity both
     * happen from that coroutine on the main thread. Only the tapped archive is converted.
     */
    private fun intentForRarAndZipFiles(position: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            if (fileInfoModelList.size > position && fileInfoModelList[position] != null) {
                val entityDocs = EntityDocs()
                entityDocs.documentPath = fileInfoModelList[position]!!.filePath
                entityDocs.documentName = fileInfoModelList[position]!!.fileName
                val file = File(fileInfoModelList[position]!!.filePath)
                // Same KB/MB rule as the PDF path: 1,048,576 bytes gives 1024 KB, which becomes 1
                // "MB".
                val fileSizeInKB = file.length() / 1024
                if (Uri.fromFile(file) != null) {
                    val sizeInKb = fileSizeInKB.toInt()
                    entityDocs.fileSize = sizeInKb
                    if (sizeInKb < 1024) {
                        entityDocs.sizeUnit = "Kb"
                    } else {
                        entityDocs.fileSize = sizeInKb / 1024
                        entityDocs.sizeUnit = "MB"
                    }
                }
                // The record is looked up by file name, not by path.
                val doc = DbHelper.getDoc(entityDocs.documentName)

                // Stores the current epoch milliseconds against the archive's stored record, if any.
                if (doc != null) DbHelper.updateTime(System.currentTimeMillis(), doc.id.toLong())

                // The new Zip screen receives the archive's EntityDocs, the type "all", and the
                // path and name under "file" and "filename".
                val zipViewer = Intent(activity, Zip::class.java)
                zipViewer.putExtra("modelclasses", entityDocs)
                zipViewer.setClass(activity, Zip::class.java)
                zipViewer.putExtra("type", "all")
                zipViewer.putExtra("file", fileInfoModelList[position]!!.filePath)
                zipViewer.putExtra("filename", fileInfoModelList[position]!!.fileName)
                activity.startActivity(zipViewer)
                CheckBilling().showInterstitial(activity,fragmentManager)
            }
        }
    }

    /**
     * Builds EntityDocs for every model like intentForPDF, but adds each one only inside the Uri
     * check. The position lookup stays aligned only as long as every model passes that check.
     */
    private fun docFilesIntent(position: Int) {
        if (fileInfoModelList.size > position && fileInfoModelList[position] != null) {
            fileDocList.clear()
            // The type is taken from the tapped name, not from each model in the loop. It is
            // assigned on every pass, always to the same value.
            val clickedName = fileInfoModelList[position]!!.fileName
            for (model in fileInfoModelList) {
                val entityDocs = EntityDocs()
                entityDocs.documentPath = model!!.filePath
                entityDocs.documentName = model.fileName



                // type follows the clicked name, so the "type" extra is the clicked file's type.
                when {
                    // Branch order doesn't matter because ".doc" and ".docx" endings never
                    // overlap. doc and docx map to "doc", ppt and pptx to "pptx", xls and xlsx to
                    // "xlsx", and txt to "txt".
                    clickedName.endsWith(".doc") -> {
                        type = "doc"
                    }
                    clickedName.endsWith(".docx") -> {
                        type = "doc"
                    }
                    clickedName.endsWith(".txt") -> {
                        type = "txt"
                    }
                    clickedName.endsWith(".ppt") -> {
                        type = "pptx"
                    }
                    clickedName.endsWith(".pptx") -> {
                        type = "pptx"
                    }
                    clickedName.endsWith(".xls") -> {
                        type = "xlsx"
                    }
                    clickedName.endsWith(".xlsx") -> {
                        type = "xlsx" }
                }


                val file = File(model.filePath)
                val fileSizeInKB = file.length() / 1024
                if (Uri.fromFile(file) != null) {
                    val sizeInKb = fileSizeInKB.toInt()
                    entityDocs.fileSize = sizeInKb
                    Timber.d(sizeInKb.toString() + "")
                    if (sizeInKb < 1024) {
                        entityDocs.sizeUnit = "Kb"
                    } else {
                        entityDocs.fileSize = sizeInKb / 1024
                        entityDocs.sizeUnit = "MB"
                    }
                    fileDocList.add(entityDocs)
                }
            }
            // The viewer reads the file kind from "type" and the tapped document from
            // "modelclasses".
            val docViewer = Intent()
            docViewer.setClass(activity, ActivityDocumentViewer::class.java)
            docViewer.putExtra("type", type)
            docViewer.putExtra("modelclasses", fileDocList[position])
            activity.startActivity(docViewer)
            CheckBilling().showInterstitial(activity,fragmentManager)

          }

    }

    /**
     * The count follows the current list, including any null entries.
     */
    override fun getItemCount(): Int {
        return fileInfoModelList.size
    }

    /**
     * Replaces the whole list and redraws every row. Positions captured by earlier click handlers
     * are refreshed by the resulting rebind.
     */
    fun setDataList(dataList: List<Model?>) {

        this.fileInfoModelList = dataList
        notifyDataSetChanged()
    }


}
