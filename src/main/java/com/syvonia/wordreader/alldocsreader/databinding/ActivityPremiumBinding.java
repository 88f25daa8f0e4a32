/*
 * Inflates the activity_premium layout and gathers its twenty-nine child views into public final
 * fields. Callers use one of the inflate overloads, or bind on a view they already hold. bind
 * looks each view up under the root and stops at the first one that is missing, so a binding
 * exists only when every view is present. The lookups run in the order of the fields, which is
 * alphabetical by ID name. The root, returned by getRoot, must be a ConstraintLayout. The
 * onemonth, sixmonth and oneyear groups share one shape: a CardView, a ConstraintLayout, an
 * ImageView and two TextViews each, with names that differ only by prefix.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsfree;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final TextView diamond;

  @NonNull
  public final ImageView endimage;

  @NonNull
  public final TextView enjoynotepad;

  @NonNull
  public final TextView gold;

  @NonNull
  public final ImageView headerimage;

  @NonNull
  public final TextView headingslider;

  @NonNull
  public final CardView onemonth;

  @NonNull
  public final ConstraintLayout onemonthconst;

  @NonNull
  public final ImageView onemonthicon;

  @NonNull
  public final TextView onemonthpkg;

  @NonNull
  public final TextView onemonthprice;

  @NonNull
  public final CardView oneyear;

  @NonNull
  public final ConstraintLayout oneyearconst;

  @NonNull
  public final ImageView oneyearicon;

  @NonNull
  public final TextView oneyearpkg;

  @NonNull
  public final TextView oneyearprice;

  @NonNull
  public final TextView planchose;

  @NonNull
  public final TextView platinum;

  @NonNull
  public final CardView sixmonth;

  @NonNull
  public final ConstraintLayout sixmonthconst;

  @NonNull
  public final ImageView sixmonthicon;

  @NonNull
  public final TextView sixmonthpkg;

  @NonNull
  public final TextView sixmonthprice;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContinueWithAds;

  @NonNull
  public final TextView unlimteddocs;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * and checked for null. Its parameter order must match the call in bind exactly. Many parameters
   * share a type, so swapping two TextViews would still compile and silently mix up the fields.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adsfree,
      @NonNull ImageView background, @NonNull Button btnSubscribe, @NonNull TextView diamond,
      @NonNull ImageView endimage, @NonNull TextView enjoynotepad, @NonNull TextView gold,
      @NonNull ImageView headerimage, @NonNull TextView headingslider, @NonNull CardView onemonth,
      @NonNull ConstraintLayout onemonthconst, @NonNull ImageView onemonthicon,
      @NonNull TextView onemonthpkg, @NonNull TextView onemonthprice, @NonNull CardView oneyear,
      @NonNull ConstraintLayout oneyearconst, @NonNull ImageView oneyearicon,
      @NonNull TextView oneyearpkg, @NonNull TextView oneyearprice, @NonNull TextView planchose,
      @NonNull TextView platinum, @NonNull CardView sixmonth,
      @NonNull ConstraintLayout sixmonthconst, @NonNull ImageView sixmonthicon,
      @NonNull TextView sixmonthpkg, @NonNull TextView sixmonthprice, @NonNull TextView title,
      @NonNull TextView tvContinueWithAds, @NonNull TextView unlimteddocs) {
    this.rootView = rootView;
    this.adsfree = adsfree;
    this.background = background;
    this.btnSubscribe = btnSubscribe;
    this.diamond = diamond;
    this.endimage = endimage;
    this.enjoynotepad = enjoynotepad;
    this.gold = gold;
    this.headerimage = headerimage;
    this.headingslider = headingslider;
    this.onemonth = onemonth;
    this.onemonthconst = onemonthconst;
    this.onemonthicon = onemonthicon;
    this.onemonthpkg = onemonthpkg;
    this.onemonthprice = onemonthprice;
    this.oneyear = oneyear;
    this.oneyearconst = oneyearconst;
    this.oneyearicon = oneyearicon;
    this.oneyearpkg = oneyearpkg;
    this.oneyearprice = oneyearprice;
    this.planchose = planchose;
    this.platinum = platinum;
    this.sixmonth = sixmonth;
    this.sixmonthconst = sixmonthconst;
    this.sixmonthicon = sixmonthicon;
    this.sixmonthpkg = sixmonthpkg;
    this.sixmonthprice = sixmonthprice;
    this.title = title;
    this.tvContinueWithAds = tvContinueWithAds;
    this.unlimteddocs = unlimteddocs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent, so the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. attachToParent is forced
    // to false here and handled below, so a true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree is validated through bind, so both inflate overloads and a direct bind
    // call fail the same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Every break leaves this block and skips the return, so control reaches the throw only when a
    // lookup returned null.
    missingId: {
      // adsfree is looked up first, so if it and later views are all missing, the exception names
      // adsfree.
      id = R.id.adsfree;
      TextView adsfree = ViewBindings.findChildViewById(rootView, id);
      if (adsfree == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.diamond;
      TextView diamond = ViewBindings.findChildViewById(rootView, id);
      if (diamond == null) {
        break missingId;
      }

      id = R.id.endimage;
      ImageView endimage = ViewBindings.findChildViewById(rootView, id);
      if (endimage == null) {
        break missingId;
      }

      id = R.id.enjoynotepad;
      TextView enjoynotepad = ViewBindings.findChildViewById(rootView, id);
      if (enjoynotepad == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.headerimage;
      ImageView headerimage = ViewBindings.findChildViewById(rootView, id);
      if (headerimage == null) {
        break missingId;
      }

      id = R.id.headingslider;
      TextView headingslider = ViewBindings.findChildViewById(rootView, id);
      if (headingslider == null) {
        break missingId;
      }

      id = R.id.onemonth;
      // The onemonth group is found in five steps. A missing inner onemonthconst still fails the
      // whole bind, even if the onemonth card is found.
      CardView onemonth = ViewBindings.findChildViewById(rootView, id);
      if (onemonth == null) {
        break missingId;
      }

      id = R.id.onemonthconst;
      ConstraintLayout onemonthconst = ViewBindings.findChildViewById(rootView, id);
      if (onemonthconst == null) {
        break missingId;
      }

      id = R.id.onemonthicon;
      ImageView onemonthicon = ViewBindings.findChildViewById(rootView, id);
      if (onemonthicon == null) {
        break missingId;
      }

      id = R.id.onemonthpkg;
      TextView onemonthpkg = ViewBindings.findChildViewById(rootView, id);
      if (onemonthpkg == null) {
        break missingId;
      }

      id = R.id.onemonthprice;
      TextView onemonthprice = ViewBindings.findChildViewById(rootView, id);
      if (onemonthprice == null) {
        break missingId;
      }

      id = R.id.oneyear;
      CardView oneyear = ViewBindings.findChildViewById(rootView, id);
      if (oneyear == null) {
        break missingId;
      }

      id = R.id.oneyearconst;
      ConstraintLayout oneyearconst = ViewBindings.findChildViewById(rootView, id);
      if (oneyearconst == null) {
        break missingId;
      }

      id = R.id.oneyearicon;
      ImageView oneyearicon = ViewBindings.findChildViewById(rootView, id);
      if (oneyearicon == null) {
        break missingId;
      }

      id = R.id.oneyearpkg;
      TextView oneyearpkg = ViewBindings.findChildViewById(rootView, id);
      if (oneyearpkg == null) {
        break missingId;
      }

      id = R.id.oneyearprice;
      TextView oneyearprice = ViewBindings.findChildViewById(rootView, id);
      if (oneyearprice == null) {
        break missingId;
      }

      id = R.id.planchose;
      TextView planchose = ViewBindings.findChildViewById(rootView, id);
      if (planchose == null) {
        break missingId;
      }

      id = R.id.platinum;
      TextView platinum = ViewBindings.findChildViewById(rootView, id);
      if (platinum == null) {
        break missingId;
      }

      id = R.id.sixmonth;
      // The sixmonth lookups follow planchose and platinum, again in alphabetical order.
      CardView sixmonth = ViewBindings.findChildViewById(rootView, id);
      if (sixmonth == null) {
        break missingId;
      }

      id = R.id.sixmonthconst;
      ConstraintLayout sixmonthconst = ViewBindings.findChildViewById(rootView, id);
      if (sixmonthconst == null) {
        break missingId;
      }

      id = R.id.sixmonthicon;
      ImageView sixmonthicon = ViewBindings.findChildViewById(rootView, id);
      if (sixmonthicon == null) {
        break missingId;
      }

      id = R.id.sixmonthpkg;
      TextView sixmonthpkg = ViewBindings.findChildViewById(rootView, id);
      if (sixmonthpkg == null) {
        break missingId;
      }

      id = R.id.sixmonthprice;
      TextView sixmonthprice = ViewBindings.findChildViewById(rootView, id);
      if (sixmonthprice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContinueWithAds;
      TextView tvContinueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithAds == null) {
        break missingId;
      }

      id = R.id.unlimteddocs;
      // This is the last lookup, so reaching the return below means all twenty-nine views were
      // found.
      TextView unlimteddocs = ViewBindings.findChildViewById(rootView, id);
      if (unlimteddocs == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException here, after all the lookups have already passed.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, adsfree, background,
          btnSubscribe, diamond, endimage, enjoynotepad, gold, headerimage, headingslider, onemonth,
          onemonthconst, onemonthicon, onemonthpkg, onemonthprice, oneyear, oneyearconst,
          oneyearicon, oneyearpkg, oneyearprice, planchose, platinum, sixmonth, sixmonthconst,
          sixmonthicon, sixmonthpkg, sixmonthprice, title, tvContinueWithAds, unlimteddocs);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if btnSubscribe
    // is missing, the message ends in id/btnSubscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
