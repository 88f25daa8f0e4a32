/*
 * Shows a bottom sheet with two seek bars and a colour row and forwards each change to the
 * Properties listener set through setPropertiesChangeListener. The fragment itself listens to both
 * bars and tells them apart by view id, while colour taps come in through ColorPickerAdapter.
 */
package com.syvonia.wordreader.alldocsreader.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.editor.adapter.ColorPickerAdapter;

/**
 * The brush sheet: a colour, the opacity (0..255) and the brush size (0..100).
 */
public class ProertiesFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    /**
     * Null until set; with no listener, seek bar moves are ignored and colour taps do nothing, not
     * even close the sheet.
     */
    private Properties properties;

    public void setPropertiesChangeListener(Properties properties) {
        this.properties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_properties, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SeekBar) view.findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(this);
        ((SeekBar) view.findViewById(R.id.sbSize)).setOnSeekBarChangeListener(this);
        RecyclerView rvColor = view.findViewById(R.id.rvColors);
        rvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setAdapter(new ColorPickerAdapter(colorCode -> {
            if (properties != null) {
                // Dismissal is requested before the colour is passed on, so a colour tap ends the
                // sheet while seek bar changes leave it open.
                dismiss();
                properties.onColorChanged(colorCode);
            }
        }));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed through unscaled, including changes made by code rather than the
        // user, since fromUser is not checked.
        if (properties == null) {
            return;
        }
        // Any other seek bar that registers this fragment as its listener is ignored.
        if (seekBar.getId() == R.id.sbOpacity) {
            properties.onOpacityChanged(progress);
        } else if (seekBar.getId() == R.id.sbSize) {
            properties.onBrushSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
