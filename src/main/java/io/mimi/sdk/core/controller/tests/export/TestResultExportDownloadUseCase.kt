/*
 * Downloads a test result export from the tests API and writes it, Base64-decoded, into a file
 * prepared by the shareable file manager. download switches to the injected dispatcher and creates
 * the target file before the request. It then streams the decoded body into that file through
 * copyResponseToShareableFile and returns the same file.
 */
package io.mimi.sdk.core.controller.tests.export

import android.util.Base64
import android.util.Base64InputStream

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.model.tests.MimiTestResult

import java.io.IOException
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TestResultExportDownloadUseCase(
    private val testsApiClient: TestsApiClient,
    private val shareableFileManager: ShareableFileManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    internal suspend fun download(
        testResult: MimiTestResult,
        locale: Locale,
        testOwnerName: String?
    ): ShareableFile = withContext(dispatcher) {
        val file = shareableFileManager.createShareableFileForTestResult(testResult)
        // The response body is read as Base64 text, and wrapping its byte stream decodes it on the
        // fly, so the file receives the decoded bytes.
        val inputStream = testsApiClient.export(testResult.id, locale.toLanguageTag(), testOwnerName)
            .byteStream()
            .let { Base64InputStream(it, Base64.DEFAULT) }
        copyResponseToShareableFile(inputStream, file)
        file
    }

    private fun copyResponseToShareableFile(
        inputStream: InputStream,
        shareableFile: ShareableFile,
    ) {
        // use closes both streams even when copying fails, and any IOException is rethrown as
        // MimiCoreException.Generic with the original cause attached.
        try {
            inputStream.use { input ->
                shareableFile.file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        } catch (exception: IOException) {
            throw MimiCoreException.Generic("Exported Result could not be copied to a valid temporary file.", exception)
        }
    }
}
