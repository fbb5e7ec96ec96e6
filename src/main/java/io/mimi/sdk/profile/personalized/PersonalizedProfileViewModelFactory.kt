package io.mimi.sdk.profile.personalized

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.mimi.sdk.profile.provider.StringProvider

/** Builds the [PersonalizedProfileViewModel] with texts from the activity. */
class PersonalizedProfileViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {
    /**
     * Returns this view model whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Application context, so the view model, which can outlive the activity, does not hold
        // the activity.
        val appContext = activity.applicationContext
        return PersonalizedProfileViewModel(StringProvider { appContext.getString(it) }) as T
    }
}
