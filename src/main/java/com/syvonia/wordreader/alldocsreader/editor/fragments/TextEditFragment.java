package com.syvonia.wordreader.alldocsreader.editor.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.editor.adapter.ColorPickerAdapter;

/**
 * The text dialog: a text and its colour, passed on by Done. Opened empty to add a text, or with
 * the text and colour of one already placed to edit it.
 */
public class TextEditFragment extends DialogFragment {

    public static final String TAG = TextEditFragment.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    private TextEditor textEditor;
    private int colorCode;

    public static TextEditFragment show(@NonNull AppCompatActivity appCompatActivity,
                                        @NonNull String inputText, int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditFragment fragment = new TextEditFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public static TextEditFragment show(@NonNull AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", Color.BLACK);
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText etAddText = view.findViewById(R.id.etAddText);
        etAddText.setText(requireArguments().getString(EXTRA_INPUT_TEXT));
        colorCode = requireArguments().getInt(EXTRA_COLOR_CODE);
        etAddText.setTextColor(colorCode);

        RecyclerView rvTextColors = view.findViewById(R.id.rvTextColors);
        rvTextColors.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvTextColors.setAdapter(new ColorPickerAdapter(color -> {
            colorCode = color;
            etAddText.setTextColor(color);
        }));

        view.findViewById(R.id.tvDone).setOnClickListener(v -> {
            dismiss();
            String inputText = etAddText.getText().toString();
            if (!inputText.isEmpty() && textEditor != null) {
                textEditor.onDone(inputText, colorCode);
            }
        });
    }
}
