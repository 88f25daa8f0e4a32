/*
 * Supplies a fixed palette of nine colours to a RecyclerView, one swatch per position, and reports
 * the tapped colour through the listener given at construction.
 */
package com.syvonia.wordreader.alldocsreader.editor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.wordreader.alldocsreader.databinding.ItemColorPickerBinding;

/**
 * A row of colour swatches for the brush and text sheets; a tap passes the colour on.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    /**
     * Position i of the list shows COLORS[i], so reordering this array reorders the swatches, and
     * adding entries grows the list because getItemCount reads its length.
     */
    private static final int[] COLORS = {
            Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW, 0xFF4CAF50, Color.BLUE,
            0xFF9C27B0, Color.GRAY
    };

    private final OnColorPickerClickListener listener;

    public ColorPickerAdapter(OnColorPickerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemColorPickerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.colorPickerView.setBackgroundColor(COLORS[position]);
        // Captures position at bind time; the palette is a static final array that never changes,
        // so the captured index keeps matching the swatch. A null listener would throw here on
        // tap.
        holder.itemView.setOnClickListener(v -> listener.onColorPickerClickListener(COLORS[position]));
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemColorPickerBinding binding;

        ViewHolder(ItemColorPickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
