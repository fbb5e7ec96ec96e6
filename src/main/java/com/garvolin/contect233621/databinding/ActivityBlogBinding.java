package com.garvolin.contect233621.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
        // _localFieldCount sets how many observable fields the base tracks;
        // ActivityBlogBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.goWeibo = goWeibo;
        this.ibLeft = ibLeft;
        this.progress = progress;
        this.tvTitle = tvTitle;
        this.tvmanual = tvmanual;
        this.webView = webView;
    }
}
