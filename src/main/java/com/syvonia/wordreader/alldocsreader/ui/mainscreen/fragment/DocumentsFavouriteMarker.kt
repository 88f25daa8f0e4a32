/*
 * Reloads the stored favourite names into the fragment and sets isFavourite on each document whose
 * name matches, while the others keep their flag.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper

class DocumentsFavouriteMarker(private val documents: Documents) {
    suspend fun execute(){
        documents.favouriteList = DbHelper.getStringFavDocList()?.toMutableList()
        for (i in 0 until documents.documentList.size) {
            if (documents.favouriteList!!.contains(documents.documentList[i]?.documentName)) documents.documentList[i]?.isFavourite =
                true
        }


    }

}
