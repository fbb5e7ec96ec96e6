package com.garvolin.contect233621.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolin.contect233621.R;

/**
 * Binding for R.layout.activity_video_play; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityVideoPlayBinding extends ViewDataBinding {

    @NonNull
    public final VideoView splashVideoView;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VideoView splashVideoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashVideoView = splashVideoView;
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityVideoPlayBinding>inflateInternal(inflater, R.layout.activity_video_play, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<ActivityVideoPlayBinding>inflateInternal(inflater, R.layout.activity_video_play, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    /** The view must be the root of an inflated activity_video_play layout. */
    public static ActivityVideoPlayBinding bind(@NonNull View view) {
        return (ActivityVideoPlayBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_play);
    }
}
