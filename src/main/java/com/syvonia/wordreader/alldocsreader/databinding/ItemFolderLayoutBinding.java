/*
 * Wraps the item_folder_layout layout: a LinearLayout root holding two required TextViews, with
 * the root also exposed as the public field linear. Both inflate overloads end in bind, which
 * casts the root, looks up the two children in order, and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

public final class ItemFolderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvNumberOfFiles;

  /**
   * Private; bind passes the same LinearLayout as both rootView and linear.
   */
  private ItemFolderLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linear,
      @NonNull TextView tvFolderName, @NonNull TextView tvNumberOfFiles) {
    this.rootView = rootView;
    this.linear = linear;
    this.tvFolderName = tvFolderName;
    this.tvNumberOfFiles = tvNumberOfFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout parameters; attaching is a separate step, and with
    // attachToParent true a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_folder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cannot be found through findChildViewById, which searches only its children, so it is
   * cast directly. A root that is not a LinearLayout throws ClassCastException here before any
   * child is checked.
   */
  @NonNull
  public static ItemFolderLayoutBinding bind(@NonNull View rootView) {
    // The root layout itself is exposed as the "linear" view.
    LinearLayout linear = (LinearLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The folder name is checked before the file count. If only tvNumberOfFiles is missing, id is
    // left at R.id.tvNumberOfFiles when the block breaks, and the exception names that id.
    missingId: {
      id = R.id.tvFolderName;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvNumberOfFiles;
      TextView tvNumberOfFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfFiles == null) {
        break missingId;
      }

      return new ItemFolderLayoutBinding((LinearLayout) rootView, linear, tvFolderName,
          tvNumberOfFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
