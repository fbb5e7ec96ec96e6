/*
 * Holds direct references to the views of the custom_eq_vertical layout, so callers can reach them
 * without looking each one up again. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds every required child by id, stops at the first one that is absent, and
 * otherwise passes all of them to the private constructor. Every field is final and set once, so a
 * newly inflated layout needs its own binding. The root must be a LinearLayout, or the cast in
 * bind fails.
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

/**
 * Instances come only from bind, so every public field is non-null when the object is constructed.
 */
public final class CustomEqVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields form five numbered groups, 0 to 4, each pairing one VerticalSeekBar with an Info
   * TextView and a Value TextView; the five seekLayout fields use the same numbering. Code that
   * walks the groups must keep index n matched across all four name families.
   */
  @NonNull
  public final VerticalSeekBar eqSeek0;

  @NonNull
  public final TextView eqSeek0Info;

  @NonNull
  public final TextView eqSeek0Value;

  @NonNull
  public final VerticalSeekBar eqSeek1;

  @NonNull
  public final TextView eqSeek1Info;

  @NonNull
  public final TextView eqSeek1Value;

  @NonNull
  public final VerticalSeekBar eqSeek2;

  @NonNull
  public final TextView eqSeek2Info;

  @NonNull
  public final TextView eqSeek2Value;

  @NonNull
  public final VerticalSeekBar eqSeek3;

  @NonNull
  public final TextView eqSeek3Info;

  @NonNull
  public final TextView eqSeek3Value;

  @NonNull
  public final VerticalSeekBar eqSeek4;

  @NonNull
  public final TextView eqSeek4Info;

  @NonNull
  public final TextView eqSeek4Value;

  @NonNull
  public final LinearLayout seekLayout0;

  @NonNull
  public final LinearLayout seekLayout1;

  @NonNull
  public final LinearLayout seekLayout2;

  @NonNull
  public final LinearLayout seekLayout3;

  @NonNull
  public final LinearLayout seekLayout4;

  /**
   * Stores the references bind found and checks nothing itself, so it relies on bind having
   * already rejected any null.
   */
  private CustomEqVerticalBinding(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar eqSeek0,
      @NonNull TextView eqSeek0Info, @NonNull TextView eqSeek0Value,
      @NonNull VerticalSeekBar eqSeek1, @NonNull TextView eqSeek1Info,
      @NonNull TextView eqSeek1Value, @NonNull VerticalSeekBar eqSeek2,
      @NonNull TextView eqSeek2Info, @NonNull TextView eqSeek2Value,
      @NonNull VerticalSeekBar eqSeek3, @NonNull TextView eqSeek3Info,
      @NonNull TextView eqSeek3Value, @NonNull VerticalSeekBar eqSeek4,
      @NonNull TextView eqSeek4Info, @NonNull TextView eqSeek4Value,
      @NonNull LinearLayout seekLayout0, @NonNull LinearLayout seekLayout1,
      @NonNull LinearLayout seekLayout2, @NonNull LinearLayout seekLayout3,
      @NonNull LinearLayout seekLayout4) {
    this.rootView = rootView;
    this.eqSeek0 = eqSeek0;
    this.eqSeek0Info = eqSeek0Info;
    this.eqSeek0Value = eqSeek0Value;
    this.eqSeek1 = eqSeek1;
    this.eqSeek1Info = eqSeek1Info;
    this.eqSeek1Value = eqSeek1Value;
    this.eqSeek2 = eqSeek2;
    this.eqSeek2Info = eqSeek2Info;
    this.eqSeek2Value = eqSeek2Value;
    this.eqSeek3 = eqSeek3;
    this.eqSeek3Info = eqSeek3Info;
    this.eqSeek3Value = eqSeek3Value;
    this.eqSeek4 = eqSeek4;
    this.eqSeek4Info = eqSeek4Info;
    this.eqSeek4Value = eqSeek4Value;
    this.seekLayout0 = seekLayout0;
    this.seekLayout1 = seekLayout1;
    this.seekLayout2 = seekLayout2;
    this.seekLayout3 = seekLayout3;
    this.seekLayout4 = seekLayout4;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to place into a window or
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached until the caller adds it somewhere.
   */
  @NonNull
  public static CustomEqVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when the caller asked for attachment, then adds the root by
   * hand; a supplied parent still gives the root its layout parameters during inflation. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CustomEqVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_eq_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twenty required children in a fixed order, each beneath rootView, and builds the
   * binding only after all of them are found.
   */
  @NonNull
  public static CustomEqVerticalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still in "id".
    int id;
    // For example, if every view up to eqSeek2Value is present but eqSeek3 is not, the break
    // leaves id set to R.id.eqSeek3, and the thrown message ends in id/eqSeek3.
    missingId: {
      id = R.id.eqSeek0;
      VerticalSeekBar eqSeek0 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek0 == null) {
        break missingId;
      }

      id = R.id.eqSeek0Info;
      TextView eqSeek0Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek0Info == null) {
        break missingId;
      }

      id = R.id.eqSeek0Value;
      TextView eqSeek0Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek0Value == null) {
        break missingId;
      }

      id = R.id.eqSeek1;
      VerticalSeekBar eqSeek1 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek1 == null) {
        break missingId;
      }

      id = R.id.eqSeek1Info;
      TextView eqSeek1Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek1Info == null) {
        break missingId;
      }

      id = R.id.eqSeek1Value;
      TextView eqSeek1Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek1Value == null) {
        break missingId;
      }

      id = R.id.eqSeek2;
      VerticalSeekBar eqSeek2 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek2 == null) {
        break missingId;
      }

      id = R.id.eqSeek2Info;
      TextView eqSeek2Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek2Info == null) {
        break missingId;
      }

      id = R.id.eqSeek2Value;
      TextView eqSeek2Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek2Value == null) {
        break missingId;
      }

      id = R.id.eqSeek3;
      VerticalSeekBar eqSeek3 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek3 == null) {
        break missingId;
      }

      id = R.id.eqSeek3Info;
      TextView eqSeek3Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek3Info == null) {
        break missingId;
      }

      id = R.id.eqSeek3Value;
      TextView eqSeek3Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek3Value == null) {
        break missingId;
      }

      id = R.id.eqSeek4;
      VerticalSeekBar eqSeek4 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek4 == null) {
        break missingId;
      }

      id = R.id.eqSeek4Info;
      TextView eqSeek4Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek4Info == null) {
        break missingId;
      }

      id = R.id.eqSeek4Value;
      TextView eqSeek4Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek4Value == null) {
        break missingId;
      }

      id = R.id.seekLayout0;
      LinearLayout seekLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout0 == null) {
        break missingId;
      }

      id = R.id.seekLayout1;
      LinearLayout seekLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout1 == null) {
        break missingId;
      }

      id = R.id.seekLayout2;
      LinearLayout seekLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout2 == null) {
        break missingId;
      }

      id = R.id.seekLayout3;
      LinearLayout seekLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout3 == null) {
        break missingId;
      }

      id = R.id.seekLayout4;
      LinearLayout seekLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a root of any other type
      // raises ClassCastException here, even though all children were found.
      return new CustomEqVerticalBinding((LinearLayout) rootView, eqSeek0, eqSeek0Info,
          eqSeek0Value, eqSeek1, eqSeek1Info, eqSeek1Value, eqSeek2, eqSeek2Info, eqSeek2Value,
          eqSeek3, eqSeek3Info, eqSeek3Value, eqSeek4, eqSeek4Info, eqSeek4Value, seekLayout0,
          seekLayout1, seekLayout2, seekLayout3, seekLayout4);
    }
    // Reached only through a break, so id always holds the first missing view; getResourceName
    // turns that integer into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
