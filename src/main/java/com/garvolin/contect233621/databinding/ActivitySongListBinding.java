package com.garvolin.contect233621.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for R.layout.activity_song_list; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivitySongListBinding extends ViewDataBinding {

    /**
     * Every field here is final and non-null once constructed, so listeners can be attached
     * straight after inflation without checks.
     */
    @NonNull
    public final Button btnAddNewFile;

    @NonNull
    public final Button btnUploadNew;

    @NonNull
    public final RelativeLayout ibLeft;

    @NonNull
    public final ProgressBar progressLine;

    /**
     * The Impl casts slot 4 to the androidx RecyclerView, so changing the widget class in the
     * layout means changing this type too.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlSelectFile;

    @NonNull
    public final RelativeLayout rlTransProgress;

    @NonNull
    public final RelativeLayout rlUploadLayout;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSelect;

    @NonNull
    public final TextView tvProgressState;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivitySongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnAddNewFile,
            Button btnUploadNew,
            RelativeLayout ibLeft,
            ProgressBar progressLine,
            RecyclerView recyclerView,
            RelativeLayout rlSelectFile,
            RelativeLayout rlTransProgress,
            RelativeLayout rlUploadLayout,
            TextView tvFileName,
            TextView tvFileSelect,
            TextView tvProgressState,
            TextView tvRight,
            TextView tvTitle) {
        // Thirteen views are assigned after the base constructor. Their order here does not
        // matter, but the Impl's positional arguments must follow the parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddNewFile = btnAddNewFile;
        this.btnUploadNew = btnUploadNew;
        this.ibLeft = ibLeft;
        this.progressLine = progressLine;
        this.recyclerView = recyclerView;
        this.rlSelectFile = rlSelectFile;
        this.rlTransProgress = rlTransProgress;
        this.rlUploadLayout = rlUploadLayout;
        this.tvFileName = tvFileName;
        this.tvFileSelect = tvFileSelect;
        this.tvProgressState = tvProgressState;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }
}
