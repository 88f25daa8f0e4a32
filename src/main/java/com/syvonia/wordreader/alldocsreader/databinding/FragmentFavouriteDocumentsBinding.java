/*
 * Wraps the fragment_favourite_documents layout: a ConstraintLayout root plus fourteen required
 * children, among them six FloatingActionButtons inside a FloatingActionMenu from the
 * com.github.clans.fab library, a RecyclerView, a SearchView and a not-found LinearLayout with its
 * TextView. Both inflate overloads end in bind, which looks up each child in a fixed order and
 * either builds the binding with all of them or throws. The fields are final and set once in the
 * private constructor, so a binding always reflects the view tree it was made from. Callers keep
 * the binding for as long as they need direct access to these views.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class FragmentFavouriteDocumentsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final FrameLayout nativecontainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout searchViewLayout;

  /**
   * Differs from searchViewLayout only in letter case. The two fields come from two separate ids,
   * R.id.searchViewLayout and R.id.searchviewLayout, and bind requires both to exist in the
   * layout.
   */
  @NonNull
  public final ConstraintLayout searchviewLayout;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Only bind calls this, after every argument has passed its null check, so the parameter order
   * here must match the argument order in bind's return statement.
   */
  private FragmentFavouriteDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fbDateAsc, @NonNull FloatingActionButton fbDateDesc,
      @NonNull FloatingActionButton fbNameAsc, @NonNull FloatingActionButton fbNameDesc,
      @NonNull FloatingActionButton fbSizeAsc, @NonNull FloatingActionButton fbSizeDesc,
      @NonNull FloatingActionMenu floatingActionMenu, @NonNull LinearLayout layoutNotfound,
      @NonNull FrameLayout nativecontainer, @NonNull RecyclerView recyclerView,
      @NonNull SearchView searchView, @NonNull ConstraintLayout searchViewLayout,
      @NonNull ConstraintLayout searchviewLayout, @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.fbDateAsc = fbDateAsc;
    this.fbDateDesc = fbDateDesc;
    this.fbNameAsc = fbNameAsc;
    this.fbNameDesc = fbNameDesc;
    this.fbSizeAsc = fbSizeAsc;
    this.fbSizeDesc = fbSizeDesc;
    this.floatingActionMenu = floatingActionMenu;
    this.layoutNotfound = layoutNotfound;
    this.nativecontainer = nativecontainer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.searchviewLayout = searchviewLayout;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the view is attached below only when
    // attachToParent is true, and then parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_favourite_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteDocumentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, so when a view is missing, the break leaves id
    // set to that view's id. For example, if the six buttons are found but floatingActionMenu is
    // not, the exception names the floatingActionMenu id and the later lookups never run.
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

      id = R.id.nativecontainer;
      FrameLayout nativecontainer = ViewBindings.findChildViewById(rootView, id);
      if (nativecontainer == null) {
        break missingId;
      }

      // The field recyclerView is filled from the id recycler_view, so renaming either the field
      // or the layout id has to keep this pairing.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; a different root type fails
      // here with ClassCastException.
      return new FragmentFavouriteDocumentsBinding((ConstraintLayout) rootView, fbDateAsc,
          fbDateDesc, fbNameAsc, fbNameDesc, fbSizeAsc, fbSizeDesc, floatingActionMenu,
          layoutNotfound, nativecontainer, recyclerView, searchView, searchViewLayout,
          searchviewLayout, tvNotFound);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
