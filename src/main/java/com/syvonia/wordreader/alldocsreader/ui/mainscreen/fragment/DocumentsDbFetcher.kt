/*
 * Adds the given document entities to the fragment's document list, sorts them by creation date
 * with the oldest first, and flags each entry whose name is among the stored favourites. It then
 * hides the loading and empty views and binds a new list adapter to the recycler view. All of this
 * state lives on the Documents fragment that execute reads and writes directly.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.view.View

import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter

import java.text.SimpleDateFormat

import timber.log.Timber

class DocumentsDbFetcher(
    private val documents: Documents,
    private val documentModels: List<EntityDocs>
) {
    suspend fun execute() {
        try {
            // Entries are added to whatever the list already holds, because nothing clears it
            // first.
            documents.documentList.addAll(documentModels)
            if (documents.documentList.size > 0) {
                // The pattern's month and AM/PM words follow the default locale, so stored dates
                // must use the same wording to parse.
                val format = SimpleDateFormat("h:mm a dd MMMM yyyy")
                documents.documentList.sortWith(FetchedDocsDateComparator(format))
            }
            // A null favourites result makes the !! below throw, which sends control to the catch
            // block.
            documents.favouriteList = DbHelper.getStringFavDocList()?.toMutableList()
            for (i in 0 until documents.documentList.size) {
                // Only matches are set to true, and a document whose name is not a favourite keeps
                // its current flag.
                if (documents.favouriteList!!.contains(documents.documentList[i]!!.documentName)) documents.documentList[i]!!.isFavourite =
                    true
            }


            documents.hFragmentDocumentsMainBinding.progressBar.visibility = View.GONE
            documents.hFragmentDocumentsMainBinding.swipeContainer.isRefreshing = false
            // The third argument is false, the same value the list layout path of
            // DocumentsObserverUpdater passes.
            documents.adapterDocuments = DocumentsAdapter(
                documents.context!!,
                documents.documentList,
                false,
                documents.type!!,
                documents.requireActivity(),
                documents.childFragmentManager
            )
            documents.hFragmentDocumentsMainBinding.rvDocument.adapter =
                documents.adapterDocuments
            // The callback is set on the adapter just created, with the fragment itself as the
            // target.
            documents.adapterDocuments.hSetupCallback(documents)

            documents.hFragmentDocumentsMainBinding.layoutNotfound.visibility = View.GONE
        } catch (e: Exception) {
            // A failure, such as a date that fails to parse, is logged; the list the adapter holds
            // is then shown as it stands, and the progress bar and refresh indicator end.
            Timber.e("onRefresh: $e")
            documents.hFragmentDocumentsMainBinding.progressBar.visibility = View.GONE
            documents.hFragmentDocumentsMainBinding.swipeContainer.isRefreshing = false
            documents.adapterDocuments.notifyDataSetChanged()
        }
    }
}
