/*
 * Binds a layout that holds five parallel groups of controls, each made of a VerticalSeekBar, two
 * TextViews and a LinearLayout, and exposes all twenty views as final fields beside the
 * LinearLayout root. Callers get an instance from an inflate overload, which inflates the layout
 * and passes its root to bind, or from bind on an existing tree. bind first looks up the seek bars
 * with their two text views, group by group, then the five layouts. It builds the instance only
 * when all twenty are present. The instance keeps no state beyond these view references.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.VerticalSeekBar;

public final class ZenIiCustomEqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each group shares one suffix across its seek bar, its Info and Value text views and its
   * seekLayout container, for example eqSeek1k, eqSeek1kInfo, eqSeek1kValue and seekLayout1k.
   */
  @NonNull
  public final VerticalSeekBar eqSeek1k;

  @NonNull
  public final TextView eqSeek1kInfo;

  @NonNull
  public final TextView eqSeek1kValue;

  @NonNull
  public final VerticalSeekBar eqSeek250;

  @NonNull
  public final TextView eqSeek250Info;

  @NonNull
  public final TextView eqSeek250Value;

  @NonNull
  public final VerticalSeekBar eqSeek4k;

  @NonNull
  public final TextView eqSeek4kInfo;

  @NonNull
  public final TextView eqSeek4kValue;

  @NonNull
  public final VerticalSeekBar eqSeek64;

  @NonNull
  public final TextView eqSeek64Info;

  @NonNull
  public final TextView eqSeek64Value;

  @NonNull
  public final VerticalSeekBar eqSeek8k;

  @NonNull
  public final TextView eqSeek8kInfo;

  @NonNull
  public final TextView eqSeek8kValue;

  /**
   * The five seekLayout fields are separate children found by id, unlike the root, which is
   * reachable only through getRoot.
   */
  @NonNull
  public final LinearLayout seekLayout1k;

  @NonNull
  public final LinearLayout seekLayout250;

  @NonNull
  public final LinearLayout seekLayout4k;

  @NonNull
  public final LinearLayout seekLayout64;

  @NonNull
  public final LinearLayout seekLayout8k;

  /**
   * Parameters are positional and many share a type, so swapping two TextView or LinearLayout
   * arguments here or in the call in bind still compiles but wires the wrong views; both lists
   * must stay in the same order.
   */
  private ZenIiCustomEqBinding(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar eqSeek1k,
      @NonNull TextView eqSeek1kInfo, @NonNull TextView eqSeek1kValue,
      @NonNull VerticalSeekBar eqSeek250, @NonNull TextView eqSeek250Info,
      @NonNull TextView eqSeek250Value, @NonNull VerticalSeekBar eqSeek4k,
      @NonNull TextView eqSeek4kInfo, @NonNull TextView eqSeek4kValue,
      @NonNull VerticalSeekBar eqSeek64, @NonNull TextView eqSeek64Info,
      @NonNull TextView eqSeek64Value, @NonNull VerticalSeekBar eqSeek8k,
      @NonNull TextView eqSeek8kInfo, @NonNull TextView eqSeek8kValue,
      @NonNull LinearLayout seekLayout1k, @NonNull LinearLayout seekLayout250,
      @NonNull LinearLayout seekLayout4k, @NonNull LinearLayout seekLayout64,
      @NonNull LinearLayout seekLayout8k) {
    this.rootView = rootView;
    this.eqSeek1k = eqSeek1k;
    this.eqSeek1kInfo = eqSeek1kInfo;
    this.eqSeek1kValue = eqSeek1kValue;
    this.eqSeek250 = eqSeek250;
    this.eqSeek250Info = eqSeek250Info;
    this.eqSeek250Value = eqSeek250Value;
    this.eqSeek4k = eqSeek4k;
    this.eqSeek4kInfo = eqSeek4kInfo;
    this.eqSeek4kValue = eqSeek4kValue;
    this.eqSeek64 = eqSeek64;
    this.eqSeek64Info = eqSeek64Info;
    this.eqSeek64Value = eqSeek64Value;
    this.eqSeek8k = eqSeek8k;
    this.eqSeek8kInfo = eqSeek8kInfo;
    this.eqSeek8kValue = eqSeek8kValue;
    this.seekLayout1k = seekLayout1k;
    this.seekLayout250 = seekLayout250;
    this.seekLayout4k = seekLayout4k;
    this.seekLayout64 = seekLayout64;
    this.seekLayout8k = seekLayout8k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenIiCustomEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated with no container and its layout
    // parameters are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenIiCustomEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and attaching is
    // done by the addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.zen_ii_custom_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenIiCustomEqBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookups go group by group in the suffix order 1k, 250, 4k, 64, 8k, then the five layouts;
      // the first absent view ends the block, so later ones are not searched.
      id = R.id.eqSeek1k;
      VerticalSeekBar eqSeek1k = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek1k == null) {
        break missingId;
      }

      id = R.id.eqSeek1kInfo;
      TextView eqSeek1kInfo = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek1kInfo == null) {
        break missingId;
      }

      id = R.id.eqSeek1kValue;
      TextView eqSeek1kValue = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek1kValue == null) {
        break missingId;
      }

      id = R.id.eqSeek250;
      VerticalSeekBar eqSeek250 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek250 == null) {
        break missingId;
      }

      id = R.id.eqSeek250Info;
      TextView eqSeek250Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek250Info == null) {
        break missingId;
      }

      id = R.id.eqSeek250Value;
      TextView eqSeek250Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek250Value == null) {
        break missingId;
      }

      id = R.id.eqSeek4k;
      VerticalSeekBar eqSeek4k = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek4k == null) {
        break missingId;
      }

      id = R.id.eqSeek4kInfo;
      TextView eqSeek4kInfo = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek4kInfo == null) {
        break missingId;
      }

      id = R.id.eqSeek4kValue;
      TextView eqSeek4kValue = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek4kValue == null) {
        break missingId;
      }

      id = R.id.eqSeek64;
      VerticalSeekBar eqSeek64 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek64 == null) {
        break missingId;
      }

      id = R.id.eqSeek64Info;
      TextView eqSeek64Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek64Info == null) {
        break missingId;
      }

      id = R.id.eqSeek64Value;
      TextView eqSeek64Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek64Value == null) {
        break missingId;
      }

      id = R.id.eqSeek8k;
      VerticalSeekBar eqSeek8k = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek8k == null) {
        break missingId;
      }

      id = R.id.eqSeek8kInfo;
      TextView eqSeek8kInfo = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek8kInfo == null) {
        break missingId;
      }

      id = R.id.eqSeek8kValue;
      TextView eqSeek8kValue = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek8kValue == null) {
        break missingId;
      }

      id = R.id.seekLayout1k;
      LinearLayout seekLayout1k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout1k == null) {
        break missingId;
      }

      id = R.id.seekLayout250;
      LinearLayout seekLayout250 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout250 == null) {
        break missingId;
      }

      id = R.id.seekLayout4k;
      LinearLayout seekLayout4k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout4k == null) {
        break missingId;
      }

      id = R.id.seekLayout64;
      LinearLayout seekLayout64 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout64 == null) {
        break missingId;
      }

      id = R.id.seekLayout8k;
      LinearLayout seekLayout8k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout8k == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root is cast to LinearLayout here, so a
      // tree with any other root type throws ClassCastException after all the searches.
      return new ZenIiCustomEqBinding((LinearLayout) rootView, eqSeek1k, eqSeek1kInfo,
          eqSeek1kValue, eqSeek250, eqSeek250Info, eqSeek250Value, eqSeek4k, eqSeek4kInfo,
          eqSeek4kValue, eqSeek64, eqSeek64Info, eqSeek64Value, eqSeek8k, eqSeek8kInfo,
          eqSeek8kValue, seekLayout1k, seekLayout250, seekLayout4k, seekLayout64, seekLayout8k);
    }
    // id holds the last value assigned before the break; for example, if eqSeek250Info is missing
    // while eqSeek1k, its two text views and eqSeek250 exist, id is R.id.eqSeek250Info and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
