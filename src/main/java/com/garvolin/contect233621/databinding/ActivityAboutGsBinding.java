/*
 * Gives typed, non-null access to the 33 id-bearing views of the activity_about_gs layout, plus
 * static factories that inflate that layout or bind to an already inflated view. Every factory
 * path ends in ViewDataBinding, which creates the concrete subclass. This class only stores what
 * its constructor receives. Which view lands in which field depends entirely on the argument order
 * in the subclass's super call, so the constructor's parameter list and that call must change
 * together. All but four fields are RelativeLayout or TextView.
 */
package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.view.CustomSwitch;

public abstract class ActivityAboutGsBinding extends ViewDataBinding {

    /**
     * Typed as RelativeLayout despite its ib prefix. Of the two fields with that prefix, only
     * ibRight is an ImageButton.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final ImageView ivNewVersionWarn;

    /**
     * Declared as a plain View, so any call beyond View methods needs a cast whose target depends
     * on the layout.
     */
    @NonNull
    public final View preAssistant;

    @NonNull
    public final RelativeLayout rlAssistant;

    @NonNull
    public final RelativeLayout rlGSFaq;

    @NonNull
    public final RelativeLayout rlGSGuide;

    @NonNull
    public final RelativeLayout rlGSHealthListen;

    @NonNull
    public final RelativeLayout rlGSManual;

    @NonNull
    public final RelativeLayout rlGSMaxVolLimit;

    @NonNull
    public final RelativeLayout rlGSOta;

    @NonNull
    public final RelativeLayout rlGSRecListenTime;

    @NonNull
    public final RelativeLayout rlGSReset;

    @NonNull
    public final RelativeLayout rlRename;

    @NonNull
    public final RelativeLayout rlSenseHeartSet;

    @NonNull
    public final RelativeLayout rlSenseTemSet;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    /**
     * CustomSwitch is this app's own view class. Inflating activity_about_gs constructs it, so
     * changes to its constructors or attribute handling affect every inflation of this layout.
     */
    @NonNull
    public final CustomSwitch switchAssistant;

    @NonNull
    public final TextView tvAssistant;

    @NonNull
    public final TextView tvFaqInfo;

    @NonNull
    public final TextView tvGuideInfo;

    @NonNull
    public final TextView tvHealthListen;

    @NonNull
    public final TextView tvHeartSet;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvManualInfo;

    @NonNull
    public final TextView tvMaxVolLimit;

    @NonNull
    public final TextView tvOtaInfo;

    @NonNull
    public final TextView tvRecListenTime;

    @NonNull
    public final TextView tvRename;

    @NonNull
    public final TextView tvResetInfo;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTemSet;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters after _localFieldCount run in alphabetical order of field name and must match the
     * subclass's super call. Fourteen are RelativeLayout and fifteen TextView, so a misplaced
     * argument of the same type compiles and silently wires the wrong view.
     */
    protected ActivityAboutGsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RelativeLayout ibLeft, ImageButton ibRight, ImageView ivNewVersionWarn,
                                     View preAssistant, RelativeLayout rlAssistant, RelativeLayout rlGSFaq,
                                     RelativeLayout rlGSGuide, RelativeLayout rlGSHealthListen,
                                     RelativeLayout rlGSManual, RelativeLayout rlGSMaxVolLimit,
                                     RelativeLayout rlGSOta, RelativeLayout rlGSRecListenTime,
                                     RelativeLayout rlGSReset, RelativeLayout rlRename,
                                     RelativeLayout rlSenseHeartSet, RelativeLayout rlSenseTemSet,
                                     RelativeLayout rlTitleLayout, CustomSwitch switchAssistant,
                                     TextView tvAssistant, TextView tvFaqInfo, TextView tvGuideInfo,
                                     TextView tvHealthListen, TextView tvHeartSet, TextView tvLeft,
                                     TextView tvManualInfo, TextView tvMaxVolLimit, TextView tvOtaInfo,
                                     TextView tvRecListenTime, TextView tvRename, TextView tvResetInfo,
                                     TextView tvRight, TextView tvTemSet, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.ivNewVersionWarn = ivNewVersionWarn;
        this.preAssistant = preAssistant;
        this.rlAssistant = rlAssistant;
        this.rlGSFaq = rlGSFaq;
        this.rlGSGuide = rlGSGuide;
        this.rlGSHealthListen = rlGSHealthListen;
        this.rlGSManual = rlGSManual;
        this.rlGSMaxVolLimit = rlGSMaxVolLimit;
        this.rlGSOta = rlGSOta;
        this.rlGSRecListenTime = rlGSRecListenTime;
        this.rlGSReset = rlGSReset;
        this.rlRename = rlRename;
        this.rlSenseHeartSet = rlSenseHeartSet;
        this.rlSenseTemSet = rlSenseTemSet;
        this.rlTitleLayout = rlTitleLayout;
        this.switchAssistant = switchAssistant;
        this.tvAssistant = tvAssistant;
        this.tvFaqInfo = tvFaqInfo;
        this.tvGuideInfo = tvGuideInfo;
        this.tvHealthListen = tvHealthListen;
        this.tvHeartSet = tvHeartSet;
        this.tvLeft = tvLeft;
        this.tvManualInfo = tvManualInfo;
        this.tvMaxVolLimit = tvMaxVolLimit;
        this.tvOtaInfo = tvOtaInfo;
        this.tvRecListenTime = tvRecListenTime;
        this.tvRename = tvRename;
        this.tvResetInfo = tvResetInfo;
        this.tvRight = tvRight;
        this.tvTemSet = tvTemSet;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityAboutGsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Hands the library's default component, null unless one was registered, to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutGsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_about_gs. As with LayoutInflater, root supplies layout params
        // and receives the views only when attachToRoot is true.
        return ViewDataBinding.<ActivityAboutGsBinding>inflateInternal(inflater, R.layout.activity_about_gs, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutGsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent: the new root is detached and gets no container
        // layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutGsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // Marked deprecated along with the other overload that takes a component, so new callers
        // use the forms that fall back to the default component.
        return ViewDataBinding.<ActivityAboutGsBinding>inflateInternal(inflater, R.layout.activity_about_gs, null, false, component);
    }

    /**
     * Binds to a view already inflated from activity_about_gs rather than creating views, for
     * example a view set as an activity's content.
     */
    public static ActivityAboutGsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutGsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding returned for this layout id has this type.
        return (ActivityAboutGsBinding)bind(component, view, R.layout.activity_about_gs);
    }
}
