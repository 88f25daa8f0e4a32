/*
 * Wraps the item_files layout, whose root is a CardView holding an ImageView and two TextViews.
 * Both inflate overloads end in bind, which exposes the root twice, as rootView and as the public
 * field file, then looks up the three children in order. It either returns a binding with every
 * field set or throws a NullPointerException naming the first id that was missing.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

public final class ItemFilesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView; bind takes it from the root by cast rather than by id lookup.
   */
  @NonNull
  public final CardView file;

  @NonNull
  public final ImageView fileItemIcon;

  @NonNull
  public final TextView fileItemName;

  @NonNull
  public final TextView fileSubCount;

  /**
   * Private and reached only from bind, which passes the same CardView for both rootView and file.
   */
  private ItemFilesBinding(@NonNull CardView rootView, @NonNull CardView file,
      @NonNull ImageView fileItemIcon, @NonNull TextView fileItemName,
      @NonNull TextView fileSubCount) {
    this.rootView = rootView;
    this.file = file;
    this.fileItemIcon = fileItemIcon;
    this.fileItemName = fileItemName;
    this.fileSubCount = fileSubCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; the view is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only among the root's children, so the root card is taken by
   * casting. That cast also requires the layout root to be a CardView, and any other root type
   * throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static ItemFilesBinding bind(@NonNull View rootView) {
    // The root card itself is exposed as the "file" view.
    CardView file = (CardView) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run icon, name, then count. For example, if the icon is found but the name is
    // missing, id is left at R.id.file_item_name and the exception names it.
    missingId: {
      id = R.id.file_item_icon;
      ImageView fileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileItemIcon == null) {
        break missingId;
      }

      id = R.id.file_item_name;
      TextView fileItemName = ViewBindings.findChildViewById(rootView, id);
      if (fileItemName == null) {
        break missingId;
      }

      id = R.id.file_sub_count;
      TextView fileSubCount = ViewBindings.findChildViewById(rootView, id);
      if (fileSubCount == null) {
        break missingId;
      }

      return new ItemFilesBinding((CardView) rootView, file, fileItemIcon, fileItemName,
          fileSubCount);
    }
    // getResourceName gives the package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
