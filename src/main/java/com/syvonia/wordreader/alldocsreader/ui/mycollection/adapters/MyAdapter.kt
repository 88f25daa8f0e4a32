/*
 * Shows a list of cropped document images, one row each with a title and a rounded thumbnail, in a
 * RecyclerView. Tapping a thumbnail opens PreviewImage, and each row's option icon opens a popup
 * to rename, share or delete the image. Multi-selection is kept in a SparseBooleanArray keyed by
 * adapter position: toggleSelection and clearSelections change it, and onBindViewHolder paints the
 * highlight from it. Delete and rename call DbHelper inside coroutines on the main dispatcher,
 * then change the list passed to the constructor in place and rebind every row.
 */
package com.syvonia.wordreader.alldocsreader.ui.mycollection.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.powermenu.CustomPowerMenu
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.dailogue.DailogueAdapter
import com.syvonia.wordreader.alldocsreader.dailogue.DailogueModel
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityCropped
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage
import com.syvonia.wordreader.alldocsreader.wordutilities.AppUtils
import com.syvonia.wordreader.alldocsreader.wordutilities.ImageUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The list is used as given. Delete casts it to MutableList at runtime and removes from it, and
 * rename assigns titles on its elements. mContext must be an AppCompatActivity, because the
 * preview and rename paths cast it to one.
 */
class MyAdapter( val mContext: Context,  val dataListCropped: List<EntityCropped>,var activity: Activity) : RecyclerView.Adapter<MyAdapter.MyViewHolder>()  {

    /**
     * Reassigned on every option-icon click. The menu's click listener reads this field to dismiss
     * the menu, and by the time an item is clicked the field already holds the menu that was
     * built.
     */
    private lateinit var customPowerMenu: CustomPowerMenu<*, *>
    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Keys are adapter positions. Only true values are ever stored, because unselecting deletes
     * the key, so size() is the number of selected rows.
     */
    private val selected_items: SparseBooleanArray
    init {
        selected_items = SparseBooleanArray()
    }
    companion object {
        /**
         * Shared by every instance through the companion object. This class only reads it: while
         * it is true, thumbnail taps do not open the preview.
         */
        var isChecked = false
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View = layoutInflater.inflate(R.layout.layout_videos, parent, false)
        return MyViewHolder(v)
    }

    public override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val current =  dataListCropped!![position]
        holder.tvPlayList.setText( current.title)
        // Loads imagePath as a bitmap into a target built by ImageUtils, which applies a corner
        // radius of 10f.
        Glide.with(mContext)
            .asBitmap()
            .load(current.imagePath)
            .into(
                ImageUtils.getRoundedImageTarget(
                    mContext,
                    holder.ivThumb,
                    10f
                )
        )
        // The position is captured when the row is bound. A full rebind after a delete or rename
        // refreshes it.
        holder.ivThumb.setOnClickListener(View.OnClickListener { view: View? ->
            if (!isChecked) {
                photoViewIntent(position)
            }
        })
        // A new menu is built on each click. The indices 0, 1 and 2 in the listener follow the
        // addItem order: Rename, Share, Delete.
        holder.ivOption.setOnClickListener { v ->
            customPowerMenu = CustomPowerMenu.Builder<DailogueModel, DailogueAdapter>(mContext, DailogueAdapter())
                .addItem(
                    DailogueModel(
                        "Rename",
                        ContextCompat.getDrawable(mContext, R.drawable.icon_popup_edit)
                    )
                )
                .addItem(
                    DailogueModel(
                        "Share",
                        ContextCompat.getDrawable(mContext, R.drawable.ic_share_black_24dp_24dp)
                    )
                )
                .addItem(
                    DailogueModel(
                        "Delete",
                        ContextCompat.getDrawable(mContext, R.drawable.icon_popup_delete)
                    )
                )
                .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                .setWidth(500)
                .setOnMenuItemClickListener(OnMenuItemClickListener<DailogueModel> { index: Int, item: DailogueModel? ->
                    when (index) {
                        // The menu is dismissed first, so it is closed before the rename dialog,
                        // share chooser or delete dialog appears.
                        0 -> {
                            customPowerMenu.dismiss()
                            renamePhoto(position)
                        }
                        1 -> {
                            customPowerMenu.dismiss()
                            sharePhoto(position)
                        }
                        2 -> {
                            customPowerMenu.dismiss()
                            deletePhoto(position)
                        }
                    }
                })
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .build()
            customPowerMenu.showAsDropDown(v)
        }

        // change the background color of the selected items in list view
        if (selected_items[position, false]) {
            // From API 23 the highlight goes on the foreground and the row's own background is
            // kept. Below that, the background itself is replaced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.itemView.foreground =
                    ColorDrawable(ContextCompat.getColor(mContext, R.color.colorControlActivated))
            } else {
                holder.itemView.background =
                    ColorDrawable(ContextCompat.getColor(mContext, R.color.colorControlActivated))
            }
        } else {
            // Unselected rows are reset to transparent, so a recycled holder does not keep a
            // highlight from an earlier bind.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.itemView.foreground =
                    ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent))
            } else {
                holder.itemView.background =
                    ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent))
            }
        }
    }

    override fun getItemCount(): Int {
        return dataListCropped.size
    }

    //  Method to toggle the selection of the list view items
    fun toggleSelection(pos: Int) {
        // If position 3 is unselected, the first call stores 3→true and a second call deletes the
        // key. notifyItemChanged then rebinds only that row to repaint its highlight.
        if (selected_items[pos, false]) {
            selected_items.delete(pos)
        } else {
            selected_items.put(pos, true)
        }
        notifyItemChanged(pos)
    }

    //  clear the selection state
    fun clearSelections() {
        // Every row may have been highlighted, so clearing triggers a full rebind rather than
        // per-item updates.
        selected_items.clear()
        adapterNotify()
    }

    //  count the selected items
    val selectedItemCount: Int get() {
        return selected_items.size()
    }

    //  returns a list of selected indices
    val selectedItems: List<Int> get() {
        // SparseBooleanArray keeps its keys sorted, so the returned positions are in ascending
        // order, for example [1, 4, 7].
        val items = ArrayList<Int>(selected_items.size())
        for (i in 0 until selected_items.size()) {
            items.add(selected_items.keyAt(i))
        }
        return items
    }

    private fun sharePhoto(position: Int) {
        try {
            val share = Intent(Intent.ACTION_SEND)

            // The authority packageName + ".provider" has to match a FileProvider declared for
            // this app. A path it does not cover, or a null imagePath, throws, and the catch below
            // prints the error and no chooser is shown.
            val fileUri =
                FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", File(
                    dataListCropped[position].imagePath!!
                ))
            // Uses a generic binary MIME type, so the chooser offers apps that accept any stream.
            // The Play Store link for this package goes along as the text extra.
            share.type = "application/octet-stream"
            share.putExtra(Intent.EXTRA_STREAM, fileUri)
            share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mContext.packageName)
            mContext.startActivity(
                Intent.createChooser(share, "Share File")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun photoViewIntent(position: Int) {
        // PreviewImage receives the path and title under the keys "imagePath" and "imgname". The
        // host activity gets the result with request code 1122.
        val intent = Intent(mContext, PreviewImage::class.java)
        intent.putExtra("imagePath", dataListCropped[position].imagePath)
        intent.putExtra("imgname", dataListCropped[position].title)
        (mContext as AppCompatActivity).startActivityForResult(intent, 1122)
    }

    private fun deletePhoto(position: Int) {
        val fancyDialog: FancyAlertDialog = FancyAlertDialog.Builder(mContext)
            .setTextTitle("DELETE FILE?")
            .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILE?")
            .setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_all_docs))
            .setNegativeColor(R.color.colorPrimary)
            .setNegativeButtonText("Cancel")
            .setOnNegativeClicked { _, dialog ->
                dialog.dismiss()
            }
            .setPositiveButtonText("Delete")
            .setPositiveColor(R.color.red_color_picker)
            .setOnPositiveClicked { _, dialog ->
                CoroutineScope(Dispatchers.Main).launch{
                    // The database row is deleted before the file. If either step throws, the
                    // coroutine returns before the list is touched, so the row stays on screen. A
                    // false result from File.delete is not checked.
                    try {
                        dialog.dismiss()
                        if(dataListCropped[position] == null){
                            return@launch
                        }
                        val id = dataListCropped[position].id
                        DbHelper.deleteSingleCroppedDoc(id)
                        File(dataListCropped[position].imagePath).delete()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@launch
                    }


                    // List removal has its own try. A failed cast or removal is only printed, and
                    // by that point the database row and the file have already been deleted.
                    try {
                        (dataListCropped as MutableList<EntityCropped>).removeAt(position)
                        // A full rebind rather than notifyItemRemoved, so every remaining row's
                        // listeners capture their shifted positions again.
                        adapterNotify()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            .build()

        fancyDialog.show()

    }

    /**
     * Shared refresh used by clearSelections, delete and rename. It rebinds every row.
     */
    internal fun adapterNotify() {
        notifyDataSetChanged()
    }

    public override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type. RecyclerView pools holders by type, so a holder is
        // reused only for the same position. onCreateViewHolder ignores the type and inflates the
        // same layout each time.
        return position
    }


    /**
     * Looks up the row's views once, when the holder is created. layoutParent is not read anywhere
     * in this class.
     */
    class MyViewHolder    (itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvPlayList: TextView = itemView.findViewById(R.id.tv_playlist_name)
        var ivThumb: ImageView = itemView.findViewById(R.id.video_thumb)
        var layoutParent: View = itemView.findViewById(R.id.lyt_parent)
        var ivOption: ImageView = itemView.findViewById(R.id.ivOption)

    }

    /**
     * Opens an edit dialog pre-filled with the current title. Rename runs only for a non-blank
     * title that no other record in DbHelper uses.
     */
    internal fun renamePhoto(position: Int) {
        val currentDataCropped =  dataListCropped[position]
        val builder = AlertDialog.Builder(mContext, R.style.CustomAlertDialog)
        val dialog = builder.create()
        val inflater = (mContext as AppCompatActivity).layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.edit_layout_alert_dialog, null)


        val etTitle: TextInputEditText = dialogLayout.findViewById(R.id.etCollectionUpdate)
        etTitle.setText(currentDataCropped.title)
        // Places the cursor after the existing text. A null title throws here, before the dialog
        // is shown.
        etTitle.setSelection(currentDataCropped.title!!.length)
        val tvCancel: TextView = dialogLayout.findViewById(R.id.tvCancel)
        val tvRename: TextView = dialogLayout.findViewById(R.id.tvRename)

        etTitle.requestFocus()

        val imm: InputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard up for the focused field. Cancel and a successful rename call
        // toggleSoftInput again with HIDE_IMPLICIT_ONLY.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        dialog.setView(dialogLayout)
        // Not cancelable, so only the Cancel or Rename button closes the dialog.
        dialog.setCancelable(false)
        tvCancel.setOnClickListener { view: View? ->
            dialog.dismiss()
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
        }
        tvRename.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch {
            // A blank or whitespace-only entry shows a toast and leaves the dialog open for
            // another try.
            if (etTitle.text!!.toString().trim().equals("")) {
                AppUtils.showToast(
                    mContext,
                    "Enter Collection Name"
                )
            } else {
                val newTitle = etTitle.text.toString().trim()
                var sameTitleImages: List<EntityCropped>?
                sameTitleImages = DbHelper.getCroppedDocsByTitle(newTitle)
                // A name already in use (after trimming, as it is stored) shows a toast and
                // replaces this dialog with a new rename dialog for the same row.
                if (sameTitleImages!!.size>0) {
                            Toast.makeText(mContext,
                                "File already exist with the same name",
                                Toast.LENGTH_SHORT
                            ).show()
                    dialog.dismiss()
                    renamePhoto(position)
                    } else {
                        dialog.dismiss()
                        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                        // The trimmed text is stored, so "  Receipt  " becomes "Receipt" both in
                        // the database (updated by id) and in the list element.
                        currentDataCropped.title  = etTitle.text.toString().trim()
                        DbHelper.updateName(currentDataCropped.title, currentDataCropped.id)
                        dataListCropped[position].title = currentDataCropped.title
                        adapterNotify()
                    }
            }
            }
        }
        // The dialog is shown only after its view and listeners are set up.
        dialog.show()
    }
}
