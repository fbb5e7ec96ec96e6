/*
 * Holds a nullable Long property delegated to PersistentField with the application context, stored
 * under the key given in the annotation.
 */
package io.mimi.sdk.profile.cards

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.mimi.sdk.core.util.PersistentField

class UiPreferencesViewModel(app: Application) : AndroidViewModel(app) {
    @PersistentField.Key(name = "last_hidden_test_result_issues_timestamp")
    var lastHiddenTestResultIssuesTimestamp by PersistentField<Long?>(
        getApplication<Application>()
    )
}
