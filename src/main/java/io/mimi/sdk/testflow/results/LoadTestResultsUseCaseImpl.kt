/*
 * Loads one page of test results of a single paradigm from TestsController and checks that every
 * item has the expected class before returning the page typed as T. The reified instance() factory
 * takes both the class and the paradigm from T, which keeps them in step. testsController defaults
 * to MimiCore's controller.
 */
package io.mimi.sdk.testflow.results

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.MimiPagedItems
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.testflow.results.utils.testParadigm
import kotlin.reflect.KClass

class LoadTestResultsUseCaseImpl<T: MimiTestResult>(
    private val mimiTestResultClass: KClass<out MimiTestResult>,
    private val testType: TestParadigm,
    private val testsController: TestsController = MimiCore.testsController
): LoadTestResultsUseCase<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(page: Int, limit: Int): MimiPagedItems<T> {
        // page and limit are forwarded unchanged, so paging semantics are the controller's.
        val pagedTestResults = testsController.loadTestResults(testType, page, limit)

        // Make sure that server actually returned correct test result types, requested via testType
        val invalidResult = pagedTestResults.items.firstOrNull { testResult ->
            !mimiTestResultClass.isInstance(testResult)
        }
        // The first item of the wrong class throws IllegalStateException through error(), while an
        // empty page passes the check.
        if(invalidResult != null) {
            error(
                "Server returned a test result with an invalid test type. " +
                    "Expected $mimiTestResultClass, was ${invalidResult::class}"
            )
        }
        // The cast relies on the isInstance check above, which covers T only when
        // mimiTestResultClass is T's class, as instance() ensures.
        return pagedTestResults as MimiPagedItems<T>
    }

    companion object {

        inline fun <reified T: MimiTestResult> instance(): LoadTestResultsUseCase<T> =
            LoadTestResultsUseCaseImpl<T>(
                mimiTestResultClass = T::class,
                testType = T::class.testParadigm
            )
    }
}
