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
import com.garvolin.contect233621.view.ANCLayoutVertical;

/**
 * Binding for R.layout.fragment_shell; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class FragmentShellBinding extends ViewDataBinding {

    /**
     * ANCLayoutVertical is a view class from this app's view package. The subclass casts slot 9 to
     * it.
     */
    @NonNull
    public final ANCLayoutVertical ancLayoutVertical;

    /**
     * Typed as RelativeLayout despite its name, so the cast in the subclass must match the element
     * that fragment_shell declares.
     */
    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ImageButton ibRight;

    @NonNull
    public final ImageView ivBattery;

    @NonNull
    public final ImageView ivLast;

    @NonNull
    public final ImageView ivNewVersionWarn;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final RelativeLayout rlShellControlLayout;

    @NonNull
    public final RelativeLayout rlShellEQLayout;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvShellEqValue;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected FragmentShellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ANCLayoutVertical ancLayoutVertical,
            RelativeLayout ibLeft,
            ImageButton ibRight,
            ImageView ivBattery,
            ImageView ivLast,
            ImageView ivNewVersionWarn,
            ImageView ivNext,
            ImageView ivPlayPause,
            RelativeLayout rlShellControlLayout,
            RelativeLayout rlShellEQLayout,
            TextView tvBattery,
            TextView tvShellEqValue,
            TextView tvTitle) {
        // The thirteen views arrive in field declaration order. FragmentShellBindingImpl passes
        // them in exactly this order.
        super(_bindingComponent, _root, _localFieldCount);
        this.ancLayoutVertical = ancLayoutVertical;
        this.ibLeft = ibLeft;
        this.ibRight = ibRight;
        this.ivBattery = ivBattery;
        this.ivLast = ivLast;
        this.ivNewVersionWarn = ivNewVersionWarn;
        this.ivNext = ivNext;
        this.ivPlayPause = ivPlayPause;
        this.rlShellControlLayout = rlShellControlLayout;
        this.rlShellEQLayout = rlShellEQLayout;
        this.tvBattery = tvBattery;
        this.tvShellEqValue = tvShellEqValue;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentShellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_shell and returns its binding. Per LayoutInflater, root supplies
        // layout params and is only the parent when attachToRoot is true.
        return ViewDataBinding.<FragmentShellBinding>inflateInternal(inflater, R.layout.fragment_shell, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
