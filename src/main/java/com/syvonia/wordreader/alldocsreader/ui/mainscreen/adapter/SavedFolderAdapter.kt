/*
 * Shows saved folder records in a RecyclerView. Each row displays the folder's name and item
 * count, a popup menu for renaming or deleting, and a highlight when selected. Rows bind straight
 * from directList. The rename and delete dialogs write through DbHelper in a coroutine on the main
 * dispatcher, then change that same list and redraw every row. Selection is kept apart from the
 * data in selectedIds, keyed by adapter position. The caller changes it with toggleSelection or
 * clearSelections and reads it back through selectedItemCount and selectedItems.
 */
package com.syvonia.wordreader.alldocsreader.ui.mainscreen.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityFolders
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * directList is held by reference, so renames and removals made here also appear in the caller's
 * list. context is cast to AppCompatActivity when the rename dialog is built, so it must be an
 * activity of that type.
 */
class SavedFolderAdapter(
    private val directList: MutableList<EntityFolders>, private val context: Context
) : RecyclerView.Adapter<SavedFolderAdapter.MyViewHolder>() {
    /**
     * Maps each selected position to true. Unselected positions are deleted rather than stored as
     * false, so size() equals the number of selected rows.
     */
    private val selectedIds: SparseBooleanArray = SparseBooleanArray()

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textPlayList: TextView = view.findViewById(R.id.tv_playlist_name)
        var textNoCount: TextView = view.findViewById(R.id.tv_videos_count)
        var thumbnail: ImageView = view.findViewById(R.id.video_thumb)
        var mainItem: View = view.findViewById(R.id.lyt_parent)
        var moreOptions: ImageView = view.findViewById(R.id.ivOption)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_playlist_vids, parent, false)


        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        holder.textPlayList.text = directList[position].playlistName
        // The count is shown with a fixed suffix; for example, noOfItems 3 gives "3 files".
        holder.textNoCount.text = directList[position].noOfItems.toString() + " files"

        // The click listener captures position at bind time. Ids 1 and 2 of the menu built here
        // are matched below to the rename and delete dialogs.
        holder.moreOptions.setOnClickListener { view: View? ->
            val contextThemeWrapper: Context = ContextThemeWrapper(context, R.style.PopupMenu)
            val popupMenu = PopupMenu(contextThemeWrapper, view!!)
            popupMenu.menu.add(0, 1, 1, "Update")
            popupMenu.menu.add(0, 2, 1, "Delete")
            popupMenu.show()
            popupMenu.setOnMenuItemClickListener { it: MenuItem ->
                when (it.itemId) {
                    1 -> {
                        updateSavedCollections(position);
                        return@setOnMenuItemClickListener true;
                    }

                    2 -> {
                        deleteSavedCollections(position);
                        return@setOnMenuItemClickListener true;
                    }
                }
                // Any other item id is also reported as handled.
                true
            }
        }

        // The highlight uses View.foreground on API 23 and above, where it exists, and the
        // background below that. The transparent branch clears any highlight a recycled view may
        // still carry.
        if (selectedIds[position, false]) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mainItem.foreground = ColorDrawable(
                    ContextCompat.getColor(
                        context, R.color.colorControlActivated
                    )
                )
            } else {
                holder.mainItem.setBackground(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context, R.color.colorControlActivated
                        )
                    )
                )
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.mainItem.foreground = ColorDrawable(
                    ContextCompat.getColor(
                        context, android.R.color.transparent
                    )
                )
            } else {
                holder.mainItem.setBackground(
                    ColorDrawable(
                        ContextCompat.getColor(
                            context, android.R.color.transparent
                        )
                    )
                )
            }
        }


    }

    override fun getItemCount(): Int = directList.size
    private fun updateSavedCollections(position: Int) {
        val folder: EntityFolders = directList[position]
        val builder = AlertDialog.Builder(context)
        val inflater = (context as AppCompatActivity).layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.edit_layout_alert_dialog, null)
        val editText: TextInputEditText = dialogLayout.findViewById(R.id.etCollectionUpdate)
        editText.setText(folder.playlistName)
        // Puts the cursor after the existing name. A null playlistName throws here.
        editText.setSelection(folder.playlistName!!.length)
        builder.setView(dialogLayout)
        builder.setPositiveButton(
            "Update"
        ) { dialog: DialogInterface?, id: Int ->
            CoroutineScope(Dispatchers.Main).launch {
                // Trimming with it <= ' ' strips spaces and control characters from both ends. A
                // name that is blank after trimming only shows a toast and changes nothing, while
                // the dialog still closes.
                if (editText.getText()!!
                        .toString().trim { it <= ' ' }.isEmpty()
                ) {
                    AppUtils.showToast(context, "Enter Collection Name")
                } else {
                    folder.playlistName = editText.getText().toString().trim { it <= ' ' }
                    DbHelper.upDateDirectoryName(
                        folder.playlistName, folder.id
                    )


                    directList[position].playlistName = folder.playlistName
                    // Redraws every row, not just the renamed one, so the new name replaces the
                    // old text.
                    notifyDataSetChanged()
                }
            }

        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog: DialogInterface, id: Int -> }.show()
    }

    private fun deleteSavedCollections(position: Int) {
        val folder: EntityFolders = directList[position]
        val builder: androidx.appcompat.app.AlertDialog.Builder =
            androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setCancelable(true)
        builder.setTitle("Delete folder")
        builder.setMessage("Are you sure?")
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialog: DialogInterface?, which: Int ->
            CoroutineScope(Dispatchers.Main).launch {
                // Removes the record by id first, then drops the row at the position captured when
                // the menu was opened.
                DbHelper.removeDirectory(folder.id)
                directList.removeAt(position)
                notifyDataSetChanged()
            }
        }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
        }
        builder.create().show()
    }


    /**
     * Flips one position and redraws only that row. For example, toggling 2 twice leaves
     * selectedIds without key 2.
     */
    fun toggleSelection(pos: Int) {
        if (selectedIds[pos, false]) {


            selectedIds.delete(pos)
        } else {


            selectedIds.put(pos, true)
        }
        notifyItemChanged(pos)
    }

    /**
     * Empties the selection and redraws every row, so each bind sets a transparent overlay.
     */
    fun clearSelections() {


        selectedIds.clear()


        notifyDataSetChanged()
    }

    /**
     * Counts selected rows, because only selected positions are stored.
     */
    val selectedItemCount: Int
        get() = selectedIds.size()

    /**
     * Copies the selected positions in ascending key order, since SparseBooleanArray keeps its
     * keys sorted. For example, selecting 5 and then 1 yields [1, 5].
     */
    val selectedItems: List<Int>
        get() {
            val items: MutableList<Int> =
                ArrayList(selectedIds.size())
            var i = 0
            val len = selectedIds.size()
            while (i < len) {
                items.add(selectedIds.keyAt(i))
                i++
            }
            return items
        }
}
