package mimi

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garvolin.contect233621.mimi.VBLProcessingHandler
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.profile.MimiProfileActivity
import kotlinx.coroutines.launch

/**
 * Example host of the io.mimi SDK: it does the host's part and no more. It starts MimiCore (plain
 * example client values; the environment's URL is the setting mimi.baseUrl, see Environment),
 * lets the profile connect other devices to the user's account, registers the app's
 * VBLProcessingHandler as the processing handler, and opens the SDK's profile.
 */
class MimiExampleActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MimiCore.start(
            applicationContext, Environment.PRODUCTION, "example-client-id", "example-client-secret",
            MimiConfiguration.default().copy(allowRemoteDeviceAuthorization = true)
        )
        lifecycleScope.launch {
            MimiCore.processingController.activate(VBLProcessingHandler())
            startActivity(MimiProfileActivity.intent(this@MimiExampleActivity))
            finish()
        }
    }
}
