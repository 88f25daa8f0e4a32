/*
 * Flips a document's favourite flag after making sure it has a database row. A row found by the
 * document's name gets its time refreshed and its id copied to the model; otherwise the model is
 * inserted and takes the new row id. Then the dialog closes, the new flag is stored by id and the
 * list redraws.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter

import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils

suspend fun DocumentsAdapter.toggleFavourite(position: Int, model: EntityDocs) {

    val doc = DbHelper.getDoc(filterList[position]!!.documentName)
    if (doc != null){
        model.id = doc.id
        DbHelper.updateTime(System.currentTimeMillis(),model.id.toLong())
    }else{
        filterList[position]!!.time = System.currentTimeMillis()
        val rowId = DbHelper.insertDocs(model)
        // A null or non-positive insert result leaves model.id unchanged, and the favourite update
        // below still uses it.
        if (rowId != null && rowId > 0) {
            model.id = rowId.toInt()
        }
    }


    if(!model.isFavourite)
    {
        alertDialog!!.dismiss()
        DbHelper.updateFavouriteDoc(true,model.id)
        model.isFavourite = true
        AppUtils.showToast(context, "Added to favourites")
        notifyDataSetChanged()
    }
    else
    {
        alertDialog!!.dismiss()
        DbHelper.updateFavouriteDoc(false,model.id)
        model.isFavourite = false
        AppUtils.showToast(context, "Removed from favourites")
        notifyDataSetChanged()
    }
}
