/*
 * Renames a listed document on disk to the text typed in the EditText, keeping the old extension,
 * then updates the stored row and the in-memory model so the list redraws. A blank name, a clash
 * with an existing file or a failed disk rename stops it before the database is touched. Any
 * exception is swallowed, and the keyboard toggle at the end runs in every case.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils

import java.io.File

import timber.log.Timber

suspend fun DocumentsAdapter.renameDocument(position: Int, etFileName: EditText, model: EntityDocs, inputMethodManager: InputMethodManager) {

    try
    {
        // A null entry at this position does nothing except the keyboard toggle below.
        if (filterList[position] != null)
        {
            var newFileName: String = etFileName.text.toString()
            var oldFileName = ""

            // Trimming drops spaces and control characters, so "   " counts as empty, but the
            // untrimmed text is what becomes the name.
            if (etFileName.text.toString().trim { it <= ' ' }.isEmpty())
            {
                AppUtils.showToast(context, "Enter File Name");
            }
            else
            {
                // keep the original file extension
                val documentName = model.documentName!!

                // The old extension is checked in this order and appended, so "report.docx" with
                // input "notes" becomes "notes.docx"; an extension not listed here gets nothing
                // appended.
                if (documentName.endsWith(".pdf")) newFileName += ".pdf"
                else if (documentName.endsWith(".doc")) newFileName += ".doc"
                else if (documentName.endsWith(".docx")) newFileName += ".docx"
                else if (documentName.endsWith(".ppt")) newFileName += ".ppt"
                else if (documentName.endsWith(".pptx")) newFileName += ".pptx"
                else if (documentName.endsWith(".txt")) newFileName += ".txt"
                else if (documentName.endsWith(".zip")) newFileName += ".zip"
                else if (documentName.endsWith(".rar")) newFileName += ".rar"
                else if (documentName.endsWith(".xls")) newFileName += ".xls"
                else if (documentName.endsWith(".xlsx")) newFileName += ".xlsx"

                // The duplicate lookup is the new name, with its extension, in the document's own
                // folder: renameTo would replace a file already there.
                val existing = File(File(model.documentPath!!).parent, newFileName)

                if (existing.exists()) {
                    Toast.makeText(context, "File already exist with the same name", Toast.LENGTH_SHORT).show()
                    // Reopens the rename dialog so the user can choose another name.
                    renameDialog(position)
                } else {

                    val path = model.documentPath!!
                    // A path with no "/" gives -1, so substring throws and the catch below ends
                    // the rename.
                    val endIndex: Int = path.lastIndexOf("/")
                    // get the path without file name
                    val folderPath = path.substring(0,endIndex)

                    oldFileName = model.documentName!!
                    val oldfile = File("$folderPath/", oldFileName)
                    val newFile = File("$folderPath/", newFileName)

                    Timber.d(oldFileName)
                    Timber.d(newFileName)

                    // rename the file to the new name
                    val renamed = oldfile.renameTo(newFile)

                    // renameTo reports failure by returning false rather than throwing.
                    if (!renamed) {
                        AppUtils.showToast(context, "File failed to rename")
                    }
                    else{
                        // The database and list change only after the disk rename succeeded.
                        // The stored row is found by its path: a scanned document has no id.
                        DbHelper.updateDocsName(newFileName, path)
                        // Both updates find the row by the old path, so the name update must come
                        // before the path is changed.
                        DbHelper.updatePath("$folderPath/$newFileName", path)
                        model.documentName = newFileName
                        model.documentPath = "$folderPath/$newFileName"
                        notifyDataSetChanged()
                        AppUtils.showToast(context, "File Renamed");
                    }
                }
            }
        }
    }
    catch (ignored: Exception){}

    // Runs after success, failure or a swallowed exception alike.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

}
