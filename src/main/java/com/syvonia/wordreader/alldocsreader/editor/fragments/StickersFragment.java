/*
 * Presents a bottom sheet grid of four drawable stickers, reusing the emoji sheet's layout binding
 * for its list and close button. It hands the tapped sticker to the listener as a freshly decoded
 * Bitmap and then closes. Rows are plain ImageViews built in code rather than inflated.
 */
package com.syvonia.wordreader.alldocsreader.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.databinding.FragmentEmojisBinding;

/**
 * The sticker sheet, laid out like the emoji sheet; a tap passes the sticker's bitmap on.
 */
public class StickersFragment extends BottomSheetDialogFragment {

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    /**
     * Positions map straight onto this array; getItemCount reads its length, so adding a drawable
     * here is enough to show it.
     */
    private static final int[] STICKERS = {
            R.drawable.sticker_star, R.drawable.sticker_circle, R.drawable.sticker_diamond,
            R.drawable.sticker_triangle
    };

    private StickerListener stickerListener;

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEmojisBinding binding = FragmentEmojisBinding.inflate(inflater, container, false);
        // Four columns, so the four stickers fit in one row.
        binding.rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        binding.rvEmoji.setAdapter(new StickerAdapter());
        binding.txtClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Converts 64 dp to pixels; at a density of 2.0 each cell is 128 pixels square.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract and no extra
            // fields are needed.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(STICKERS[position]);
            holder.itemView.setOnClickListener(v -> {
                if (stickerListener != null) {
                    // Decodes the drawable at tap time, so each tap yields a new Bitmap for the
                    // listener; decodeResource yields null when the resource is not a bitmap
                    // image.
                    stickerListener.onStickerClick(
                            BitmapFactory.decodeResource(getResources(), STICKERS[position]));
                }
                // Closes whether or not a listener was set.
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return STICKERS.length;
        }
    }
}
