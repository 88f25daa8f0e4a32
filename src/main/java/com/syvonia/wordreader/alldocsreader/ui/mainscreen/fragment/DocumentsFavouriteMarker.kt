package com.syvonia.wordreader.alldocsreader.ui.mainscreen.fragment

import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper

class DocumentsFavouriteMarker(private val documents: Documents) {
    suspend fun execute(){
        // An entry is a favourite when its name is in the stored favourites. The flag is set
        // both ways, since a shown entry may have been removed from the favourites elsewhere.
        documents.favouriteList = DbHelper.getStringFavDocList()?.toMutableList()
        for (i in 0 until documents.documentList.size) {
            documents.documentList[i]?.isFavourite =
                documents.favouriteList!!.contains(documents.documentList[i]?.documentName)
        }


    }

}
