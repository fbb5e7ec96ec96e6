package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_blog; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityBlogBinding extends ViewDataBinding {

    @NonNull
    public final TextView goWeibo;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvmanual;

    @NonNull
    public final WebView webView;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityBlogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView goWeibo,
            RelativeLayout ibLeft,
            ProgressBar progress,
            TextView tvTitle,
            TextView tvmanual,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goWeibo = goWeibo;
        this.ibLeft = ibLeft;
        this.progress = progress;
        this.tvTitle = tvTitle;
        this.tvmanual = tvmanual;
        this.webView = webView;
    }

    @NonNull
    public static ActivityBlogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityBlogBinding>inflateInternal(inflater, R.layout.activity_blog, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlogBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityBlogBinding>inflateInternal(inflater, R.layout.activity_blog, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_blog layout. */
    public static ActivityBlogBinding bind(@NonNull View view) {
        return (ActivityBlogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_blog);
    }
}
