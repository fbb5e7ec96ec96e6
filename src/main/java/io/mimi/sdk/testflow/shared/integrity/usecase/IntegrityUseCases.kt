package io.mimi.sdk.testflow.shared.integrity.usecase

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.MimiMtTestResultResultsResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.MimiPttTestResultResultsResponse
import io.mimi.sdk.core.model.tests.MimiTestResultResponse
import io.mimi.sdk.testflow.shared.integrity.IntegrityFailureException
import io.mimi.sdk.testflow.shared.integrity.signature.SignatureGenerator

/** Adds the integrity signature to a taken test before it is sent. */
internal class SignHearingTestUseCase(private val generator: SignatureGenerator<HearingTest>) {
    /**
     * The passed test is left unchanged. Only the returned copy carries the signature.
     */
    operator fun invoke(test: HearingTest): HearingTest = test.copy(signature = generator.generateSignature(test))
}

/** Checks that a result from the server carries the signature of its own content. */
@Suppress("DEPRECATION")
internal class ValidateMimiTestResultIntegrityUseCase(
    private val mtGenerator: SignatureGenerator<MimiMtTestResultResultsResponse>,
    private val pttGenerator: SignatureGenerator<MimiPttTestResultResultsResponse>
) {
    /** @throws IntegrityFailureException if the signature is missing or does not match */
    operator fun invoke(result: MimiTestResultResponse) {
        // The server's signature is compared with one recomputed over the same results object.
        // Unknown result types are rejected, never passed unchecked.
        val (signature, expected) = when (result) {
            is MimiMtTestResultResponse -> result.results.signature to mtGenerator.generateSignature(result.results)
            is MimiPttTestResultResponse -> result.results.signature to pttGenerator.generateSignature(result.results)
            else -> throw IntegrityFailureException("Unknown result type ${result::class.simpleName}.")
        }
        if (signature != expected) throw IntegrityFailureException("Result ${result.id} failed the integrity check.")
    }
}

/** Signs a taken test, submits it asking for its results, and checks the integrity of those. */
internal class SubmitTestDataUseCase(
    private val sign: SignHearingTestUseCase,
    private val validate: ValidateMimiTestResultIntegrityUseCase,
    private val testsController: TestsController
) {
    suspend fun submitHearingTest(test: HearingTest): HearingTest {
        // The test is signed before it is sent. Passing true asks the server to return results
        // with it.
        val submitted = testsController.submitTestResults(sign(test), true)
        // Without embedded results nothing is checked. A failed check throws after the test has
        // already been submitted.
        submitted.embedded?.resultsV2?.let { validate(it) }
        return submitted
    }
}
