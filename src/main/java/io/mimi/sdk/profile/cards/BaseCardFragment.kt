/*
 * Base card fragment that can be shown dimmed and disabled. A layout attribute read on inflation
 * sets the starting state, which is applied once the view exists, and setEnabled can change it
 * later.
 */
package io.mimi.sdk.profile.cards

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import io.mimi.sdk.profile.R
import io.mimi.sdk.ux.util.Throttler
import io.mimi.sdk.ux.util.extension.setEnabledRecursively

open class BaseCardFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    protected companion object {
        /**
         * One throttler held in the companion, so every instance of every subclass uses the same
         * one.
         */
        val sharedThrottler = Throttler()
    }
    private var mimiCardEnabled = true
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.BaseCardFragment
        )
        // Defaults to enabled when the attribute is absent, and also when the fragment is created
        // in code, because onInflate only runs for fragments declared in XML.
        mimiCardEnabled = array.getBoolean(R.styleable.BaseCardFragment_mimiCardEnabled, true)
        array.recycle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEnabled(mimiCardEnabled)
    }

    fun setEnabled(enabled: Boolean) {
        view?.setEnabledRecursively(enabled)
        // Alpha follows the view's resulting isEnabled, so disabled cards show at 0.3 opacity.
        // Before the view exists, both calls do nothing.
        view?.alpha = if (view?.isEnabled == true) 1f else 0.3f
    }
}
