/*
 * Scans device storage for files of one selected kind and publishes them through LiveData, both as
 * a flat list and grouped by the folder that holds them. documentUtils stores the kind and the
 * context, makes fresh lists and LiveData holders, and then calls execute. execute launches on the
 * main dispatcher, moves to the IO dispatcher for the recursive walk, and returns to the main
 * thread to post both lists. The walk adds one EntityDocs to docList for each match, and one
 * counted Model to listFolders for each folder that holds matches. The shared holders in the
 * companion are what docSets and directoryDataSet return, while each instance posts only into the
 * holders its own call created.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own coroutine scope, so each coroutine started by execute is a child of job and
 * stops when cancel is called.
 */
class AllDocs : CoroutineScope {

    /**
     * Parent of every coroutine that execute launches. Once cancelled it stays cancelled, so any
     * later launch on this instance starts already cancelled and never runs its body.
     */
    private val job = Job()

    /**
     * Main is the base dispatcher so that the setValue calls in onPostExecute run on the main
     * thread, as LiveData requires; only the walk is moved to IO.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * The walk itself never checks for cancellation, so a cancelled scan still finishes its
     * traversal; the delay and the end of withContext then throw, and nothing is posted.
     */
    fun cancel() {
        job.cancel()
    }

    /**
     * Runs first inside the launched coroutine, on the main thread, before the walk starts; its
     * body is empty.
     */
    private fun onPreExecute() {
        // Perform any pre-execution tasks here if needed.
    }

    /**
     * Keeps all disk access off the main thread. The returned string goes to onPostExecute, which
     * does not read it.
     */
    private suspend fun doInBackground(): String {
        return withContext(Dispatchers.IO) {
            // Each entry is used as a path string. Roots that do not exist are skipped, and an
            // empty result means nothing is walked and both lists are posted empty.
            val storageDirectories = StoreUtils.getStorageDirectories(context)
            for (i in storageDirectories.indices) {
                val file = File(storageDirectories[i])
                if (file.exists()) {
                    // Roots are walked one after another, all into the same two lists.
                    searchDocumentDirectories(file)
                }
            }
            // Wait one second before handing the result back
            delay(1000)
            "SomeResult"
        }
    }

    /**
     * Runs on the main thread only after withContext has returned, so the walk has stopped
     * touching the lists before they are posted.
     */
    private fun onPostExecute(result: String) {
        // Publish the collected folders and documents
        folders!!.setValue(listFolders)
        // documents and folders are this instance's own holders. If another documentUtils call has
        // replaced the shared holders since, observers that read docSets or directoryDataSet after
        // that call do not receive this result.
        documents!!.setValue(docList)
    }

    /**
     * Depth-first walk: each subdirectory is walked in full at the point where it appears in the
     * listing, before the rest of its parent's entries.
     */
    private fun searchDocumentDirectories(directory: File) {
        // listFiles gives null when the path cannot be listed, and that directory is skipped
        // together with everything below it.
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    // Recursion depth follows folder nesting, and each level keeps its own listing
                    // while its subfolders are walked.
                    searchDocumentDirectories(file)
                } else {
                    // fileType selects one extension set for the whole run. Any other value
                    // matches nothing, and both lists are then published empty.
                    if (fileType == "doc") {
                        // Lowercasing makes the extension test case-insensitive, so "Report.DOCX"
                        // matches.
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // Only the end of the name is tested. A directory named "x.doc" never
                        // reaches this test, because directories take the recursive branch.
                        if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            // Keeps only the last path segment: a parent of
                            // "/storage/emulated/0/Download" gives "Download". With no slash,
                            // lastIndexOf is -1 and the whole string is kept.
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            // A match joins the group whose path is its own folder's full path,
                            // wherever that group was made in the walk. A folder whose matches are
                            // not consecutive keeps one entry, and two different folders with the
                            // same name keep one each.
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                // folderName and modelFolders are fields, so after the walk they
                                // hold the name of the last group created and the last group
                                // touched.
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                // A new group starts at one because its first match creates it.
                                modelFolders!!.noOfFiles = 1
                                // Each new folder goes to the front, so the published list runs
                                // from the last folder found to the first.
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                // Reuses the group found by its path and raises its count.
                                // noOfFiles therefore counts only the matches directly inside that
                                // folder, not those in its subfolders.
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            // One entry for each matched file, holding its name, its absolute path
                            // and the selected type.
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            // filetype records the selector, not the file's own extension.
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                // Integer division truncates: 1,500 bytes gives 1 Kb, and anything
                                // under 1,024 bytes gives 0.
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                // sizeInKb always holds the Kb figure, while fileSize and sizeUnit
                                // hold the value meant for display.
                                modelDocs.sizeInKb = sizeInKb
                                // Example: 500,000 bytes is 488 Kb and stays in Kb; 1,500,000
                                // bytes is 1,464 Kb, which reaches 1,024 and becomes Mb.
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    // A second truncating division, so 1,464 Kb shows as 1 Mb and
                                    // 2,047 Kb also shows as 1 Mb.
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                // The pattern gives a 12-hour time with an AM/PM marker, then the
                                // day, the full month name and the four-digit year. Month names
                                // and the marker follow the default locale.
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                // The last-modified time is rendered in the device time zone.
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            // docList keeps walk order, unlike listFolders, which receives new
                            // groups at the front.
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "pdf") {
                        // Same steps as the doc branch, with the single extension ".pdf".
                        val fileName = file.name.lowercase(Locale.getDefault())
                        if (fileName.endsWith(".pdf")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            // Within one run only one branch ever matches, because fileType does
                            // not change during the walk, so each group holds files of one
                            // selector.
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "txt") {
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // Only names ending in ".txt" match.
                        if (fileName.endsWith(".txt")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "all") {
                        // The "all" set covers ten extensions, so one folder's count mixes every
                        // kind found there.
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // ".ppt" is in this set too, as in the "pptx" branch.
                        if (fileName.endsWith(".pdf") || fileName.endsWith(".txt") || fileName.endsWith(".zip") || fileName.endsWith(".rar") || fileName.endsWith(
                                ".doc"
                            ) || fileName.endsWith(".docx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(
                                ".xls"
                            ) || fileName.endsWith(".xlsx")
                        ) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            // In this branch every entry's filetype is "all", whatever its
                            // extension.
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "xlsx") {
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // The "xlsx" selector matches names ending in ".xls" as well as ".xlsx".
                        if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "pptx") {
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // The "pptx" selector matches names ending in ".ppt" as well as ".pptx".
                        if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "zip") {
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // Only ".zip" matches here; ".rar" has its own selector.
                        if (fileName.endsWith(".zip")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            // These assignments come in a different order from the other branches,
                            // but the resulting entry is the same.
                            modelDocs.filetype = fileType
                            modelDocs.documentPath = file.absolutePath
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    } else if (fileType == "rar") {
                        // Unlike the other branches, this logs under "temp-d" for every file the
                        // walk reaches, before the extension test, so a large tree writes one line
                        // per file.
                        Log.d("temp-d", fileType)
                        val fileName = file.name.lowercase(Locale.getDefault())
                        // Only ".rar" names go on to be grouped and listed.
                        if (fileName.endsWith(".rar")) {
                            Log.d("temp", fileType)
                            var folderPath = file.parent
                            folderPath = folderPath!!.substring(folderPath.lastIndexOf("/") + 1)
                            if (listFolders!!.none { it.directoryPath == file.parent }) {
                                folderName = folderPath
                                modelFolders = Model()
                                modelFolders!!.directoryName = folderName
                                modelFolders!!.directoryPath = file.parent
                                modelFolders!!.noOfFiles = 1
                                listFolders!!.add(0, modelFolders!!)
                            } else {
                                modelFolders = listFolders!!.first { it.directoryPath == file.parent }
                                modelFolders!!.noOfFiles = modelFolders!!.noOfFiles + 1
                            }
                            val modelDocs = EntityDocs()
                            modelDocs.documentName = file.name
                            modelDocs.documentPath = file.absolutePath
                            modelDocs.filetype = fileType
                            if (Uri.fromFile(file) != null) {
                                val sizeInKb = (file.length() / 1024).toString().toInt()
                                modelDocs.sizeInKb = sizeInKb
                                if (sizeInKb < 1024) {
                                    modelDocs.fileSize = sizeInKb
                                    modelDocs.sizeUnit = "Kb"
                                } else {
                                    modelDocs.fileSize = sizeInKb / 1024
                                    modelDocs.sizeUnit = "Mb"
                                }
                                val sfmt = SimpleDateFormat("h:mm a dd MMMM yyyy")
                                sfmt.timeZone = TimeZone.getDefault()
                                modelDocs.dateCreated = sfmt.format(Date(file.lastModified()))
                            }
                            docList!!.add(modelDocs)
                        }
                    }
                }
            }
        }
    }


    /**
     * These holders live as long as the class is loaded and belong to no single instance.
     */
    companion object {
        /**
         * Shared by every instance. Each documentUtils call replaces both, so any AllDocs reads
         * the LiveData of the most recent call, and observers of a replaced object get only the
         * result of the scan that made it.
         */
        private var dataSetFolders: MutableLiveData<List<Model>>? = null

        /**
         * Replaced together with dataSetFolders by each documentUtils call.
         */
        private var documentDataSet: MutableLiveData<List<EntityDocs>>? = null
    }

    /**
     * Returns the documents holder made by the latest documentUtils call of any instance. Before
     * any call the holder is null, and the !! throws a NullPointerException.
     */
    val docSets: LiveData<List<EntityDocs>>
        get() {
            return documentDataSet!!
        }

    /**
     * Same rule as docSets, for the folder groups.
     */
    val directoryDataSet: LiveData<List<Model>>
        get() {
            return dataSetFolders!!
        }

    /**
     * Passed to StoreUtils.getStorageDirectories at the start of each walk.
     */
    private lateinit var context: Context
    /**
     * Compared with fixed strings for every file. Only "doc", "pdf", "txt", "all", "xlsx", "pptx",
     * "zip" and "rar" select a branch, and the comparison is case-sensitive.
     */
    private lateinit var fileType: String
    /**
     * Written only when a new group is created; it is not read back to decide anything.
     */
    private var folderName = ""
    /**
     * Points at the group that the current match was just added to or counted in.
     */
    private var modelFolders: Model? = null
    /**
     * One Model for each distinct parent path that holds a match, newest first.
     */
    private var listFolders: ArrayList<Model>? = null
    /**
     * One entry for each matched file, in walk order.
     */
    private var docList: ArrayList<EntityDocs>? = null
    /**
     * The LiveData that this instance's last documentUtils made. Its scan publishes into these,
     * even after another instance has replaced the shared holders.
     */
    private var folders: MutableLiveData<List<Model>>? = null
    private var documents: MutableLiveData<List<EntityDocs>>? = null


    /**
     * Resets the collected lists and the shared LiveData. A match finds its group by its folder's
     * path, so nothing of an earlier run on the same instance carries into the grouping. The type
     * and context must be stored before execute, since the lateinit fields are read during the
     * walk.
     */
    fun documentUtils(type: String, context: Context) {
        // Read later, during the walk, by every file test.
        fileType = type
        documentDataSet = MutableLiveData()
        dataSetFolders = MutableLiveData()
        // The holders are made before folders and documents point at them, so this instance posts
        // into the same holders that docSets and directoryDataSet now return.
        folders = dataSetFolders
        documents = documentDataSet
        this.context = context
        // Fresh lists for each call. The lists from an earlier call remain the values already
        // posted to that call's holders.
        docList = java.util.ArrayList()
        listFolders = java.util.ArrayList()
        // Starts the scan and returns at once. The Job is not kept here, so cancel is the way to
        // stop it.
        execute()
    }

    /**
     * Runs one scan into the current lists. Calling it again without documentUtils walks into the
     * same lists, so every match is added a second time and each folder count rises again.
     */
    fun execute(): Job {
        // launch returns at once. The body runs on the main dispatcher, suspends while the IO walk
        // runs, then resumes on main.
        return launch {
            onPreExecute()
            // doInBackground must finish before onPostExecute is called, so posting happens only
            // after the whole walk and the one-second delay. If the job is cancelled, the
            // CancellationException skips posting.
            onPostExecute(doInBackground())
        }
    }
}
