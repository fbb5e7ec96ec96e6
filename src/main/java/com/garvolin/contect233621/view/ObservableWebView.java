/*
 * A WebView that reports every scroll change to one optional callback as both the movement delta
 * and the new position. On API levels 21 and 22 each constructor passes the WebView a context made
 * from an empty Configuration instead of the caller's context.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    public interface OnScrollChangedCallback
    {
        void onScroll(int dx, int dy,int x,int y);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context)
    {
        super(getFixedContext(context));
    }

    public ObservableWebView(Context context, AttributeSet attrs)
    {
        super(getFixedContext(context), attrs);
    }

    /**
     * Used by all three constructors, since the context must be chosen before the superclass
     * constructor runs.
     */
    private static Context getFixedContext(Context context)
    {
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(getFixedContext(context), attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(final int x, final int y, final int oldl, final int oldt)
    {
        super.onScrollChanged(x, y, oldl, oldt);
        // Delta is new minus old offset, so scrolling down from 100 to 130 reports dy = 30, y =
        // 130; with no callback set, nothing is reported.
        if(mOnScrollChangedCallback != null)mOnScrollChangedCallback.onScroll(x-oldl,y-oldt,x,y);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback()
    {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback)
    {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }
}
