package com.garvolin.contect233621.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garvolin.contect233621.view.BottomAnimaView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for R.layout.activity_main; each public field holds the view with the same id, filled once by
 * the constructor and never reassigned.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * bottomView and btmView are separate views of different types whose names differ by only a
     * few letters. Check which one is meant before using either.
     */
    @NonNull
    public final BottomAnimaView bottomView;

    @NonNull
    public final BottomNavigationView btmView;

    @NonNull
    public final ViewPager2 viewPager2;

    /** The view arguments arrive in the same order as the fields. */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomAnimaView bottomView,
            BottomNavigationView btmView,
            ViewPager2 viewPager2) {
        // The subclass fills the parent before any field is assigned, so nothing here may read a
        // field during the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.btmView = btmView;
        this.viewPager2 = viewPager2;
    }
}
