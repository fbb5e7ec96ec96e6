package mimi

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garvolin.contect233621.R
import com.garvolin.contect233621.mimi.VBLProcessingHandler
import com.midetor.spplibrary.BLManager
import com.midetor.spplibrary.BluetoothStateListener
import com.midetor.spplibrary.Command
import com.midetor.spplibrary.ProductId
import com.midetor.spplibrary.v3upgrade.GaiaPacket
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.MimiProfileActivity
import io.mimi.sdk.testflow.results.MimiMTTResultDetailsDialogFragment
import io.mimi.sdk.testflow.results.MimiPTTResultDetailsDialogFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Example host of the io.mimi SDK: it does the host's part and no more. It starts MimiCore (plain
 * example client values; the environment's URL is the setting mimi.baseUrl, see Environment),
 * lets the profile connect other devices to the user's account, registers the app's
 * VBLProcessingHandler as the processing handler, connects a Zen II in reach through the app's own
 * connect (the handler sends to it) and opens the SDK's profile. Under the profile it
 * offers the SDK's result details of the user's latest MT and PTT results.
 */
class MimiExampleActivity : FragmentActivity() {

    /**
     * Lives in the companion, so it outlasts a recreated activity and resets only with the
     * process.
     */
    companion object {
        private var started = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window and the views built below take this theme.
        setTheme(R.style.Theme_Mimi)
        super.onCreate(savedInstanceState)
        // Once a process, as a host's Application would: the SDK's controllers keep what the first
        // start built.
        if (!started) {
            MimiCore.start(
                applicationContext, Environment.PRODUCTION, "example-client-id", "example-client-secret",
                MimiConfiguration.default().copy(allowRemoteDeviceAuthorization = true)
            )
            started = true
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply { text = "Hearing profile"; setOnClickListener { openProfile() } })
            addView(Button(context).apply { text = "MT results"; setOnClickListener { showLatest { it.mt?.let(MimiMTTResultDetailsDialogFragment::instance) } } })
            addView(Button(context).apply { text = "PTT results"; setOnClickListener { showLatest { it.ptt?.let(MimiPTTResultDetailsDialogFragment::instance) } } })
        })
        // Order matters: the processing handler is registered before the Zen II is connected, and
        // the profile opens only after connectZenII returns.
        lifecycleScope.launch {
            MimiCore.processingController.activate(VBLProcessingHandler())
            connectZenII()
            openProfile()
        }
    }

    private fun openProfile() = startActivity(MimiProfileActivity.intent(this))

    /** A Zen II connected for audio is linked as MainActivity.startConnect links it; returns once it answered. */
    private suspend fun connectZenII() {
        // The first of connected, failed or disconnected completes it; later completes are
        // ignored.
        val answered = CompletableDeferred<Unit>()
        BLManager.getInstance().setListner(object : BluetoothStateListener {
            // The key the listener is registered under is this activity's class name.
            override fun getKey() = localClassName
            override fun connected(name: String?, address: String?) { answered.complete(Unit) }
            override fun sppConnectFailed() { answered.complete(Unit) }
            override fun sppDisconnected() { answered.complete(Unit) }
            override fun receiveCommand(command: Command?) {}
            override fun receivePacket(packet: GaiaPacket?, request: GaiaPacket?) {}
            override fun receiveV3Packet(packet: V3Packet?) {}
        })
        BLManager.getInstance().autoConnect(ProductId.ZEN_2_233621.id)
        // the phone's audio devices as autoConnect read them: with no Zen II the profile opens at once
        if (BLManager.getInstance().connectedDevices.any { it.name == ProductId.ZEN_2_233621.deviceName }) answered.await()
    }

    /**
     * dialog gives null when that kind of result is absent; a failed fetch counts the same, and
     * both end in the toast.
     */
    private fun showLatest(dialog: (MimiTestResults) -> androidx.fragment.app.DialogFragment?) {
        lifecycleScope.launch {
            // runCatching covers both the fetch and building the dialog.
            val shown = runCatching { dialog(MimiCore.testsController.latestTestResults()) }.getOrNull()
            shown?.show(supportFragmentManager, null) ?: Toast.makeText(this@MimiExampleActivity, "No results", Toast.LENGTH_SHORT).show()
        }
    }
}
