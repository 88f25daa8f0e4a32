/*
 * Scans device storage in the background for files of one chosen kind, groups matches by the
 * folder that directly holds them, and publishes the groups and one entry per file through
 * LiveData. executemain records the kind, makes fresh LiveData holders in the companion object,
 * resets the lists, seeds a default "My Collection" group and launches execute. The coroutine
 * walks each existing storage root depth-first on the IO dispatcher via Search_Dir, which appends
 * an EntityDocs per match and creates or bumps a Model per parent folder. After the walk,
 * onPostExecute sets both lists as LiveData values on the main thread, where getDocumentDataSet
 * and getDirectoryDataSet expose them.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Extends ViewModel so the scan runs in viewModelScope and is cancelled when the ViewModel is
 * cleared. The walk itself never checks for cancellation, but withContext throws on return once
 * the scope is cancelled, so a cancelled scan publishes nothing.
 */
class WordPresenter : ViewModel() {

    /**
     * The group currently being counted. folderName holds the last path segment of the newest
     * group.
     */
    private var modelFolders: Model? = null
    /**
     * Set only by executemain and read in doInBackground. Calling execute before any executemain
     * fails with UninitializedPropertyAccessException as soon as the walk starts.
     */
    private lateinit var context: Context
    /**
     * One EntityDocs per matching file, in walk order. onPostExecute publishes this list object
     * itself, not a copy.
     */
    private var docList = ArrayList<EntityDocs>()
    /**
     * Scan groups, newest first, with the default entry last. Each directoryPath appears at most
     * once, since a group is added only when none has that path yet. Across all entries, noOfFiles
     * sums to docList's size, because every match either creates a group at 1 or bumps one by 1.
     */
    private var listFolders = ArrayList<Model>()
    private var folderName = ""
    /**
     * The LiveData that this instance's last executemain made. Its scan publishes into these, even
     * after another instance has replaced the shared holders.
     */
    private var folders: MutableLiveData<List<Model>>? = null
    private var documents: MutableLiveData<List<EntityDocs>>? = null
    /**
     * Selects the extension test in Search_Dir: doc, pdf, txt, all, xlsx, pptx, zip or rar. The
     * comparison is exact, so "PDF" or "docx" as the type matches no file.
     */
    private lateinit var fileType: String

    /**
     * Order matters here. fileType must be set before the scan reads it, and both LiveData holders
     * must exist before onPostExecute dereferences them. The lists are reset before
     * defaultdiractory adds the default folder to them.
     */
    fun executemain(type: String, context: Context) {
        this.fileType = type
        documentDataSet = MutableLiveData()
        dataSetFolders = MutableLiveData()
        folders = dataSetFolders
        documents = documentDataSet
        // Kept only for doInBackground, which hands it to StoreUtils.getStorageDirectories on the
        // IO thread.
        this.context = context
        // New lists rather than clear(): the lists an earlier scan published are the very objects
        // its LiveData holds, so clearing them would empty what its observers already received.
        this.docList = arrayListOf()
        this.listFolders = arrayListOf()
        defaultdiractory()
        // Returns at once with the coroutine still running. Results arrive only through the
        // LiveData, so callers must observe rather than read values right after this call.
        execute()
    }

    /**
     * viewModelScope dispatches on the main thread by default, so onPreExecute and onPostExecute
     * run there and only doInBackground moves to IO. The returned Job is the launched coroutine
     * and can be cancelled or joined.
     */
    fun execute()  = viewModelScope.launch {
        onPreExecute()
        // The suspend call resumes only after every root has been walked, so onPostExecute sees
        // the final lists.
        onPostExecute(doInBackground()) // runs in background thread without blocking the Main Thread
    }

    /**
     * Empty hook, run on the main thread before the walk.
     */
    private fun onPreExecute() {

    }

    /**
     * Walks the roots one after another on the IO dispatcher, filling docList and listFolders in
     * place. That side effect is the real result.
     */
    private suspend fun doInBackground(): String  = withContext(Dispatchers.IO) {
        Log.i("hit", "background")

        val storageDirectories = StoreUtils.getStorageDirectories(context)
        for (rootPath in storageDirectories) {

            // A listed root that does not exist is skipped. A root that exists but cannot be
            // listed is left to the null check in Search_Dir.
            if (File(rootPath).exists()) {
                Search_Dir(File(rootPath))
            }
        }
        // onPostExecute ignores this value; the results travel through the instance lists.
        return@withContext "SomeResult"
    }

    /**
     * Runs on the main thread, which LiveData.setValue requires. folders is asserted non-null, so
     * this throws if executemain never ran, while documents is simply skipped when null.
     */
    private fun onPostExecute(result: String) {

        Timber.i("onPostExecute")

        // Folders are set first, so an active observer of both receives the folder list before the
        // document list.
        folders!!.value = listFolders
        documents?.value = docList
    }


    /**
     * The walk bumps a group only when its directoryPath equals a matched file's parent path. This
     * entry therefore keeps a count of 0 unless some file's parent is exactly "roor".
     */
    private fun defaultdiractory() {
        modelFolders = Model()
        modelFolders!!.directoryName = "My Collection"
        modelFolders!!.directoryPath = "roor"
        modelFolders!!.noOfFiles = 0
        // Until the first match, modelFolders points at this default entry.
        listFolders.add(modelFolders!!)
    }

    /**
     * Depth-first: each subfolder is walked completely before the remaining siblings, in listFiles
     * order, which is not sorted. Each non-directory is tested against fileType; a match creates
     * or bumps its folder's Model and appends one EntityDocs. Recursion depth grows with folder
     * nesting.
     */
    private fun Search_Dir(dir: File) {
        // listFiles returns null when dir is not a directory or cannot be read, and such a folder
        // adds nothing. The array is a snapshot, so files created during the walk may be missed.
        val FileList = dir.listFiles()

        if (FileList != null) {
            for (i in FileList.indices) {

                // Directories never go through the extension test, so a folder named "notes.pdf"
                // is descended into, not listed.
                if (FileList[i].isDirectory) {
                    Search_Dir(FileList[i])
                } else {

                    // fileType selects which extensions count. A value outside these branches
                    // matches nothing, so only the default folder is published. Matching ignores case
                    // because the name is lowercased first.
                    if (fileType == "doc") {
                        // Both checks are needed because ".docx" does not end with ".doc".
                        // Example: "Report.DOCX" lowercases to "report.docx" and passes only the
                        // second check.
                        if (FileList[i].name.lowercase(Locale.getDefault())
                                .endsWith(".doc") || FileList[i].name.lowercase(
                                Locale.getDefault()
                            ).endsWith(".docx")
                        ) {

                            Log.d("temp", fileType)

                            // This is the text after the last "/" of the parent path:
                            // "/storage/emulated/0/Download" gives "Download". With no "/",
                            // lastIndexOf is -1 and the whole path is kept. parent is non-null
                            // here because listFiles builds every entry under dir.
                            val strName = FileList[i].parent!!.substring(
                                FileList[i].parent!!.lastIndexOf("/") + 1
                            )
                            // A match joins the group whose path is its own folder's full path,
                            // wherever that group was made in the depth-first walk, so a folder
                            // whose matches are split by a visited subfolder keeps one entry, and
                            // folders with the same last name keep one each.
                            if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                folderName = strName
                                modelFolders = Model()
                                modelFolders?.directoryName =
                                    FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf("/") + 1)
                                // directoryPath holds the full parent path and is the lookup key,
                                // so it stays unique. directoryName can repeat across groups.
                                modelFolders?.directoryPath = FileList[i].parent
                                // A new group starts at 1 because this file is its first member.
                                // The default entry is the only one that starts at 0.
                                modelFolders?.noOfFiles = 1
                                // New groups are prepended, so the "My Collection" entry ends
                                // up last.
                                listFolders.add(0, modelFolders!!)

                            } else {
                                modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                // first cannot throw here, since none has just failed for this
                                // path. Example: three .doc files in one folder give 1 at
                                // creation, then 2 and 3 from this line.
                                modelFolders?.noOfFiles = modelFolders!!.noOfFiles + 1
                            }


                            // Every field comes from this file alone. Nothing links the entry to
                            // its Model apart from the shared parent path.
                            val entityDocs = EntityDocs()

                            entityDocs.documentName = FileList[i].name
                            entityDocs.filetype = fileType
                            entityDocs.documentPath = FileList[i].absolutePath

                            Uri.fromFile(FileList[i])?.let {
                                // Bytes become whole KB by integer division, rounding down: 500
                                // bytes give 0 and 1,500,000 bytes give 1464. The string
                                // round-trip returns the same number while it fits in an Int.
                                val kb = (FileList[i].length() / 1024).toString()
                                entityDocs.sizeInKb = kb.toInt()

                                // sizeInKb keeps KB in both cases; fileSize with sizeUnit is the
                                // scaled value. From 1024 KB up it switches to whole MB, again
                                // rounded down: 1464 KB gives 1 Mb, 2047 KB still gives 1 Mb, and
                                // 2048 KB gives 2 Mb.
                                if (entityDocs.sizeInKb!! < 1024) {
                                    entityDocs.fileSize = kb.toInt()
                                    entityDocs.sizeUnit = "Kb"
                                } else {
                                    val mb = (kb.toInt() / 1024).toString()
                                    entityDocs.fileSize = mb.toInt()
                                    entityDocs.sizeUnit = "Mb"
                                }
                                // With no Locale, the pattern takes month names and AM/PM from the
                                // default locale. The time is shown in the device time zone.
                                val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                dateFormat.timeZone = TimeZone.getDefault()
                                // lastModified gives the modification time in epoch milliseconds,
                                // or 0 when it cannot be read, which formats as the epoch in the
                                // device zone. So dateCreated holds a modification time, not a
                                // creation time. The pattern gives an unpadded 12-hour hour,
                                // minutes, the AM/PM marker, a two-digit day, the full month name
                                // and a four-digit year.
                                entityDocs.dateCreated = dateFormat.format(FileList[i].lastModified())
                            }
                            // Appended after the group update, so docList order follows the
                            // depth-first visit order of matches.
                            docList.add(entityDocs)
                        }
                    } else {


                        // Same steps as the doc branch, with .pdf as the only extension. Only the
                        // test differs across these nested branches, so any change to grouping,
                        // sizing or the date format has to be made in each of them.
                        if (fileType == "pdf") {
                            if (FileList[i].name.lowercase(Locale.getDefault()).endsWith(".pdf")) {

                                Log.d("temp", fileType)

                                val strName = FileList[i].parent!!.substring(
                                    FileList[i].parent!!.lastIndexOf("/") + 1
                                )
                                if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                    folderName = strName
                                    modelFolders = Model()
                                    modelFolders?.directoryName =
                                        FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf("/") + 1)
                                    modelFolders?.directoryPath = FileList[i].parent
                                    modelFolders?.noOfFiles = 1
                                    listFolders.add(0, modelFolders!!)

                                } else {
                                    modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                    modelFolders?.noOfFiles = modelFolders!!.noOfFiles + 1
                                }


                                val entityDocs = EntityDocs()

                                entityDocs.documentName = FileList[i].name
                                entityDocs.filetype = fileType
                                entityDocs.documentPath = FileList[i].absolutePath

                                Uri.fromFile(FileList[i])?.let {
                                    val kb = (FileList[i].length() / 1024).toString()
                                    entityDocs.sizeInKb = kb.toInt()

                                    if (entityDocs.sizeInKb!! < 1024) {
                                        entityDocs.fileSize = kb.toInt()
                                        entityDocs.sizeUnit = "Kb"
                                    } else {
                                        val mb = (kb.toInt() / 1024).toString()
                                        entityDocs.fileSize = mb.toInt()
                                        entityDocs.sizeUnit = "Mb"
                                    }
                                    // Each match builds its own SimpleDateFormat, so no formatter
                                    // instance is shared between entries.
                                    val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                    dateFormat.timeZone = TimeZone.getDefault()
                                    entityDocs.dateCreated =
                                        dateFormat.format(FileList[i].lastModified())
                                }
                                docList.add(entityDocs)


                            }
                        } else {


                            // Only .txt counts, after lowercasing, so "NOTES.TXT" matches as well.
                            if (fileType == "txt") {
                                if (FileList[i].name.lowercase(Locale.getDefault()).endsWith(".txt")) {

                                    Log.d("temp", fileType)

                                    val strName = FileList[i].parent!!.substring(
                                        FileList[i].parent!!.lastIndexOf("/") + 1
                                    )
                                    if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                        folderName = strName
                                        modelFolders = Model()
                                        modelFolders?.directoryName =
                                            FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf("/") + 1)
                                        modelFolders?.directoryPath = FileList[i].parent
                                        modelFolders?.noOfFiles = 1
                                        listFolders.add(0, modelFolders!!)

                                    } else {
                                        modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                        modelFolders?.noOfFiles = modelFolders!!.noOfFiles + 1
                                    }


                                    val entityDocs = EntityDocs()

                                    entityDocs.documentName = FileList[i].name
                                    entityDocs.filetype = fileType
                                    entityDocs.documentPath = FileList[i].absolutePath

                                    Uri.fromFile(FileList[i])?.let {
                                        val kb = (FileList[i].length() / 1024).toString()
                                        entityDocs.sizeInKb = kb.toInt()

                                        if (entityDocs.sizeInKb!! < 1024) {
                                            entityDocs.fileSize = kb.toInt()
                                            entityDocs.sizeUnit = "Kb"
                                        } else {
                                            val mb = (kb.toInt() / 1024).toString()
                                            entityDocs.fileSize = mb.toInt()
                                            entityDocs.sizeUnit = "Mb"
                                        }
                                        val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                        dateFormat.timeZone = TimeZone.getDefault()
                                        entityDocs.dateCreated =
                                            dateFormat.format(FileList[i].lastModified())
                                    }
                                    docList.add(entityDocs)


                                }
                            } else {

                                if (fileType == "all") {
                                    // "all" accepts pdf, txt, zip, rar, doc, docx, ppt, pptx, xls
                                    // and xlsx.
                                    if (FileList[i].name.lowercase(Locale.getDefault()).endsWith(".pdf") || FileList[i].name.lowercase(Locale.getDefault()).endsWith(
                                            ".txt"
                                        ) || FileList[i].name.lowercase(Locale.getDefault()).endsWith(".zip") || FileList[i].name.lowercase(Locale.getDefault()).endsWith(
                                            ".rar"
                                        ) || FileList[i].name.lowercase(Locale.getDefault()).endsWith(".doc") || FileList[i].name.lowercase(Locale.getDefault()).endsWith(".docx") || FileList[i].name.lowercase(Locale.getDefault()).endsWith(".ppt") || FileList[i].name.lowercase(Locale.getDefault()).endsWith(
                                            ".pptx"
                                        ) || FileList[i].name.lowercase(Locale.getDefault()).endsWith(".xls") || FileList[i].name.lowercase(Locale.getDefault()).endsWith(".xlsx")
                                    ) {

                                        // Files of every accepted extension share one group per
                                        // folder here, so a folder's count mixes all ten
                                        // extensions.
                                        Log.d("temp", fileType)

                                        val strName = FileList[i].parent!!.substring(
                                            FileList[i].parent!!.lastIndexOf("/") + 1
                                        )
                                        if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                            folderName = strName
                                            modelFolders = Model()
                                            modelFolders?.directoryName =
                                                FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf(
                                                    "/"
                                                ) + 1)
                                            modelFolders?.directoryPath = FileList[i].parent
                                            modelFolders?.noOfFiles = 1
                                            listFolders.add(0, modelFolders!!)

                                        } else {
                                            modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                            modelFolders?.noOfFiles = modelFolders!!.noOfFiles + 1
                                        }


                                        val entityDocs = EntityDocs()

                                        entityDocs.documentName = FileList[i].name
                                        // filetype is stored as "all" here, so it does not record
                                        // which of the ten extensions matched.
                                        entityDocs.filetype = fileType
                                        entityDocs.documentPath = FileList[i].absolutePath

                                        Uri.fromFile(FileList[i])?.let {
                                            val kb = (FileList[i].length() / 1024).toString()
                                            entityDocs.sizeInKb = kb.toInt()

                                            if (entityDocs.sizeInKb!! < 1024) {
                                                entityDocs.fileSize = kb.toInt()
                                                entityDocs.sizeUnit = "Kb"
                                            } else {
                                                val mb = (kb.toInt() / 1024).toString()
                                                entityDocs.fileSize = mb.toInt()
                                                entityDocs.sizeUnit = "Mb"
                                            }
                                            val dateFormat =
                                                SimpleDateFormat("h:mm a dd MMMM yyyy")
                                            dateFormat.timeZone = TimeZone.getDefault()
                                            entityDocs.dateCreated =
                                                dateFormat.format(FileList[i].lastModified())
                                        }
                                        docList.add(entityDocs)


                                    }
                                } else {
                                    // The type "xlsx" also admits older .xls files, and "pptx"
                                    // below admits .ppt the same way.
                                    if (fileType == "xlsx") {
                                        if (FileList[i].name.lowercase(Locale.getDefault())
                                                .endsWith(".xls") || FileList[i].name.lowercase(
                                                Locale.getDefault()
                                            ).endsWith(".xlsx")
                                        ) {

                                            Log.d("temp", fileType)

                                            val strName = FileList[i].parent!!.substring(
                                                FileList[i].parent!!.lastIndexOf("/") + 1
                                            )
                                            if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                                folderName = strName
                                                modelFolders = Model()
                                                modelFolders?.directoryName =
                                                    FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf(
                                                        "/"
                                                    ) + 1)
                                                modelFolders?.directoryPath = FileList[i].parent
                                                modelFolders?.noOfFiles = 1
                                                listFolders.add(0, modelFolders!!)

                                            } else {
                                                modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                                modelFolders?.noOfFiles = modelFolders!!.noOfFiles + 1
                                            }


                                            val entityDocs = EntityDocs()

                                            entityDocs.documentName = FileList[i].name
                                            entityDocs.filetype = fileType
                                            entityDocs.documentPath = FileList[i].absolutePath

                                            Uri.fromFile(FileList[i])?.let {
                                                val kb = (FileList[i].length() / 1024).toString()
                                                entityDocs.sizeInKb = kb.toInt()

                                                if (entityDocs.sizeInKb!! < 1024) {
                                                    entityDocs.fileSize = kb.toInt()
                                                    entityDocs.sizeUnit = "Kb"
                                                } else {
                                                    val mb = (kb.toInt() / 1024).toString()
                                                    entityDocs.fileSize = mb.toInt()
                                                    entityDocs.sizeUnit = "Mb"
                                                }
                                                val dateFormat =
                                                    SimpleDateFormat("h:mm a dd MMMM yyyy")
                                                dateFormat.timeZone = TimeZone.getDefault()
                                                entityDocs.dateCreated =
                                                    dateFormat.format(FileList[i].lastModified())
                                            }
                                            docList.add(entityDocs)


                                        }
                                    } else {
                                        if (fileType == "pptx") {
                                            if (FileList[i].name.lowercase(Locale.getDefault())
                                                    .endsWith(".ppt") || FileList[i].name.lowercase(
                                                    Locale.getDefault()
                                                ).endsWith(".pptx")
                                            ) {

                                                Log.d("temp", fileType)

                                                val strName = FileList[i].parent!!.substring(
                                                    FileList[i].parent!!.lastIndexOf("/") + 1
                                                )
                                                if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                                    folderName = strName
                                                    modelFolders = Model()
                                                    modelFolders?.directoryName =
                                                        FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf(
                                                            "/"
                                                        ) + 1)
                                                    modelFolders?.directoryPath = FileList[i].parent
                                                    modelFolders?.noOfFiles = 1
                                                    listFolders.add(0, modelFolders!!)

                                                } else {
                                                    modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                                    modelFolders?.noOfFiles =
                                                        modelFolders!!.noOfFiles + 1
                                                }


                                                val entityDocs = EntityDocs()

                                                entityDocs.documentName = FileList[i].name
                                                entityDocs.filetype = fileType
                                                entityDocs.documentPath = FileList[i].absolutePath

                                                Uri.fromFile(FileList[i])?.let {
                                                    val kb = (FileList[i].length() / 1024).toString()
                                                    entityDocs.sizeInKb = kb.toInt()

                                                    if (entityDocs.sizeInKb!! < 1024) {
                                                        entityDocs.fileSize = kb.toInt()
                                                        entityDocs.sizeUnit = "Kb"
                                                    } else {
                                                        val mb = (kb.toInt() / 1024).toString()
                                                        entityDocs.fileSize = mb.toInt()
                                                        entityDocs.sizeUnit = "Mb"
                                                    }
                                                    val dateFormat =
                                                        SimpleDateFormat("h:mm a dd MMMM yyyy")
                                                    dateFormat.timeZone =
                                                        TimeZone.getDefault()
                                                    entityDocs.dateCreated =
                                                        dateFormat.format(FileList[i].lastModified())
                                                }
                                                docList.add(entityDocs)


                                            }
                                        } else {
                                            // zip and rar are the last two recognised types. Any
                                            // other fileType falls through every branch with
                                            // nothing matched.
                                            if (fileType == "zip") {

                                                if (FileList[i].name.lowercase(Locale.getDefault()).endsWith(".zip")) {

                                                    Log.d("temp", fileType)

                                                    val strName = FileList[i].parent!!.substring(
                                                        FileList[i].parent!!.lastIndexOf("/") + 1
                                                    )
                                                    if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                                        folderName = strName
                                                        modelFolders = Model()
                                                        modelFolders?.directoryName =
                                                            FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf(
                                                                "/"
                                                            ) + 1)
                                                        modelFolders?.directoryPath =
                                                            FileList[i].parent
                                                        modelFolders?.noOfFiles = 1
                                                        listFolders.add(0, modelFolders!!)

                                                    } else {
                                                        modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                                        modelFolders?.noOfFiles =
                                                            modelFolders!!.noOfFiles + 1
                                                    }


                                                    val entityDocs = EntityDocs()

                                                    entityDocs.documentName = FileList[i].name
                                                    entityDocs.filetype = fileType
                                                    entityDocs.documentPath =
                                                        FileList[i].absolutePath

                                                    Uri.fromFile(FileList[i])?.let {
                                                        val kb =
                                                            (FileList[i].length() / 1024).toString()
                                                        entityDocs.sizeInKb = kb.toInt()

                                                        if (entityDocs.sizeInKb!! < 1024) {
                                                            entityDocs.fileSize = kb.toInt()
                                                            entityDocs.sizeUnit = "Kb"
                                                        } else {
                                                            val mb = (kb.toInt() / 1024).toString()
                                                            entityDocs.fileSize = mb.toInt()
                                                            entityDocs.sizeUnit = "Mb"
                                                        }
                                                        val dateFormat =
                                                            SimpleDateFormat("h:mm a dd MMMM yyyy")
                                                        dateFormat.timeZone =
                                                            TimeZone.getDefault()
                                                        entityDocs.dateCreated =
                                                            dateFormat.format(FileList[i].lastModified())
                                                    }
                                                    docList.add(entityDocs)


                                                }
                                            } else {
                                                if (fileType == "rar") {

                                                    // This log runs for every non-directory file under
                                                    // "rar", before the extension test, whereas the
                                                    // other branches log only matches.
                                                    Log.d("temp-d", fileType)

                                                    if (FileList[i].name.lowercase(Locale.getDefault()).endsWith(".rar")) {

                                                        Log.d("temp", fileType)

                                                        val strName =
                                                            FileList[i].parent!!.substring(
                                                                FileList[i].parent!!.lastIndexOf("/") + 1
                                                            )
                                                        if (listFolders.none { it.directoryPath == FileList[i].parent }) {
                                                            folderName = strName
                                                            modelFolders = Model()
                                                            modelFolders?.directoryName =
                                                                FileList[i].parent!!.substring(FileList[i].parent!!.lastIndexOf(
                                                                    "/"
                                                                ) + 1)
                                                            modelFolders?.directoryPath =
                                                                FileList[i].parent
                                                            modelFolders?.noOfFiles = 1
                                                            listFolders.add(0, modelFolders!!)

                                                        } else {
                                                            modelFolders = listFolders.first { it.directoryPath == FileList[i].parent }
                                                            modelFolders?.noOfFiles =
                                                                modelFolders!!.noOfFiles + 1
                                                        }


                                                        val entityDocs = EntityDocs()

                                                        entityDocs.documentName = FileList[i].name
                                                        entityDocs.filetype = fileType
                                                        entityDocs.documentPath =
                                                            FileList[i].absolutePath

                                                        Uri.fromFile(FileList[i])?.let {
                                                            val kb =
                                                                (FileList[i].length() / 1024).toString()
                                                            entityDocs.sizeInKb = kb.toInt()

                                                            if (entityDocs.sizeInKb!! < 1024) {
                                                                entityDocs.fileSize = kb.toInt()
                                                                entityDocs.sizeUnit = "Kb"
                                                            } else {
                                                                val mb =
                                                                    (kb.toInt() / 1024).toString()
                                                                entityDocs.fileSize = mb.toInt()
                                                                entityDocs.sizeUnit = "Mb"
                                                            }
                                                            val dateFormat =
                                                                SimpleDateFormat("h:mm a dd MMMM yyyy")
                                                            dateFormat.timeZone =
                                                                TimeZone.getDefault()
                                                            entityDocs.dateCreated =
                                                                dateFormat.format(FileList[i].lastModified())
                                                        }
                                                        // This is the last of the eight parallel blocks.
                                                        // Each ends by appending its entry before the loop
                                                        // moves to the next item of the listing.
                                                        docList.add(entityDocs)


                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Being in the companion object, these holders outlive any single instance and are not cleared
     * when a ViewModel is cleared.
     */
    companion object {
        /**
         * Both LiveData holders live in the companion object, so every WordPresenter instance
         * shares them. Each executemain call replaces them, and observers attached to an earlier
         * object get only the result of the scan that made it.
         */
        private var dataSetFolders: MutableLiveData<List<Model>>? = null
        private var documentDataSet: MutableLiveData<List<EntityDocs>>? = null

    }

    /**
     * Before the first executemain this is an empty list. Any later executemain, on any instance,
     * replaces the object it returns.
     */
    fun getDocumentDataSet() = documentDataSet ?: MutableLiveData(emptyList())

    /**
     * Before the first executemain this is an empty list. Call it after executemain so the
     * observer attaches to the current LiveData.
     */
    fun getDirectoryDataSet(): LiveData<List<Model>> = dataSetFolders ?: MutableLiveData(emptyList())

}
