/*
 * Feeds a RecyclerView of folders: a non-null Model becomes a row with its name and file count,
 * and a null entry becomes a native ad slot. Two lists are kept: the full directoryList and
 * filterDirList, the one actually shown. Both start as the same list object, and the search Filter
 * swaps filterDirList for a name-matched subset or back to the full list. Positions, counts and
 * view types all read filterDirList, so they stay consistent after a search.
 */
package com.syvonia.wordreader.alldocsreader.ui.myfolder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.model.Model;
import com.syvonia.wordreader.alldocsreader.ui.mycollection.MyCollections;

import java.util.ArrayList;
import java.util.List;

public class AdapterFolder extends RecyclerView.Adapter implements Filterable {


    private static final int MENU_HEADER_VIEW_TYPE = 2;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    private final LayoutInflater layoutInflater;
    private final Context mContext;
    private final List<Model> directoryList;

    /**
     * Not final because publishResults replaces it; every position-based lookup reads it.
     */
    private List<Model> filterDirList;

    public AdapterFolder(Context context, List<Model> directoryList) {
        this.mContext = context;
        this.directoryList = directoryList;
        this.filterDirList = directoryList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than the folder and header codes gets the ad layout, so type 1 lands in
        // the middle branch.
        if(viewType == MENU_ITEM_VIEW_TYPE) {

            View menuItemLayoutView = layoutInflater.inflate(R.layout.item_folder_layout, parent, false);
            return new MyViewHolder(menuItemLayoutView);

        }
        else if(viewType != MENU_HEADER_VIEW_TYPE) {

            View view = layoutInflater.inflate(R.layout.custom_fb_native_banner, parent, false);
            return new FbNativeBanerAdViewHolder(view);

        }

        else{
            View view = layoutInflater.inflate(R.layout.item_header_custom, parent, false);
            return new ViewHolderHeader(view);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        final int viewType = getItemViewType(position);

        if(viewType == MENU_ITEM_VIEW_TYPE){

            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.textDirectoryName.setText(filterDirList.get(position).getDirectoryName());
            // The count is a plain number followed by " Files", e.g. 3 becomes "3 Files"; the
            // SetTextI18n suppression covers this concatenation.
            myViewHolder.textNoOfFiles.setText(filterDirList.get(position).getNoOfFiles()+" Files");



        }
        else if (viewType == MENU_HEADER_VIEW_TYPE) {

            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;

            viewHolderHeader.itemView.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext,MyCollections.class));
            });
        }


    }


    @Override
    public int getItemCount() {
        // Includes null ad slots, which take up positions just as folders do.
        return filterDirList.size();
    }

    /**
     * The folder shown at this position, which a search may have filtered.
     */
    public Model getItem(int position) {
        return filterDirList.get(position);
    }


    @Override
    public int getItemViewType(int position) {


        // Null entries are how ad slots are marked in the list.
        if (filterDirList.get(position) !=null)
            return MENU_ITEM_VIEW_TYPE;
        else
            return NATIVE_EXPRESS_AD_VIEW_TYPE;

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread and reads only directoryList, so each query
                // starts from the full list rather than the previous result.
                String input = charSequence.toString();
                List<Model> filtered;

                // An empty query restores the full list object itself, null ad slots included.
                if (input.isEmpty()) {
                    filtered = directoryList;
                } else {
                    List<Model> newFilteredList = new ArrayList<>();
                    for (Model folder : directoryList) {

                        // Non-empty queries skip nulls, so ad slots vanish from search results.
                        if(folder != null)
                        {
                            // Case-insensitive substring test: "doc" matches both "Docs" and
                            // "MyDocs".
                            if (folder.getDirectoryName().toLowerCase().contains(input.toLowerCase())){

                                newFilteredList.add(folder);

                            }
                        }




                    }
                    filtered = newFilteredList;


                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Runs on the main thread, where the shown list is swapped before the full
                // refresh.
                filterDirList = (List<Model>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView textDirectoryName;
        TextView textNoOfFiles;

        LinearLayout parentLayout;

        /**
         * Looks up the row's views once, so binding only sets text.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            textDirectoryName = itemView.findViewById(R.id.tvFolderName);
            textNoOfFiles = itemView.findViewById(R.id.tvNumberOfFiles);

            parentLayout = itemView.findViewById(R.id.linear);


        }
    }

    public static class FbNativeBanerAdViewHolder extends RecyclerView.ViewHolder{

        TemplateView mNativeAdContainer;


        /**
         * Keeps the ad layout's TemplateView reachable from the holder.
         */
        FbNativeBanerAdViewHolder(View view){
            super(view);
            mNativeAdContainer = view.findViewById(R.id.maincontainer);

        }

    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder{

        ImageView imgDocType;
        TextView textDocName;
        TextView textTimeAgo;
        TextView textSizeAndDate;
        ImageView moreIcon;
        View skItem;

        ViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            imgDocType = itemView.findViewById(R.id.ivDocumentType);
            textDocName = itemView.findViewById(R.id.tvDocumentName);
            textTimeAgo = itemView.findViewById(R.id.tvTimeAgo);
            textSizeAndDate = itemView.findViewById(R.id.tvSizeTime);
            moreIcon = itemView.findViewById(R.id.ivMore);
            skItem = itemView.findViewById(R.id.lvItem);
        }


    }
}
