/*
 * Binds the fourteen views of fragment_documents_main, a RelativeLayout root with six
 * FloatingActionButton children, a FloatingActionMenu, a search field and its ConstraintLayout, a
 * SwipeRefreshLayout, a RecyclerView, a ProgressBar and an empty-state LinearLayout. Callers
 * inflate it through one of the overloads or wrap an existing tree with bind; either way every
 * field is filled before the object is returned. bind walks the ids in field order and stops at
 * the first absent one.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.syvonia.wordreader.alldocsreader.R;

/**
 * Binding for fragment_documents_main with a RelativeLayout root. Every child is required, and a
 * missing one fails bind instead of leaving a null field.
 */
public final class FragmentDocumentsMainBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, matching the cast in bind and the narrowed return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Six buttons of the same FloatingActionButton type; each has its own id and lookup, so one
   * absent button fails the whole bind even when the others are present.
   */
  @NonNull
  public final FloatingActionButton fbDateAsc;

  @NonNull
  public final FloatingActionButton fbDateDesc;

  @NonNull
  public final FloatingActionButton fbNameAsc;

  @NonNull
  public final FloatingActionButton fbNameDesc;

  @NonNull
  public final FloatingActionButton fbSizeAsc;

  @NonNull
  public final FloatingActionButton fbSizeDesc;

  /**
   * Looked up by its own id like any other child; the binding does not link the six buttons to it
   * in any way.
   */
  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Takes every view already checked non-null; the parameter order must match the argument order
   * in bind, since several parameters share a type and a swap would still compile.
   */
  private FragmentDocumentsMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fbDateAsc, @NonNull FloatingActionButton fbDateDesc,
      @NonNull FloatingActionButton fbNameAsc, @NonNull FloatingActionButton fbNameDesc,
      @NonNull FloatingActionButton fbSizeAsc, @NonNull FloatingActionButton fbSizeDesc,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull LinearLayout layoutNotfound,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvDocument,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.fbDateAsc = fbDateAsc;
    this.fbDateDesc = fbDateDesc;
    this.fbNameAsc = fbNameAsc;
    this.fbNameDesc = fbNameDesc;
    this.fbSizeAsc = fbSizeAsc;
    this.fbSizeDesc = fbSizeDesc;
    this.floatingActionMenu = floatingActionMenu;
    this.layoutNotfound = layoutNotfound;
    this.progressBar = progressBar;
    this.rvDocument = rvDocument;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are dropped, which matters if
    // the caller later adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done with addView below so the returned
    // view is the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_documents_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsMainBinding bind(@NonNull View rootView) {
    // The variable 'id' is used to report which view is missing.
    int id;
    // Lookups run in the same order as the fields; if, say, both searchView and swipeContainer
    // were absent, the message would name searchView, since it is checked first.
    missingId: {
      id = R.id.fbDateAsc;
      FloatingActionButton fbDateAsc = ViewBindings.findChildViewById(rootView, id);
      if (fbDateAsc == null) {
        break missingId;
      }

      id = R.id.fbDateDesc;
      FloatingActionButton fbDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (fbDateDesc == null) {
        break missingId;
      }

      id = R.id.fbNameAsc;
      FloatingActionButton fbNameAsc = ViewBindings.findChildViewById(rootView, id);
      if (fbNameAsc == null) {
        break missingId;
      }

      id = R.id.fbNameDesc;
      FloatingActionButton fbNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (fbNameDesc == null) {
        break missingId;
      }

      id = R.id.fbSizeAsc;
      FloatingActionButton fbSizeAsc = ViewBindings.findChildViewById(rootView, id);
      if (fbSizeAsc == null) {
        break missingId;
      }

      id = R.id.fbSizeDesc;
      FloatingActionButton fbSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (fbSizeDesc == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionMenu floatingActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.layoutNotfound;
      LinearLayout layoutNotfound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotfound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDocument;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchViewLayout;
      ConstraintLayout searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Only reached after all thirteen children were found, so no field of the result is null; a
      // root that is not a RelativeLayout throws on the cast.
      return new FragmentDocumentsMainBinding((RelativeLayout) rootView, fbDateAsc, fbDateDesc,
          fbNameAsc, fbNameDesc, fbSizeAsc, fbSizeDesc, floatingActionMenu, layoutNotfound,
          progressBar, rvDocument, searchView, searchViewLayout, swipeContainer);
    }
    // Resolves the id just tried into its resource name for the message; the failure surfaces as a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
