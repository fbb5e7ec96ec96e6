package io.mimi.sdk.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import io.mimi.sdk.ux.util.applyThemeFromIntent
import io.mimi.sdk.ux.util.intentWithTheme
import io.mimi.sdk.ux.util.UiUtils

class MimiProfileActivity : FragmentActivity() {

    companion object {
        /**
         * The returned intent carries the caller's theme, which onCreate applies before inflating.
         */
        fun intent(activity: Activity): Intent = intentWithTheme(activity, MimiProfileActivity::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView so the layout inflates with the passed theme.
        applyThemeFromIntent()
        setContentView(R.layout.activity_mimi_profile)
        with(UiUtils) {
            findViewById<ImageView>(R.id.closeView).onClick(::finish)
        }
    }
}
