/*
 * Presents a bottom sheet with a five-column grid of emoji built from consecutive code points, and
 * hands the tapped emoji to the listener set with setEmojiListener before closing. An inner
 * adapter computes each emoji from its position, so there is no list to keep in step with the
 * count.
 */
package com.syvonia.wordreader.alldocsreader.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvonia.wordreader.alldocsreader.databinding.FragmentEmojisBinding;
import com.syvonia.wordreader.alldocsreader.databinding.ItemEmojisMainLayoutBinding;

/**
 * The emoji sheet: a grid of the emoticons block (U+1F600 to U+1F64F); a tap passes the emoji on.
 */
public class EmojisFragment extends BottomSheetDialogFragment {

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    /**
     * Position p shows code point FIRST_EMOJI + p; with 80 entries the last one is 0x1F64F.
     */
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 80;

    /**
     * May be unset; taps then still close the sheet without reporting anything.
     */
    private EmojiListener emojiListener;

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentEmojisBinding binding = FragmentEmojisBinding.inflate(inflater, container, false);
        // Five columns, so the 80 emoji fill 16 full rows.
        binding.rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        binding.rvEmoji.setAdapter(new EmojiAdapter());
        binding.txtClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemEmojisMainLayoutBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Character.toChars gives the surrogate pair these code points need, since they lie
            // above U+FFFF; for position 5 it builds the string for 0x1F605.
            String emoji = new String(Character.toChars(FIRST_EMOJI + position));
            holder.binding.txtEmoji.setText(emoji);
            holder.itemView.setOnClickListener(v -> {
                if (emojiListener != null) {
                    emojiListener.onEmojiClick(emoji);
                }
                // Dismisses after reporting, whether or not a listener was set.
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return EMOJI_COUNT;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemEmojisMainLayoutBinding binding;

            ViewHolder(ItemEmojisMainLayoutBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
