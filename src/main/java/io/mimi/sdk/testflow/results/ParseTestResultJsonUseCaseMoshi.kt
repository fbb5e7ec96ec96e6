/*
 * Parses a result JSON with a Moshi adapter for T. A null parse, such as the JSON literal null,
 * becomes MimiCoreException.Generic, while Moshi's own parse exceptions propagate to the caller.
 * instance() builds the adapter from the shared moshi for the class of the reified T.
 */
package io.mimi.sdk.testflow.results

import com.squareup.moshi.JsonAdapter
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.moshi
import java.io.IOException

internal class ParseTestResultJsonUseCaseMoshi<T : MimiTestResult>(private val adapter: JsonAdapter<T>) :
    ParseTestResultJsonUseCase<T> {
    @Throws(IOException::class)
    override fun invoke(testResultJson: String): T =
        adapter.fromJson(testResultJson) ?: throw MimiCoreException.Generic("Invalid test result json: parser returned null")

    companion object {
        inline fun <reified T : MimiTestResult> instance(): ParseTestResultJsonUseCaseMoshi<T> =
            ParseTestResultJsonUseCaseMoshi(moshi.adapter(T::class.java))
    }
}
