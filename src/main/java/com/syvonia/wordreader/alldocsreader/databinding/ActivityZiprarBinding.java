/*
 * Inflates the activity_ziprar layout and returns typed references to two RecyclerViews, a
 * SwipeRefreshLayout, a toolbar and two containers. Both inflate overloads funnel into bind. bind
 * looks up the six children under the root in field order and stops at the first missing one.
 * getRoot returns the ConstraintLayout root.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

public final class ActivityZiprarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView fragmentStorageList;

  @NonNull
  public final RecyclerView fragmentStoragePath;

  @NonNull
  public final LinearLayout nativeContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityZiprarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RecyclerView fragmentStorageList,
      @NonNull RecyclerView fragmentStoragePath, @NonNull LinearLayout nativeContainer,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.fragmentStorageList = fragmentStorageList;
    this.fragmentStoragePath = fragmentStoragePath;
    this.nativeContainer = nativeContainer;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZiprarBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZiprarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is manual below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ziprar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZiprarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // The lookups run in field order, starting with bannerContainer. The first view not found ends
    // the block, and its ID reaches the exception.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The two RecyclerView IDs use snake case, so the exception message for either one shows the
      // underscored name, for example id/fragment_storage_path.
      id = R.id.fragment_storage_list;
      RecyclerView fragmentStorageList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStorageList == null) {
        break missingId;
      }

      id = R.id.fragment_storage_path;
      RecyclerView fragmentStoragePath = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStoragePath == null) {
        break missingId;
      }

      id = R.id.nativeContainer;
      LinearLayout nativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      // swipeContainer is found by ID under the root like the others. Its place inside the layout
      // does not affect the lookup.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the argument order must match the
      // constructor. The two RecyclerView arguments share a type, so swapping them would still
      // compile.
      return new ActivityZiprarBinding((ConstraintLayout) rootView, bannerContainer,
          fragmentStorageList, fragmentStoragePath, nativeContainer, swipeContainer, toolbar);
    }
    // Resolves the missing numeric ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
