/*
 * Lists five editor tools as text buttons, pairing TOOLS[i] with the label LABELS[i] at each
 * position, and reports the tapped tool to the listener passed in.
 */
package com.syvonia.wordreader.alldocsreader.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.editor.tools.ETypeTools;

/**
 * The editor's tool buttons. It offers the tools the editor handles; a tap passes the tool on.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    public interface OnItemSelected {
        void onToolSelected(ETypeTools eTypeTools);
    }

    /**
     * Must stay the same length and order as LABELS: the count comes from this array, so a shorter
     * LABELS would throw on bind and a reordered one would label a tool with another's name.
     */
    private static final ETypeTools[] TOOLS = {
            ETypeTools.BRUSH, ETypeTools.TEXT, ETypeTools.ERASER, ETypeTools.EMOJI, ETypeTools.STICKER
    };
    private static final int[] LABELS = {
            R.string.label_brush, R.string.label_text, R.string.label_eraser, R.string.label_emoji,
            R.string.label_sticker
    };

    private final OnItemSelected onItemSelected;

    public ToolsAdapter(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_editor_tool, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtTool.setText(LABELS[position]);
        // The handler is set on the whole row, not just the label, so a tap anywhere on the item
        // selects the tool.
        holder.itemView.setOnClickListener(v -> onItemSelected.onToolSelected(TOOLS[position]));
    }

    @Override
    public int getItemCount() {
        return TOOLS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding only sets the text.
            txtTool = itemView.findViewById(R.id.txtTool);
        }
    }
}
