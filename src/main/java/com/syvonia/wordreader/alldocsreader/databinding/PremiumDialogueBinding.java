/*
 * Binds the premium_dialogue layout, whose only required child is the hConfirmB button, to typed
 * fields; bind fails with that id's name if the button is absent from the tree.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

/**
 * Follows the same pattern as the other bindings: both inflate overloads end in bind, and an
 * instance exists only once hConfirmB has been found.
 */
public final class PremiumDialogueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton hConfirmB;

  private PremiumDialogueBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton hConfirmB) {
    this.rootView = rootView;
    this.hConfirmB = hConfirmB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumDialogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumDialogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but attached only on request; with attachToParent
    // set, parent must not be null.
    View root = inflater.inflate(R.layout.premium_dialogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDialogueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hConfirmB;
      AppCompatButton hConfirmB = ViewBindings.findChildViewById(rootView, id);
      if (hConfirmB == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to hold.
      return new PremiumDialogueBinding((LinearLayout) rootView, hConfirmB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
