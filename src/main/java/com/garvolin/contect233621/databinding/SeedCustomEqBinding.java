/*
 * Binds the views of the seed_custom_eq layout to typed final fields, so callers can reach them
 * without repeated lookups. inflate builds the layout from R.layout.seed_custom_eq and hands its
 * root to bind. bind finds forty descendant views by id and passes them, with the root, to the
 * private constructor. The views come in ten groups that share a suffix: each group has a
 * VerticalSeekBar, an Info TextView, a Value TextView and a LinearLayout. A binding is built only
 * when every view was found; otherwise bind throws before any object exists, so every field is
 * non-null once set.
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
 * Holds references only: it adds no listeners and sets no values. Any code that reads or moves the
 * bars works through these public fields directly.
 */
public final class SeedCustomEqBinding implements ViewBinding {
  /**
   * The inflated root, a LinearLayout. It is reached only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seek bar with the 125 suffix. It shares that suffix with eqSeek125Info, eqSeek125Value and
   * seekLayout125, and the same four-view pattern repeats for each of the other nine suffixes.
   */
  @NonNull
  public final VerticalSeekBar eqSeek125;

  /**
   * Text view found under the eqSeek125Info id. Like every field here, it is final, so it is set
   * once in the constructor and never reassigned.
   */
  @NonNull
  public final TextView eqSeek125Info;

  @NonNull
  public final TextView eqSeek125Value;

  @NonNull
  public final VerticalSeekBar eqSeek16k;

  @NonNull
  public final TextView eqSeek16kInfo;

  @NonNull
  public final TextView eqSeek16kValue;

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
  public final VerticalSeekBar eqSeek2k;

  @NonNull
  public final TextView eqSeek2kInfo;

  @NonNull
  public final TextView eqSeek2kValue;

  @NonNull
  public final VerticalSeekBar eqSeek31;

  @NonNull
  public final TextView eqSeek31Info;

  @NonNull
  public final TextView eqSeek31Value;

  @NonNull
  public final VerticalSeekBar eqSeek4k;

  @NonNull
  public final TextView eqSeek4kInfo;

  @NonNull
  public final TextView eqSeek4kValue;

  @NonNull
  public final VerticalSeekBar eqSeek500;

  @NonNull
  public final TextView eqSeek500Info;

  @NonNull
  public final TextView eqSeek500Value;

  @NonNull
  public final VerticalSeekBar eqSeek62;

  @NonNull
  public final TextView eqSeek62Info;

  @NonNull
  public final TextView eqSeek62Value;

  @NonNull
  public final VerticalSeekBar eqSeek8k;

  @NonNull
  public final TextView eqSeek8kInfo;

  @NonNull
  public final TextView eqSeek8kValue;

  /**
   * Container views, one per suffix. bind looks them up after all thirty seek bars and text views,
   * so a layout that lacks both kinds of view reports one of the earlier ids first.
   */
  @NonNull
  public final LinearLayout seekLayout125;

  @NonNull
  public final LinearLayout seekLayout16k;

  @NonNull
  public final LinearLayout seekLayout1k;

  @NonNull
  public final LinearLayout seekLayout250;

  @NonNull
  public final LinearLayout seekLayout2k;

  @NonNull
  public final LinearLayout seekLayout31;

  @NonNull
  public final LinearLayout seekLayout4k;

  @NonNull
  public final LinearLayout seekLayout500;

  @NonNull
  public final LinearLayout seekLayout62;

  @NonNull
  public final LinearLayout seekLayout8k;

  /**
   * Private, so an instance can only come from bind or inflate, which make sure every argument was
   * found in the layout. Parameter order must match the call in bind argument for argument. Many
   * parameters share the type TextView or LinearLayout, so a swapped pair would still compile and
   * would bind the wrong view without any error.
   */
  private SeedCustomEqBinding(@NonNull LinearLayout rootView, @NonNull VerticalSeekBar eqSeek125,
      @NonNull TextView eqSeek125Info, @NonNull TextView eqSeek125Value,
      @NonNull VerticalSeekBar eqSeek16k, @NonNull TextView eqSeek16kInfo,
      @NonNull TextView eqSeek16kValue, @NonNull VerticalSeekBar eqSeek1k,
      @NonNull TextView eqSeek1kInfo, @NonNull TextView eqSeek1kValue,
      @NonNull VerticalSeekBar eqSeek250, @NonNull TextView eqSeek250Info,
      @NonNull TextView eqSeek250Value, @NonNull VerticalSeekBar eqSeek2k,
      @NonNull TextView eqSeek2kInfo, @NonNull TextView eqSeek2kValue,
      @NonNull VerticalSeekBar eqSeek31, @NonNull TextView eqSeek31Info,
      @NonNull TextView eqSeek31Value, @NonNull VerticalSeekBar eqSeek4k,
      @NonNull TextView eqSeek4kInfo, @NonNull TextView eqSeek4kValue,
      @NonNull VerticalSeekBar eqSeek500, @NonNull TextView eqSeek500Info,
      @NonNull TextView eqSeek500Value, @NonNull VerticalSeekBar eqSeek62,
      @NonNull TextView eqSeek62Info, @NonNull TextView eqSeek62Value,
      @NonNull VerticalSeekBar eqSeek8k, @NonNull TextView eqSeek8kInfo,
      @NonNull TextView eqSeek8kValue, @NonNull LinearLayout seekLayout125,
      @NonNull LinearLayout seekLayout16k, @NonNull LinearLayout seekLayout1k,
      @NonNull LinearLayout seekLayout250, @NonNull LinearLayout seekLayout2k,
      @NonNull LinearLayout seekLayout31, @NonNull LinearLayout seekLayout4k,
      @NonNull LinearLayout seekLayout500, @NonNull LinearLayout seekLayout62,
      @NonNull LinearLayout seekLayout8k) {
    this.rootView = rootView;
    this.eqSeek125 = eqSeek125;
    this.eqSeek125Info = eqSeek125Info;
    this.eqSeek125Value = eqSeek125Value;
    this.eqSeek16k = eqSeek16k;
    this.eqSeek16kInfo = eqSeek16kInfo;
    this.eqSeek16kValue = eqSeek16kValue;
    this.eqSeek1k = eqSeek1k;
    this.eqSeek1kInfo = eqSeek1kInfo;
    this.eqSeek1kValue = eqSeek1kValue;
    this.eqSeek250 = eqSeek250;
    this.eqSeek250Info = eqSeek250Info;
    this.eqSeek250Value = eqSeek250Value;
    this.eqSeek2k = eqSeek2k;
    this.eqSeek2kInfo = eqSeek2kInfo;
    this.eqSeek2kValue = eqSeek2kValue;
    this.eqSeek31 = eqSeek31;
    this.eqSeek31Info = eqSeek31Info;
    this.eqSeek31Value = eqSeek31Value;
    this.eqSeek4k = eqSeek4k;
    this.eqSeek4kInfo = eqSeek4kInfo;
    this.eqSeek4kValue = eqSeek4kValue;
    this.eqSeek500 = eqSeek500;
    this.eqSeek500Info = eqSeek500Info;
    this.eqSeek500Value = eqSeek500Value;
    this.eqSeek62 = eqSeek62;
    this.eqSeek62Info = eqSeek62Info;
    this.eqSeek62Value = eqSeek62Value;
    this.eqSeek8k = eqSeek8k;
    this.eqSeek8kInfo = eqSeek8kInfo;
    this.eqSeek8kValue = eqSeek8kValue;
    this.seekLayout125 = seekLayout125;
    this.seekLayout16k = seekLayout16k;
    this.seekLayout1k = seekLayout1k;
    this.seekLayout250 = seekLayout250;
    this.seekLayout2k = seekLayout2k;
    this.seekLayout31 = seekLayout31;
    this.seekLayout4k = seekLayout4k;
    this.seekLayout500 = seekLayout500;
    this.seekLayout62 = seekLayout62;
    this.seekLayout8k = seekLayout8k;
  }

  /**
   * Returns the same LinearLayout that was passed to bind; no new view is created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. Same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static SeedCustomEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeedCustomEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. The attach is left to the next step so that the inflater returns the layout's
    // own root, not the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.seed_custom_eq, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id, in lookup order, that has no matching view.
   * Throws ClassCastException if the root is not a LinearLayout or if a found view has a different
   * type from its field.
   */
  @NonNull
  public static SeedCustomEqBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block turns each missing view into a jump to the error path after it. Control
    // leaves the block only by break, because its last statement returns.
    missingId: {
      id = R.id.eqSeek125;
      // findChildViewById searches below rootView, not the root itself, and yields null when no
      // descendant carries the id. The result is cast to VerticalSeekBar on assignment.
      VerticalSeekBar eqSeek125 = ViewBindings.findChildViewById(rootView, id);
      // The first null stops every later lookup. For example, if the eqSeek125 and eqSeek1k views
      // are both absent, the break happens here and only the eqSeek125 name is reported.
      if (eqSeek125 == null) {
        break missingId;
      }

      id = R.id.eqSeek125Info;
      TextView eqSeek125Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek125Info == null) {
        break missingId;
      }

      id = R.id.eqSeek125Value;
      TextView eqSeek125Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek125Value == null) {
        break missingId;
      }

      id = R.id.eqSeek16k;
      VerticalSeekBar eqSeek16k = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek16k == null) {
        break missingId;
      }

      id = R.id.eqSeek16kInfo;
      TextView eqSeek16kInfo = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek16kInfo == null) {
        break missingId;
      }

      id = R.id.eqSeek16kValue;
      TextView eqSeek16kValue = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek16kValue == null) {
        break missingId;
      }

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

      id = R.id.eqSeek2k;
      VerticalSeekBar eqSeek2k = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek2k == null) {
        break missingId;
      }

      id = R.id.eqSeek2kInfo;
      TextView eqSeek2kInfo = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek2kInfo == null) {
        break missingId;
      }

      id = R.id.eqSeek2kValue;
      TextView eqSeek2kValue = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek2kValue == null) {
        break missingId;
      }

      id = R.id.eqSeek31;
      VerticalSeekBar eqSeek31 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek31 == null) {
        break missingId;
      }

      id = R.id.eqSeek31Info;
      TextView eqSeek31Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek31Info == null) {
        break missingId;
      }

      id = R.id.eqSeek31Value;
      TextView eqSeek31Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek31Value == null) {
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

      id = R.id.eqSeek500;
      VerticalSeekBar eqSeek500 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek500 == null) {
        break missingId;
      }

      id = R.id.eqSeek500Info;
      TextView eqSeek500Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek500Info == null) {
        break missingId;
      }

      id = R.id.eqSeek500Value;
      TextView eqSeek500Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek500Value == null) {
        break missingId;
      }

      id = R.id.eqSeek62;
      VerticalSeekBar eqSeek62 = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek62 == null) {
        break missingId;
      }

      id = R.id.eqSeek62Info;
      TextView eqSeek62Info = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek62Info == null) {
        break missingId;
      }

      id = R.id.eqSeek62Value;
      TextView eqSeek62Value = ViewBindings.findChildViewById(rootView, id);
      if (eqSeek62Value == null) {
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

      // From here each lookup expects a LinearLayout. A view with this id but another type throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.seekLayout125;
      LinearLayout seekLayout125 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout125 == null) {
        break missingId;
      }

      id = R.id.seekLayout16k;
      LinearLayout seekLayout16k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout16k == null) {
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

      id = R.id.seekLayout2k;
      LinearLayout seekLayout2k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout2k == null) {
        break missingId;
      }

      id = R.id.seekLayout31;
      LinearLayout seekLayout31 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout31 == null) {
        break missingId;
      }

      id = R.id.seekLayout4k;
      LinearLayout seekLayout4k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout4k == null) {
        break missingId;
      }

      id = R.id.seekLayout500;
      LinearLayout seekLayout500 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout500 == null) {
        break missingId;
      }

      id = R.id.seekLayout62;
      LinearLayout seekLayout62 = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout62 == null) {
        break missingId;
      }

      id = R.id.seekLayout8k;
      LinearLayout seekLayout8k = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout8k == null) {
        break missingId;
      }

      // Reached only when all forty lookups returned non-null. The root is cast here, after the
      // lookups, so a root of the wrong type shows up only once every child view has been found.
      return new SeedCustomEqBinding((LinearLayout) rootView, eqSeek125, eqSeek125Info,
          eqSeek125Value, eqSeek16k, eqSeek16kInfo, eqSeek16kValue, eqSeek1k, eqSeek1kInfo,
          eqSeek1kValue, eqSeek250, eqSeek250Info, eqSeek250Value, eqSeek2k, eqSeek2kInfo,
          eqSeek2kValue, eqSeek31, eqSeek31Info, eqSeek31Value, eqSeek4k, eqSeek4kInfo,
          eqSeek4kValue, eqSeek500, eqSeek500Info, eqSeek500Value, eqSeek62, eqSeek62Info,
          eqSeek62Value, eqSeek8k, eqSeek8kInfo, eqSeek8kValue, seekLayout125, seekLayout16k,
          seekLayout1k, seekLayout250, seekLayout2k, seekLayout31, seekLayout4k, seekLayout500,
          seekLayout62, seekLayout8k);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full package:type/entry name of the missing view. getResourceName throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message starts with Missing required view with
    // ID: followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
