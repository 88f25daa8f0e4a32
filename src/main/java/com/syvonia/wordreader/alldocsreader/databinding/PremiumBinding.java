/*
 * Binds the views of the premium layout to typed, final fields so callers can reach them without
 * their own findViewById calls. A caller gets an instance from one of the two inflate methods,
 * which inflate R.layout.premium and pass the result on, or from bind when the view tree already
 * exists. bind looks up each required child id in a fixed sequence and calls the private
 * constructor only once all of them are found. The first absent id aborts the lookup and is
 * reported by resource name in a NullPointerException. After construction the instance holds no
 * logic, and its view references never change: every field is final and set exactly once.
 */
package com.syvonia.wordreader.alldocsreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.wordreader.alldocsreader.R;

/**
 * Implements ViewBinding by returning from getRoot the ConstraintLayout that was passed to bind.
 * The class is final and its constructor private, so bind is the only way an instance is created.
 */
public final class PremiumBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * receives to ConstraintLayout only after all child lookups succeed, so a root of another class
   * fails with ClassCastException at that late point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Button, so during bind any view with this id whose class is Button or a subclass
   * is accepted. A view of an unrelated class makes the assignment from the generic lookup fail
   * with ClassCastException, not with the NullPointerException used for an absent id.
   */
  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final CardView cardsub;

  @NonNull
  public final ImageView endimage;

  @NonNull
  public final TextView hAcknowledDetailTv;

  @NonNull
  public final CardView hAcknowledgeCv;

  @NonNull
  public final TextView hAutoRenewDetailsTv;

  @NonNull
  public final ImageView hCloseIv;

  /**
   * Typed as AppCompatButton, which is narrower than the Button type of btnSubscribe: a plain
   * Button carrying this id would fail the cast here.
   */
  @NonNull
  public final AppCompatButton hConfirmB;

  @NonNull
  public final LinearLayout hCounterLL;

  @NonNull
  public final TextView hDaysDetailTv;

  @NonNull
  public final TextView hDaysTv;

  @NonNull
  public final ImageView hGradientIv;

  @NonNull
  public final TextView hHoursDetailsTv;

  @NonNull
  public final TextView hHoursTv;

  @NonNull
  public final TextView hMinutesDetailsTv;

  @NonNull
  public final TextView hMinutesTv;

  /**
   * Typed as ConstraintLayout, like several other fields. It refers to a view found below the
   * root, not to the root itself, because the lookup in bind searches the root's children and
   * their descendants.
   */
  @NonNull
  public final ConstraintLayout hNonPremiumCL;

  @NonNull
  public final ConstraintLayout hPremiumCL;

  @NonNull
  public final ImageView hPremiumheader;

  @NonNull
  public final TextView hPurchaseDateDetailsTv;

  @NonNull
  public final TextView hRemainingTimeTv;

  @NonNull
  public final TextView hSecondsDetailsTv;

  @NonNull
  public final TextView hSecondsTv;

  @NonNull
  public final TextView hSubscriptionTypeDetailsTv;

  @NonNull
  public final ImageView headerimage;

  @NonNull
  public final TextView headingslider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView223;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout oneMonthinner;

  @NonNull
  public final ConstraintLayout onemonth;

  @NonNull
  public final ConstraintLayout oneyear;

  @NonNull
  public final ConstraintLayout oneyearinner;

  @NonNull
  public final TextView packages;

  @NonNull
  public final TextView popular;

  @NonNull
  public final TextView popular1;

  @NonNull
  public final TextView popular2;

  @NonNull
  public final ConstraintLayout rgSubscription;

  @NonNull
  public final ConstraintLayout sixmonth;

  @NonNull
  public final ConstraintLayout sixmonthinner;

  @NonNull
  public final TextView special;

  @NonNull
  public final TextView special1;

  @NonNull
  public final TextView special2;

  @NonNull
  public final TextView standard;

  @NonNull
  public final TextView standard1;

  @NonNull
  public final TextView standard2;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContinueWithAds;

  @NonNull
  public final TextView txtinfo;

  @NonNull
  public final TextView txttitle;

  /**
   * Declared only as View, so any widget class carrying this id satisfies bind; for this field
   * only presence is checked, never type.
   */
  @NonNull
  public final View view;

  private PremiumBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubscribe,
      @NonNull CardView cardsub, @NonNull ImageView endimage, @NonNull TextView hAcknowledDetailTv,
      @NonNull CardView hAcknowledgeCv, @NonNull TextView hAutoRenewDetailsTv,
      @NonNull ImageView hCloseIv, @NonNull AppCompatButton hConfirmB,
      @NonNull LinearLayout hCounterLL, @NonNull TextView hDaysDetailTv, @NonNull TextView hDaysTv,
      @NonNull ImageView hGradientIv, @NonNull TextView hHoursDetailsTv,
      @NonNull TextView hHoursTv, @NonNull TextView hMinutesDetailsTv,
      @NonNull TextView hMinutesTv, @NonNull ConstraintLayout hNonPremiumCL,
      @NonNull ConstraintLayout hPremiumCL, @NonNull ImageView hPremiumheader,
      @NonNull TextView hPurchaseDateDetailsTv, @NonNull TextView hRemainingTimeTv,
      @NonNull TextView hSecondsDetailsTv, @NonNull TextView hSecondsTv,
      @NonNull TextView hSubscriptionTypeDetailsTv, @NonNull ImageView headerimage,
      @NonNull TextView headingslider, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView223, @NonNull ImageView imageView23,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout oneMonthinner,
      @NonNull ConstraintLayout onemonth, @NonNull ConstraintLayout oneyear,
      @NonNull ConstraintLayout oneyearinner, @NonNull TextView packages,
      @NonNull TextView popular, @NonNull TextView popular1, @NonNull TextView popular2,
      @NonNull ConstraintLayout rgSubscription, @NonNull ConstraintLayout sixmonth,
      @NonNull ConstraintLayout sixmonthinner, @NonNull TextView special,
      @NonNull TextView special1, @NonNull TextView special2, @NonNull TextView standard,
      @NonNull TextView standard1, @NonNull TextView standard2, @NonNull TextView subtext,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView22,
      @NonNull TextView title, @NonNull TextView tvContinueWithAds, @NonNull TextView txtinfo,
      @NonNull TextView txttitle, @NonNull View view) {
    // These are plain field stores with no checks. The argument order must match the call in bind
    // exactly, because many parameters share a type (TextView, ImageView, ConstraintLayout), so a
    // swapped pair would still compile.
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.cardsub = cardsub;
    this.endimage = endimage;
    this.hAcknowledDetailTv = hAcknowledDetailTv;
    this.hAcknowledgeCv = hAcknowledgeCv;
    this.hAutoRenewDetailsTv = hAutoRenewDetailsTv;
    this.hCloseIv = hCloseIv;
    this.hConfirmB = hConfirmB;
    this.hCounterLL = hCounterLL;
    this.hDaysDetailTv = hDaysDetailTv;
    this.hDaysTv = hDaysTv;
    this.hGradientIv = hGradientIv;
    this.hHoursDetailsTv = hHoursDetailsTv;
    this.hHoursTv = hHoursTv;
    this.hMinutesDetailsTv = hMinutesDetailsTv;
    this.hMinutesTv = hMinutesTv;
    this.hNonPremiumCL = hNonPremiumCL;
    this.hPremiumCL = hPremiumCL;
    this.hPremiumheader = hPremiumheader;
    this.hPurchaseDateDetailsTv = hPurchaseDateDetailsTv;
    this.hRemainingTimeTv = hRemainingTimeTv;
    this.hSecondsDetailsTv = hSecondsDetailsTv;
    this.hSecondsTv = hSecondsTv;
    this.hSubscriptionTypeDetailsTv = hSubscriptionTypeDetailsTv;
    this.headerimage = headerimage;
    this.headingslider = headingslider;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView223 = imageView223;
    this.imageView23 = imageView23;
    this.linearLayout = linearLayout;
    this.oneMonthinner = oneMonthinner;
    this.onemonth = onemonth;
    this.oneyear = oneyear;
    this.oneyearinner = oneyearinner;
    this.packages = packages;
    this.popular = popular;
    this.popular1 = popular1;
    this.popular2 = popular2;
    this.rgSubscription = rgSubscription;
    this.sixmonth = sixmonth;
    this.sixmonthinner = sixmonthinner;
    this.special = special;
    this.special1 = special1;
    this.special2 = special2;
    this.standard = standard;
    this.standard1 = standard1;
    this.standard2 = standard2;
    this.subtext = subtext;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView22 = textView22;
    this.title = title;
    this.tvContinueWithAds = tvContinueWithAds;
    this.txtinfo = txtinfo;
    this.txttitle = txttitle;
    this.view = view;
  }

  /**
   * Returns the reference stored at construction, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that forwards with a null parent and attachToParent false. With no
   * parent, the inflater cannot turn the root's layout attributes into layout params, so the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.premium and binds it. Precondition: when attachToParent is true, parent must
   * be non-null, because parent.addView is called directly on it.
   */
  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater whatever attachToParent says. With true,
    // LayoutInflater.inflate would return the parent instead of the inflated layout, and bind
    // needs the layout root itself. Passing parent still lets the inflater build layout params for
    // the root from the parent's type.
    View root = inflater.inflate(R.layout.premium, parent, false);
    // Attaching happens here, after inflation, so the layout params built from parent are applied
    // when the root is added. For example, inflate(inflater, container, true) adds the new
    // ConstraintLayout as the last child of container and then binds it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Resolves each required id under rootView and builds the binding, or throws
   * NullPointerException naming the first id not found. rootView must be a ConstraintLayout
   * containing every id. Nothing is inflated here, so the tree can come from an inflate call or
   * from a tree that already exists.
   */
  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and tells the
    // code after the block which lookup failed.
    int id;
    // The labeled block gives every failed lookup a single exit: each break jumps past the
    // constructor call to the error path. Falling off the end of the block cannot happen, because
    // the block ends with a return.
    missingId: {
      // id is set before each lookup, not after, so at the moment of a break it already names the
      // view that was not found.
      id = R.id.btnSubscribe;
      // findChildViewById returns null when no view with the id exists below rootView. Its generic
      // return type takes the declared type of this variable, so the cast happens at this
      // assignment.
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      // A null here stops all remaining lookups. Later ids are never checked, so only one absent
      // id is reported even when several are missing.
      if (btnSubscribe == null) {
        break missingId;
      }

      // Worked example: if cardsub is absent, btnSubscribe has already been found and id now
      // equals R.id.cardsub. The break skips every later lookup, and the error path reports the
      // name ending in id/cardsub.
      id = R.id.cardsub;
      CardView cardsub = ViewBindings.findChildViewById(rootView, id);
      if (cardsub == null) {
        break missingId;
      }

      id = R.id.endimage;
      ImageView endimage = ViewBindings.findChildViewById(rootView, id);
      if (endimage == null) {
        break missingId;
      }

      id = R.id.hAcknowledDetailTv;
      TextView hAcknowledDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (hAcknowledDetailTv == null) {
        break missingId;
      }

      id = R.id.hAcknowledgeCv;
      CardView hAcknowledgeCv = ViewBindings.findChildViewById(rootView, id);
      if (hAcknowledgeCv == null) {
        break missingId;
      }

      id = R.id.hAutoRenewDetailsTv;
      TextView hAutoRenewDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (hAutoRenewDetailsTv == null) {
        break missingId;
      }

      id = R.id.hCloseIv;
      ImageView hCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (hCloseIv == null) {
        break missingId;
      }

      // Follows the same pattern as the other lookups, but the found view must be assignable to
      // AppCompatButton, the type of this variable.
      id = R.id.hConfirmB;
      AppCompatButton hConfirmB = ViewBindings.findChildViewById(rootView, id);
      if (hConfirmB == null) {
        break missingId;
      }

      id = R.id.hCounterLL;
      LinearLayout hCounterLL = ViewBindings.findChildViewById(rootView, id);
      if (hCounterLL == null) {
        break missingId;
      }

      id = R.id.hDaysDetailTv;
      TextView hDaysDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (hDaysDetailTv == null) {
        break missingId;
      }

      id = R.id.hDaysTv;
      TextView hDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (hDaysTv == null) {
        break missingId;
      }

      id = R.id.hGradientIv;
      ImageView hGradientIv = ViewBindings.findChildViewById(rootView, id);
      if (hGradientIv == null) {
        break missingId;
      }

      id = R.id.hHoursDetailsTv;
      TextView hHoursDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (hHoursDetailsTv == null) {
        break missingId;
      }

      id = R.id.hHoursTv;
      TextView hHoursTv = ViewBindings.findChildViewById(rootView, id);
      if (hHoursTv == null) {
        break missingId;
      }

      id = R.id.hMinutesDetailsTv;
      TextView hMinutesDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (hMinutesDetailsTv == null) {
        break missingId;
      }

      id = R.id.hMinutesTv;
      TextView hMinutesTv = ViewBindings.findChildViewById(rootView, id);
      if (hMinutesTv == null) {
        break missingId;
      }

      id = R.id.hNonPremiumCL;
      ConstraintLayout hNonPremiumCL = ViewBindings.findChildViewById(rootView, id);
      if (hNonPremiumCL == null) {
        break missingId;
      }

      id = R.id.hPremiumCL;
      ConstraintLayout hPremiumCL = ViewBindings.findChildViewById(rootView, id);
      if (hPremiumCL == null) {
        break missingId;
      }

      id = R.id.hPremiumheader;
      ImageView hPremiumheader = ViewBindings.findChildViewById(rootView, id);
      if (hPremiumheader == null) {
        break missingId;
      }

      id = R.id.hPurchaseDateDetailsTv;
      TextView hPurchaseDateDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (hPurchaseDateDetailsTv == null) {
        break missingId;
      }

      id = R.id.hRemainingTimeTv;
      TextView hRemainingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (hRemainingTimeTv == null) {
        break missingId;
      }

      id = R.id.hSecondsDetailsTv;
      TextView hSecondsDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (hSecondsDetailsTv == null) {
        break missingId;
      }

      id = R.id.hSecondsTv;
      TextView hSecondsTv = ViewBindings.findChildViewById(rootView, id);
      if (hSecondsTv == null) {
        break missingId;
      }

      id = R.id.hSubscriptionTypeDetailsTv;
      TextView hSubscriptionTypeDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (hSubscriptionTypeDetailsTv == null) {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView223;
      ImageView imageView223 = ViewBindings.findChildViewById(rootView, id);
      if (imageView223 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.oneMonthinner;
      ConstraintLayout oneMonthinner = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthinner == null) {
        break missingId;
      }

      id = R.id.onemonth;
      ConstraintLayout onemonth = ViewBindings.findChildViewById(rootView, id);
      if (onemonth == null) {
        break missingId;
      }

      id = R.id.oneyear;
      ConstraintLayout oneyear = ViewBindings.findChildViewById(rootView, id);
      if (oneyear == null) {
        break missingId;
      }

      id = R.id.oneyearinner;
      ConstraintLayout oneyearinner = ViewBindings.findChildViewById(rootView, id);
      if (oneyearinner == null) {
        break missingId;
      }

      id = R.id.packages;
      TextView packages = ViewBindings.findChildViewById(rootView, id);
      if (packages == null) {
        break missingId;
      }

      id = R.id.popular;
      TextView popular = ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
        break missingId;
      }

      id = R.id.popular1;
      TextView popular1 = ViewBindings.findChildViewById(rootView, id);
      if (popular1 == null) {
        break missingId;
      }

      id = R.id.popular2;
      TextView popular2 = ViewBindings.findChildViewById(rootView, id);
      if (popular2 == null) {
        break missingId;
      }

      id = R.id.rgSubscription;
      ConstraintLayout rgSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rgSubscription == null) {
        break missingId;
      }

      id = R.id.sixmonth;
      ConstraintLayout sixmonth = ViewBindings.findChildViewById(rootView, id);
      if (sixmonth == null) {
        break missingId;
      }

      id = R.id.sixmonthinner;
      ConstraintLayout sixmonthinner = ViewBindings.findChildViewById(rootView, id);
      if (sixmonthinner == null) {
        break missingId;
      }

      id = R.id.special;
      TextView special = ViewBindings.findChildViewById(rootView, id);
      if (special == null) {
        break missingId;
      }

      id = R.id.special1;
      TextView special1 = ViewBindings.findChildViewById(rootView, id);
      if (special1 == null) {
        break missingId;
      }

      id = R.id.special2;
      TextView special2 = ViewBindings.findChildViewById(rootView, id);
      if (special2 == null) {
        break missingId;
      }

      id = R.id.standard;
      TextView standard = ViewBindings.findChildViewById(rootView, id);
      if (standard == null) {
        break missingId;
      }

      id = R.id.standard1;
      TextView standard1 = ViewBindings.findChildViewById(rootView, id);
      if (standard1 == null) {
        break missingId;
      }

      id = R.id.standard2;
      TextView standard2 = ViewBindings.findChildViewById(rootView, id);
      if (standard2 == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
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

      id = R.id.txtinfo;
      TextView txtinfo = ViewBindings.findChildViewById(rootView, id);
      if (txtinfo == null) {
        break missingId;
      }

      id = R.id.txttitle;
      TextView txttitle = ViewBindings.findChildViewById(rootView, id);
      if (txttitle == null) {
        break missingId;
      }

      // Last lookup in the sequence. If it fails, id holds R.id.view, and every other required
      // view has already been found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast of rootView happens here, after
      // all lookups, so a root that is not a ConstraintLayout but still contains every id fails
      // with ClassCastException at this point and not earlier.
      return new PremiumBinding((ConstraintLayout) rootView, btnSubscribe, cardsub, endimage,
          hAcknowledDetailTv, hAcknowledgeCv, hAutoRenewDetailsTv, hCloseIv, hConfirmB,
          hCounterLL, hDaysDetailTv, hDaysTv, hGradientIv, hHoursDetailsTv, hHoursTv,
          hMinutesDetailsTv, hMinutesTv, hNonPremiumCL, hPremiumCL, hPremiumheader,
          hPurchaseDateDetailsTv, hRemainingTimeTv, hSecondsDetailsTv, hSecondsTv,
          hSubscriptionTypeDetailsTv, headerimage, headingslider, imageView, imageView2, imageView223,
          imageView23, linearLayout, oneMonthinner, onemonth, oneyear, oneyearinner, packages, popular,
          popular1, popular2, rgSubscription, sixmonth, sixmonthinner, special, special1, special2,
          standard, standard1, standard2, subtext, textView, textView2, textView22, title,
          tvContinueWithAds, txtinfo, txttitle, view);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name in
    // the form package:type/entry, so the message names the missing view instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing txtinfo yields a message ending in id/txtinfo. No binding has been
    // constructed at this point, so no partly filled instance reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
