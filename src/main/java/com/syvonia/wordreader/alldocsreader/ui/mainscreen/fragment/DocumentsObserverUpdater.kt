/*
 * Rebuilds the fragment's document list from each emitted list of entities: the list is replaced,
 * sorted with the newest first, and every entry's favourite flag is recomputed. A fresh
 * DocumentsAdapter is then bound to the recycler view with a matching layout manager, either a
 * two-column grid or a vertical list depending on isGrid, and the not-found layout is hidden.
 * Unlike DocumentsDbFetcher, nothing here catches a date that fails to parse or a null favourites
 * list.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter.DocumentsAdapter

import java.text.SimpleDateFormat

class DocumentsObserverUpdater(
    private val documents: Documents,
    private val documentModels: List<EntityDocs>
) {
    suspend fun execute() {
        //Observer for list of entity docs
        documents.documentList.clear()
        // Because the list was cleared first, each emission replaces the earlier contents instead
        // of adding to them.
        documents.documentList.addAll(documentModels)
        val format = SimpleDateFormat("h:mm a dd MMMM yyyy")
        /*
                sort documents by their creation date
                */
        documents.documentList.sortWith(SubscribedDocsDateComparator(format))
        // Favourites are read again on every emission, and each entry's flag follows them.
        documents.favouriteList = DbHelper.getStringFavDocList()?.toMutableList()
        for (i in 0 until documents.documentList.size) {
            // Assigning the result, rather than only setting true, clears the flag on any document
            // no longer among the favourites.
            documents.documentList[i]!!.isFavourite = documents.favouriteList!!.contains(documents.documentList[i]!!.documentName)
        }
        // The grid path passes true as the adapter's third argument, and the list path passes
        // false.
        if (documents.isGrid) {
            documents.hFragmentDocumentsMainBinding.rvDocument
                .layoutManager = GridLayoutManager(
                documents.requireContext(),
                2
            )
            documents.adapterDocuments = DocumentsAdapter(
                documents.context!!,
                documents.documentList,
                true,
                documents.type!!,
                documents.requireActivity(),
                documents.childFragmentManager
            )
            documents.hFragmentDocumentsMainBinding.rvDocument
                .adapter = documents.adapterDocuments
            documents.adapterDocuments.hSetupCallback(documents)
        } else {
            documents.hFragmentDocumentsMainBinding.rvDocument
                .layoutManager = LinearLayoutManager(documents.activity)
            documents.adapterDocuments = DocumentsAdapter(
                documents.context!!,
                documents.documentList,
                false,
                documents.type!!,
                documents.requireActivity(),
                documents.childFragmentManager
            )
            // The list path sets the callback before attaching the adapter, while the grid path
            // does it after, and both finish within this call.
            documents.adapterDocuments.hSetupCallback(documents)
            documents.hFragmentDocumentsMainBinding.rvDocument
                .adapter = documents.adapterDocuments
        }
        documents.hFragmentDocumentsMainBinding.layoutNotfound.visibility = View.GONE
    }


}
