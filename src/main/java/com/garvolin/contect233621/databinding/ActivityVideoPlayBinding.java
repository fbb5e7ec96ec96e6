package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_video_play; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityVideoPlayBinding extends ViewDataBinding {

    /**
     * Holds whatever mapBindings found for this id, so it stays non-null only while the layout
     * keeps a VideoView with that id.
     */
    @NonNull
    public final VideoView splashVideoView;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VideoView splashVideoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashVideoView = splashVideoView;
    }
}
