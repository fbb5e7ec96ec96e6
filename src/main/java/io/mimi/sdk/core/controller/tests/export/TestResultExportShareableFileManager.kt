/*
 * Builds the target file for an exported test result inside a configured share directory, with the
 * result's date in the file name. A Config supplies the directory and file provider authority. The
 * secondary constructor builds a DefaultConfig from an application context.
 */
package io.mimi.sdk.core.controller.tests.export

import android.content.Context

import io.mimi.sdk.core.model.tests.MimiTestResult

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

internal class TestResultExportShareableFileManager(
    private val config: Config,
) : ShareableFileManager {

    override fun createShareableFileForTestResult(testResult: MimiTestResult): ShareableFile {
        // mkdirs creates any missing parent directories, and its result is ignored, so an existing
        // directory is accepted.
        config.shareDirectory.mkdirs()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = testResult.timestamp
        val datePart = DEFAULT_DATE_FORMAT.format(calendar.time)

        // Two results from the same calendar day resolve to the same name, and the stream opened
        // in the use case overwrites the earlier file.
        val fileName = EXPORT_FILE_NAME_TEMPLATE.format(datePart)
        return ShareablePdfFile(
            file = config.shareDirectory.resolve(fileName),
            fileProviderAuthority = config.fileProviderAuthority,
        )
    }

    interface Config {
        val shareDirectory: File
        val fileProviderAuthority: String
    }

    constructor(applicationContext: Context) : this(DefaultConfig(applicationContext))
}

private const val EXPORT_FILE_NAME_TEMPLATE = "MimiHealth_Results_%s.pdf"

private val DEFAULT_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd")
