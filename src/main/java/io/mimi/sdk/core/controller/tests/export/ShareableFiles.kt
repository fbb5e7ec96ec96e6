package io.mimi.sdk.core.controller.tests.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import io.mimi.sdk.core.model.tests.MimiExportSharingIntent
import io.mimi.sdk.core.model.tests.MimiTestResult
import java.io.File

/** Makes the file an exported test result is written to. */
interface ShareableFileManager {
    fun createShareableFileForTestResult(testResult: MimiTestResult): ShareableFile
}

/** A file other apps can be given through a FileProvider. */
interface ShareableFile {
    val file: File
    val mimeType: String
    fun uri(context: Context): Uri
}

class ShareablePdfFile(override val file: File, private val fileProviderAuthority: String) : ShareableFile {
    override val mimeType = "application/pdf"
    /**
     * The authority must match a FileProvider in the manifest, and the file must lie under one of
     * its paths, or getUriForFile throws IllegalArgumentException.
     */
    override fun uri(context: Context): Uri = FileProvider.getUriForFile(context, fileProviderAuthority, file)
}

/** Exports go to the cache folder, shared through the app's "<package>.provider" FileProvider. */
internal class DefaultConfig(appContext: Context) : TestResultExportShareableFileManager.Config {
    /**
     * In the cache folder, so the system may delete exports when space runs low.
     */
    override val shareDirectory: File = File(appContext.cacheDir, "mimi_exports")
    override val fileProviderAuthority: String = appContext.packageName + ".provider"
}

/** Builds the "send" intent for a file. */
class AndroidSharingIntentBuilder {
    fun build(context: Context, shareableFile: ShareableFile): Intent {
        val send = Intent(Intent.ACTION_SEND)
            .setType(shareableFile.mimeType)
            .putExtra(Intent.EXTRA_STREAM, shareableFile.uri(context))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A chooser with no title, so the user picks the target app each time.
        return Intent.createChooser(send, null)
    }
}

class ShareableFileSharingUseCase(private val intentBuilder: AndroidSharingIntentBuilder) {
    fun share(activity: Activity, shareableFile: ShareableFile) {
        activity.startActivity(intentBuilder.build(activity, shareableFile))
    }
}

class ShareableFileSharingIntent(
    private val useCase: ShareableFileSharingUseCase,
    private val shareableFile: ShareableFile
) : MimiExportSharingIntent {
    override fun share(activity: Activity) = useCase.share(activity, shareableFile)
}
