/*
 * Binds the three required children of the activity_folder layout to typed fields. Both inflate
 * overloads funnel into bind, which looks up containersmall, rvFolderDetail and toolbar in that
 * order and throws on the first one absent, naming its id.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

/**
 * Binding for activity_folder with a LinearLayout root.
 */
public final class ActivityFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containersmall;

  @NonNull
  public final RecyclerView rvFolderDetail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view.
   */
  private ActivityFolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containersmall, @NonNull RecyclerView rvFolderDetail,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containersmall = containersmall;
    this.rvFolderDetail = rvFolderDetail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand afterwards keeps the returned view pointing at the
    // inflated root rather than at parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing, so after a break id holds the first missing view's
    // id, not the last one tried.
    missingId: {
      id = R.id.containersmall;
      LinearLayout containersmall = ViewBindings.findChildViewById(rootView, id);
      if (containersmall == null) {
        break missingId;
      }

      id = R.id.rvFolderDetail;
      RecyclerView rvFolderDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvFolderDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new ActivityFolderBinding((LinearLayout) rootView, containersmall, rvFolderDetail,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
