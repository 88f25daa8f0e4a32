/*
 * Ties the views of the activity_collection layout to typed fields so callers reach them without
 * their own lookups. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or hand an already inflated tree to bind directly. bind checks each required
 * child in a fixed order and fails on the first one absent, so a binding object only ever exists
 * with every field set.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

/**
 * Holds only final references, so a binding stays tied to the one view tree it was built from; a
 * new tree needs a new bind call.
 */
public final class ActivityCollectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final LinearLayout containersmall;

  @NonNull
  public final LinearLayout layoutNotfound;

  @NonNull
  public final RecyclerView rvCroped;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotFound;

  private ActivityCollectionBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout containersmall, @NonNull LinearLayout layoutNotfound,
      @NonNull RecyclerView rvCroped, @NonNull TextView textViewTitle, @NonNull Toolbar toolbar,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.back = back;
    this.containersmall = containersmall;
    this.layoutNotfound = layoutNotfound;
    this.rvCroped = rvCroped;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's own layout params from the layout file
   * are not applied.
   */
  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout params are resolved from it, but never attaches
    // here; attaching is done just below and only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labelled block skips the constructor and lands on the throw, with id still
    // holding the resource that was just looked up.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.containersmall;
      LinearLayout containersmall = ViewBindings.findChildViewById(rootView, id);
      if (containersmall == null) {
        break missingId;
      }

      id = R.id.layoutNotfound;
      LinearLayout layoutNotfound = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotfound == null) {
        break missingId;
      }

      id = R.id.rvCroped;
      RecyclerView rvCroped = ViewBindings.findChildViewById(rootView, id);
      if (rvCroped == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a LinearLayout; a tree with any other root
      // type fails here with a ClassCastException.
      return new ActivityCollectionBinding((LinearLayout) rootView, back, containersmall,
          layoutNotfound, rvCroped, textViewTitle, toolbar, tvNotFound);
    }
    // Turns the numeric id into its resource name so the exception tells which view was missing; a
    // tree without tvNotFound, for example, yields a name ending in id/tvNotFound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
