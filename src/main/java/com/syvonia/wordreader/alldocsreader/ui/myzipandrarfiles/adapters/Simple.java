/*
 * Binds a list of folder and file entries to cards and opens each entry according to the end of
 * its name. onBindViewHolder picks the icon and subtitle from the folder flag and the name suffix.
 * The click listener repeats the suffix tests to route the entry: folders go back to the hosting
 * DeviceStorage, documents and PDFs to in-app viewers, archives to Zip, images and .mp4 to in-app
 * screens, and other media to external apps through FileProvider. Document and PDF opens rebuild
 * documentModelsList from the current entries so its index matches the clicked position. Each open
 * is followed by a CheckBilling interstitial call.
 */
package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling;
import com.syvonia.wordreader.alldocsreader.databaseutils.entities.EntityDocs;
import com.syvonia.wordreader.alldocsreader.docviewer.ActivityDocumentViewer;
import com.syvonia.wordreader.alldocsreader.ui.appstorage.DeviceStorage;
import com.syvonia.wordreader.alldocsreader.ui.appviewer.PreviewImage;
import com.syvonia.wordreader.alldocsreader.ui.appviewer.VideoPlayer;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.Zip;
import com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.models.Model;
import com.syvonia.wordreader.alldocsreader.ui.pdfreader.ActivityPDFReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Activity passed in must be a DeviceStorage, because folder clicks cast it to that type to
 * load the next path.
 */
public class Simple extends RecyclerView.Adapter<Simple.ViewHolder> {
    private final Activity activity;
    /**
     * Starts empty. setDataList replaces it with the caller's own list object, so getItemCount and
     * binding read that list directly.
     */
    private List<Model> fileInfoModelList;
    /**
     * Scratch list, refilled on each document or PDF click with one EntityDocs per entry, in the
     * same order as fileInfoModelList.
     */
    private final List<EntityDocs> documentModelsList;
    private final FragmentManager supportFragment;
    /**
     * Set from the clicked file's suffix in intentForDocs and sent to the viewer as the "type"
     * extra.
     */
    private String type;



    public Simple(Activity activity, FragmentManager supportFragmentManager) {
        this.activity = activity;

        fileInfoModelList = new ArrayList<>();
        documentModelsList = new ArrayList<>();


        this.supportFragment = supportFragmentManager;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_files, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Model model = fileInfoModelList.get(position);

        int drawable;
        // This drawable is used only when isFolder() is true; files take their icon from the
        // suffix chain below.
        switch (model.getFileTypes()) {
            case folderFull:
            case folderEmpty:

                drawable = R.drawable.folder;
                break;

            default:
                drawable = R.drawable.icon_unknown_files;

        }
        if (!model.isFolder()) {
            // Suffix tests are case-sensitive and only ".JPG" has an uppercase form, so
            // "Report.PDF" gets the unknown icon. The order matters little because the suffixes do
            // not overlap.
            if (model.getFileName().endsWith(".txt")) {
                holder.fileIcon.setImageResource(R.drawable.icon_text_files);


            } else if (model.getFileName().endsWith(".pptx") || model.getFileName().endsWith(".ppt")) {
                holder.fileIcon.setImageResource(R.drawable.icon_ppt_files);


            } else if (model.getFileName().endsWith(".xlsx") || model.getFileName().endsWith(".xls")) {

                holder.fileIcon.setImageResource(R.drawable.icon_excel_files);
            } else if (model.getFileName().endsWith(".doc") || model.getFileName().endsWith(".docx")) {

                holder.fileIcon.setImageResource(R.drawable.icon_word_files);


            } else if (model.getFileName().endsWith(".pdf")) {
                holder.fileIcon.setImageResource(R.drawable.icon_pdf_files);


            } else if (model.getFileName().endsWith(".zip")) {
                holder.fileIcon.setImageResource(R.drawable.icon_zip_files);


            } else if (model.getFileName().endsWith(".rar")) {
                holder.fileIcon.setImageResource(R.drawable.icon_rar_files);


            } else if (model.getFileName().endsWith(".jpg") || model.getFileName().endsWith(".jpeg") || model.getFileName().endsWith(".png") || model.getFileName().endsWith(".JPG")) {


                // Glide loads the file from its path as the thumbnail, for images and, in the next
                // branch, videos.
                Glide.with(activity).load(model.getFilePath()).into(holder.fileIcon);


            } else if (model.getFileName().endsWith(".mkv") || model.getFileName().endsWith(".mp4") || model.getFileName().endsWith(".3gp") || model.getFileName().endsWith(".mov")) {



                Glide.with(activity).load(model.getFilePath()).into(holder.fileIcon);

            } else if (model.getFileName().endsWith(".mp3") || model.getFileName().endsWith(".wav") || model.getFileName().endsWith(".aac")) {

                holder.fileIcon.setImageResource(R.drawable.iconmp3);


            } else {
                // ".flv" reaches this branch for its icon even though a click on it still opens it
                // as a video.
                holder.fileIcon.setImageResource(R.drawable.icon_unknown_files);
            }

        } else {
            holder.fileIcon.setImageResource(drawable);
        }

        if (model.isFolder()) {
            // Folders show their item count through a plural-free string resource; files show
            // their byte size in a short human-readable form.
            holder.filesCount.setText(activity.getString(R.string.items, model.getFilesCount()));
        } else {
            holder.filesCount.setText(Formatter.formatFileSize(activity, model.getFileSize()));
        }

        holder.itemView.setTag(model);
        holder.fileName.setText(model.getFileName());

        // isFolder() is tested before the suffixes, so a folder named like a document or archive is
        // browsed too.
        holder.parent.setOnClickListener(view -> {
            // Loads the folder's path into the hosting screen first and then shows the
            // interstitial.
            if (model.isFolder()) {
                ((DeviceStorage) activity).infoLoadFilePath(model.getFilePath());
                new CheckBilling().showInterstitial(activity, supportFragment);


            } else if (model.getFileName().endsWith(".txt")) {

                intentForDocs(position);


            } else if (model.getFileName().endsWith(".pptx") || model.getFileName().endsWith(".ppt")) {


                intentForDocs(position);


            } else if (model.getFileName().endsWith(".xlsx") || model.getFileName().endsWith(".xls")) {



                intentForDocs(position);
            } else if (model.getFileName().endsWith(".doc") || model.getFileName().endsWith(".docx")) {



                intentForDocs(position);


            } else if (model.getFileName().endsWith(".pdf")) {




                intentForPDF(position);


            } else if (model.getFileName().endsWith(".zip")) {


                intentForZipandRar(position);


            } else if (model.getFileName().endsWith(".rar")) {


                intentForZipandRar(position);


            } else if (model.getFileName().endsWith(".jpg") || model.getFileName().endsWith(".jpeg") || model.getFileName().endsWith(".png") || model.getFileName().endsWith(".JPG")) {



                intentForImages(position);


            } else if (model.getFileName().endsWith(".mkv") || model.getFileName().endsWith(".mp4") || model.getFileName().endsWith(".3gp") || model.getFileName().endsWith(".mov") || model.getFileName().endsWith(".flv")) {



                // Only .mp4 opens in the in-app VideoPlayer. .mkv, .3gp, .mov and .flv go to an
                // external player through a content URI.
                if (model.getFileName().endsWith(".mp4")) {



                    intentForVideos(position);


                } else {

                    intentForOtherVideos(model.getFilePath());

                }

            } else if (model.getFileName().endsWith(".mp3") || model.getFileName().endsWith(".wav") || model.getFileName().endsWith(".aac")) {



                intentForAudios(model.getFilePath());


            } else {
                // Any suffix not listed above, including uppercase forms such as ".PDF", ends
                // here.
                Toast.makeText(activity, "Unable to open this file", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Passes the path and display name as extras; the interstitial call follows the launch.
     */
    private void intentForImages(int position) {
        Intent in = new Intent(activity, PreviewImage.class);
        in.putExtra("imagePath", fileInfoModelList.get(position).getFilePath());
        in.putExtra("imgname", fileInfoModelList.get(position).getFileName());

        activity.startActivity(in);
        new CheckBilling().showInterstitial(activity, supportFragment);
    }

    /**
     * Wraps the file in a content URI from the "<package>.provider" authority and grants read
     * access, so the external app can open a file this app owns.
     */
    public void intentForAudios(final String audioFile) {

        Intent intentnew = new Intent();
        intentnew.setAction(android.content.Intent.ACTION_VIEW);
        intentnew.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(audioFile)), "audio/*");
        intentnew.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intentnew);
        new CheckBilling().showInterstitial(activity, supportFragment);


    }
    /**
     * The bounds and null check guards against a stale position after the list has been replaced.
     */
    private void intentForDocs(int position) {
        if (fileInfoModelList.size()>position && fileInfoModelList.get(position)!=null){
        // rebuild from the current list so the index matches the clicked item
        documentModelsList.clear();
        // The viewer type comes from the clicked file alone, so every pass of the loop sets the
        // same value. Entries of other kinds are still added so that indexes line up.
        String clickedName = fileInfoModelList.get(position).getFileName();
        for (Model models : fileInfoModelList) {

            EntityDocs docClass = new EntityDocs();
            docClass.setDocumentPath(models.getFilePath());
            docClass.setDocumentName(models.getFileName());

            if (clickedName.endsWith(".doc") || clickedName.endsWith(".docx")) {

                type = "doc";

            } else if (clickedName.endsWith(".txt")) {

                type = "txt";

            } else if (clickedName.endsWith(".pptx") || clickedName.endsWith(".ppt")) {


                type = "pptx";

            } else if (clickedName.endsWith(".xlsx") || clickedName.endsWith(".xls")) {


                type = "xlsx";

            }




            File file = new File(models.getFilePath());

            if (Uri.fromFile(file) != null) {
                long fileSize = file.length();
                // Sizes are whole kilobytes, truncated: 1,536 bytes gives 1, and a missing file
                // gives 0. From 1,048,576 bytes (1024) on, the size is in whole megabytes with
                // the unit "MB".
                int sizeInKb = (int) (fileSize / 1024);
                docClass.setFileSize(sizeInKb);
                Log.d("filesize", "" + sizeInKb);
                if (sizeInKb < 1024) {


                    docClass.setSizeUnit("Kb");
                } else {
                    docClass.setFileSize(sizeInKb / 1024);
                    docClass.setSizeUnit("MB");
                }

                // The entry is added inside this check, and documentModelsList.get(position) below
                // depends on each earlier entry having been added in order.
                documentModelsList.add(docClass);
            }
        }
            Intent in = new Intent();
            in.setClass(activity, ActivityDocumentViewer.class);
            in.putExtra("type", type);
            // Sends the entry at the clicked index, which matches the clicked item only while both
            // lists keep the same order and length.
            in.putExtra("modelclasses", documentModelsList.get(position));

            activity.startActivity(in);
            new CheckBilling().showInterstitial(activity, supportFragment);
    }

    }

    /**
     * Builds the full list the same way as intentForDocs, but sends a fixed "pdf" type.
     */
    private void intentForPDF(int position) {
        if (fileInfoModelList.size()>position && fileInfoModelList.get(position)!=null){
        // rebuild from the current list so the index matches the clicked item
        documentModelsList.clear();
        for (Model models : fileInfoModelList) {

            EntityDocs docClass = new EntityDocs();
            docClass.setDocumentPath(models.getFilePath());
            docClass.setDocumentName(models.getFileName());


            File file = new File(models.getFilePath());

            if (Uri.fromFile(file) != null) {
                long fileSize = file.length();
                // The same truncating rule applies: 5,000,000 bytes gives 4,882 KB, which is 1,024
                // or more, so the stored size becomes 4 with the unit "MB".
                int sizeInKb = (int) (fileSize / 1024);
                docClass.setFileSize(sizeInKb);
                Log.d("filesize", "" + sizeInKb);
                if (sizeInKb < 1024) {


                    docClass.setSizeUnit("Kb");
                } else {
                    docClass.setFileSize(sizeInKb / 1024);
                    docClass.setSizeUnit("MB");
                }


            }


            // Added outside the size check, so each entry has a slot and position indexes
            // directly.
            documentModelsList.add(docClass);
        }


            Intent in = new Intent(activity, ActivityPDFReader.class);
            in.putExtra("modelclasses", documentModelsList.get(position));
            in.putExtra("type", "pdf");
            activity.startActivity(in);
            new CheckBilling().showInterstitial(activity, supportFragment);
    }

    }
    public void intentForOtherVideos( final String videoFile) {

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(videoFile)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        new CheckBilling().showInterstitial(activity, supportFragment);


    }

    /**
     * Builds a single EntityDocs for the clicked .mp4 only; VideoPlayer receives just that entry.
     */
    private void intentForVideos(int position) {

        EntityDocs docClass = new EntityDocs();
        docClass.setDocumentPath(fileInfoModelList.get(position).getFilePath());
        docClass.setDocumentName(fileInfoModelList.get(position).getFileName());


        File file = new File(fileInfoModelList.get(position).getFilePath());

        if (Uri.fromFile(file) != null) {
            long fileSize = file.length();
            int sizeInKb = (int) (fileSize / 1024);
            docClass.setFileSize(sizeInKb);
            if (sizeInKb < 1024) {


                docClass.setSizeUnit("Kb");
            } else {
                docClass.setFileSize(sizeInKb / 1024);
                docClass.setSizeUnit("MB");
            }


        }


        Intent in = new Intent(activity, VideoPlayer.class);
        in.putExtra("modelclasses", docClass);
        activity.startActivity(in);
        new CheckBilling().showInterstitial(activity, supportFragment);

    }

    /**
     * Sends the archive both as an EntityDocs and as plain "file" and "filename" extras, with type
     * "all".
     */
    private void intentForZipandRar(int position) {
        if (fileInfoModelList.size()>position&& fileInfoModelList.get(position)!=null){

            EntityDocs docClass = new EntityDocs();
            docClass.setDocumentPath(fileInfoModelList.get(position).getFilePath());
            docClass.setDocumentName(fileInfoModelList.get(position).getFileName());

            File file = new File(fileInfoModelList.get(position).getFilePath());

            if (Uri.fromFile(file) != null) {
                long fileSize = file.length();
                int sizeInKb = (int) (fileSize / 1024);
                docClass.setFileSize(sizeInKb);
                if (sizeInKb < 1024) {


                    docClass.setSizeUnit("Kb");
                } else {
                    docClass.setFileSize(sizeInKb / 1024);
                    docClass.setSizeUnit("MB");
                }


            }

            Intent in = new Intent(activity, Zip.class);
            in.putExtra("modelclasses", docClass);


            in.setClass(activity, Zip.class);
            in.putExtra("type", "all");
            in.putExtra("file", fileInfoModelList.get(position).getFilePath());

            in.putExtra("filename", fileInfoModelList.get(position).getFileName());

            activity.startActivity(in);
            new CheckBilling().showInterstitial(activity, supportFragment);
    }


    }

    @Override
    public int getItemCount() {
        return fileInfoModelList.size();
    }

    public void hSetItemClickListener(DeviceStorage listener) {
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row.
     */
    public void setDataList(List<Model> dataList) {
        this.fileInfoModelList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views from item_files; parent is the card that takes the clicks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView parent;
        ImageView fileIcon;
        TextView fileName;
        TextView filesCount;

        public ViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.file);
            fileIcon = itemView.findViewById(R.id.file_item_icon);
            fileName = itemView.findViewById(R.id.file_item_name);

            filesCount = itemView.findViewById(R.id.file_sub_count);
        }
    }
}
