/*
 * Fills a popup menu row from a DailogueModel, reusing recycled rows, then hands the row on to
 * MenuBaseAdapter's getView.
 */
package com.syvonia.wordreader.alldocsreader.dailogue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skydoves.powermenu.MenuBaseAdapter
import com.syvonia.wordreader.alldocsreader.R

/**
 * Draws each DailogueModel of a CustomPowerMenu as an icon and a title.
 */
class DailogueAdapter : MenuBaseAdapter<DailogueModel>() {

    override fun getView(index: Int, view: View?, viewGroup: ViewGroup): View {
        // A recycled row is reused as it is; item_dailogue is inflated only when the list has
        // none, with attachToRoot false so the list adds the row itself.
        val row = view ?: LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_dailogue, viewGroup, false)
        val item = getItem(index) as DailogueModel
        row.findViewById<TextView>(R.id.tvDailogueTitle).text = item.title
        row.findViewById<ImageView>(R.id.ivDailogueIcon).setImageDrawable(item.icon)
        return super.getView(index, row, viewGroup)
    }
}
