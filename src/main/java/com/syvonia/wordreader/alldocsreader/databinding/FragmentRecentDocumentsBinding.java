/*
 * Wraps the fragment_recent_documents layout: a RelativeLayout root plus fifteen required
 * children, including a FrameLayout named continernative, six FloatingActionButtons in a
 * FloatingActionMenu, the RecyclerView rvRecent, a SearchView and a not-found LinearLayout with
 * its TextView. Both inflate overloads end in bind, the single place where each child is looked up
 * and checked. bind walks the ids in a fixed order and either returns a fully populated binding or
 * throws a NullPointerException naming the first id it could not find. The final fields are set
 * once in the private constructor and never change afterwards.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.syvonia.wordreader.alldocsreader.R;

public final class FragmentRecentDocumentsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is RelativeLayout rather than
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout continernative;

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

  @NonNull
  public final FloatingActionMenu floatingActionMenu;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  /**
   * Has the same name as searchViewLayout apart from letter case, but is read from its own id,
   * R.id.searchviewLayout; bind fails if either one is absent.
   */
  @NonNull
  public final ConstraintLayout searchviewLayout;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Called only from bind once all fifteen views are non-null, so the parameter order must stay in
   * step with the argument list in bind.
   */
  private FragmentRecentDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout continernative, @NonNull FloatingActionButton fbDateAsc,
      @NonNull FloatingActionButton fbDateDesc, @NonNull FloatingActionButton fbNameAsc,
      @NonNull FloatingActionButton fbNameDesc, @NonNull FloatingActionButton fbSizeAsc,
      @NonNull FloatingActionButton fbSizeDesc, @NonNull FloatingActionMenu floatingActionMenu,
      @NonNull LinearLayout layoutNotfound, @NonNull RecyclerView rvRecent,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout,
      @NonNull ConstraintLayout searchviewLayout, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.continernative = continernative;
    this.fbDateAsc = fbDateAsc;
    this.fbDateDesc = fbDateDesc;
    this.fbNameAsc = fbNameAsc;
    this.fbNameDesc = fbNameDesc;
    this.fbSizeAsc = fbSizeAsc;
    this.fbSizeDesc = fbSizeDesc;
    this.floatingActionMenu = floatingActionMenu;
    this.layoutNotfound = layoutNotfound;
    this.rvRecent = rvRecent;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.searchviewLayout = searchviewLayout;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no parent layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attaching happens below, only when requested. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recent_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentDocumentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run from continernative down to tvNotFound, and each sets id before searching. For
    // example, if every view up to layoutNotfound is found but rvRecent is missing, the break
    // leaves id equal to R.id.rvRecent and the exception reports that id.
    missingId: {
      id = R.id.continernative;
      FrameLayout continernative = ViewBindings.findChildViewById(rootView, id);
      if (continernative == null) {
        break missingId;
      }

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

      id = R.id.rvRecent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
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

      id = R.id.searchviewLayout;
      ConstraintLayout searchviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchviewLayout == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentRecentDocumentsBinding((RelativeLayout) rootView, continernative, fbDateAsc,
          fbDateDesc, fbNameAsc, fbNameDesc, fbSizeAsc, fbSizeDesc, floatingActionMenu,
          layoutNotfound, rvRecent, searchView, searchViewLayout, searchviewLayout, tvNotFound);
    }
    // Converts the numeric id into its package:type/entry name so the error message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
