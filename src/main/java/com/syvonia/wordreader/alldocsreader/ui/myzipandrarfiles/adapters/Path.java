package com.syvonia.wordreader.alldocsreader.ui.myzipandrarfiles.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.wordreader.alldocsreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The path strip: one crumb per folder of the shown path, from the root down. Each crumb's tag is
 * the path of its folder, and a click on a crumb goes to the given listener.
 */
public class Path extends RecyclerView.Adapter<Path.ViewHolder> {
    private final Context context;
    private final View.OnClickListener onClickListener;
    private final List<File> crumbs = new ArrayList<>();

    public Path(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public void setPathTopView(String path) {
        crumbs.clear();
        for (File f = path == null ? null : new File(path); f != null; f = f.getParentFile()) {
            crumbs.add(0, f);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_path_crumb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File crumb = crumbs.get(position);
        holder.name.setText(crumb.getName().isEmpty() ? crumb.getPath() : crumb.getName());
        holder.itemView.setTag(crumb.getPath());
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return crumbs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.path_crumb_name);
        }
    }
}
