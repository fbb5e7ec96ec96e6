/*
 * Exposes the views of the activity_ver_code layout as typed fields and provides static ways to
 * build or find the binding. inflate creates the layout through ViewDataBinding.inflateInternal;
 * bind reuses a view that already exists through ViewDataBinding.bind; both pass
 * R.layout.activity_ver_code. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The constructor only assigns the views it receives, so
 * which view lands in which field depends on the argument order the subclass uses.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.CountDownTextView;

public abstract class ActivityVerCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommitCode;

  /**
   * Typed as the app's own CountDownTextView, so the matching view in the layout must be that
   * class for the subclass cast to succeed.
   */
  @NonNull
  public final CountDownTextView ctReSendCode;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final RelativeLayout ibLeft;

  @NonNull
  public final ImageButton ibRight;

  /**
   * Filled from slot 0 by ActivityVerCodeBindingImpl, which makes it the outermost view of the
   * layout.
   */
  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final LinearLayout llEtCaptcha;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final TextView tvCodeState;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerCode;

  @NonNull
  public final TextView tvVerCodePhone;

  /**
   * The parameters are in alphabetical order of field name; the subclass must keep that order,
   * since assignment is purely by position. _localFieldCount is forwarded to ViewDataBinding.
   */
  protected ActivityVerCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCommitCode, CountDownTextView ctReSendCode, EditText etCaptcha,
      RelativeLayout ibLeft, ImageButton ibRight, LinearLayout llBase, LinearLayout llEtCaptcha,
      NestedScrollView nestScrollView, RelativeLayout rlTitleLayout, TextView tvCodeState,
      TextView tvLeft, TextView tvRight, TextView tvTitle, TextView tvVerCode,
      TextView tvVerCodePhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommitCode = btnCommitCode;
    this.ctReSendCode = ctReSendCode;
    this.etCaptcha = etCaptcha;
    this.ibLeft = ibLeft;
    this.ibRight = ibRight;
    this.llBase = llBase;
    this.llEtCaptcha = llEtCaptcha;
    this.nestScrollView = nestScrollView;
    this.rlTitleLayout = rlTitleLayout;
    this.tvCodeState = tvCodeState;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvVerCode = tvVerCode;
    this.tvVerCodePhone = tvVerCodePhone;
  }

  @NonNull
  public static ActivityVerCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; when attachToRoot is true the layout joins root during
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed to inflateInternal picks both the layout and the binding type returned.
    return ViewDataBinding.<ActivityVerCodeBinding>inflateInternal(inflater, R.layout.activity_ver_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller attaches the returned root.
    return ViewDataBinding.<ActivityVerCodeBinding>inflateInternal(inflater, R.layout.activity_ver_code, null, false, component);
  }

  public static ActivityVerCodeBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from activity_ver_code.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view coming from activity_ver_code, because that id decides which
    // binding is built.
    return (ActivityVerCodeBinding)bind(component, view, R.layout.activity_ver_code);
  }
}
