package io.mimi.sdk.core.controller

import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID
import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.controller.tests.export.AndroidSharingIntentBuilder
import io.mimi.sdk.core.controller.tests.export.ShareableFileManager
import io.mimi.sdk.core.controller.tests.export.ShareableFileSharingIntent
import io.mimi.sdk.core.controller.tests.export.ShareableFileSharingUseCase
import io.mimi.sdk.core.controller.tests.export.TestResultExportDownloadUseCase
import io.mimi.sdk.core.mapper.v2tov1.EmbeddedTestResultsMapper
import io.mimi.sdk.core.mapper.v2tov1.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.v2tov1.PagedMimiTestResultsMapper
import io.mimi.sdk.core.mapper.v2tov1.TestResultMapper
import io.mimi.sdk.core.model.MimiPagedItems
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiExportSharingIntent
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.core.util.jsonName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Controller for hearing tests
 */
class TestsController internal constructor(
    private val testsApiClient: TestsApiClient,
    userController: UserController,
    private val testResultExportShareableFileManager: ShareableFileManager,
    dispatcherProvider: DispatcherProvider = DispatcherProvider(),
) : BaseControllerWithListeners<TestsControllerListener>(dispatcherProvider) {
    private val log by Log
    /**
     * Maps test id to test, so each id appears at most once in tests().
     */
    private val tests: MutableMap<String, HearingTest> = mutableMapOf()

    /**
     * One TestResultMapper instance is shared by the three result mappers below.
     */
    private val testResultMapper = TestResultMapper()
    private val latestTestResultsMapper = LatestTestResultsMapper(
        testResultMapper = testResultMapper
    )

    private val pagedMimiTestResultsMapper = PagedMimiTestResultsMapper(
        testResultMapper = testResultMapper
    )

    private val embeddedTestResultsMapper = EmbeddedTestResultsMapper(
        testResultMapper = testResultMapper
    )

    init {
        userController.addListener(object : UserControllerListener {
            override fun didChange(oldUser: MimiUser?, currentUser: MimiUser?) {
                // A null user clears the cache so one user's tests are never shown to the next. A
                // reload only starts once the user has a year of birth.
                if (currentUser == null) {
                    tests.clear()
                } else if (currentUser.yearOfBirth != null) {
                    launch(dispatcherProvider.IO) {
                        try {
                            loadAll()
                        } catch (e: MimiCoreException) {
                            log.i("could not load tests", e)
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns locally cached hearing tests.
     *
     * Tests are cached on all CRUD operations with this controller.
     *
     * @return a list of hearing tests.
     */
    public fun tests(): List<HearingTest> {
        // Returns a copy, so later cache changes do not alter a list already handed out.
        return tests.values.toList()
    }

    /**
     * Submits the results of a hearing test.
     *
     * @param hearingTest the hearing test data
     * @param callback callback that will be called upon completion of the operation
     */
    public fun submitTestResults(
        hearingTest: HearingTest,
        provideResults: Boolean,
        callback: ResultCallback<HearingTest>
    ): Job {
        return execWithCallback(callback) {
            submitTestResults(hearingTest, provideResults)
        }
    }

    /**
     * Submits the results of a hearing test.
     *
     * @param hearingTest the hearing test data
     */
    @Throws(MimiCoreException::class)
    public suspend fun submitTestResults(
        hearingTest: HearingTest,
        provideResults: Boolean = false
    ): HearingTest {
        // Embedded results are converted by embeddedTestResultsMapper before caching, so the cache
        // and didSubmit listeners see the mapped form.
        return testsApiClient.submitTestData(hearingTest, provideResults).let { test ->
            test.copy(embedded = test.embedded?.let { embeddedTestResultsMapper(it) })
        }.also {
            // The cache is keyed by test id, so a returned test without an id throws here, after
            // the server has already stored the submission. In that case listeners are not
            // notified.
            tests[it.id!!] = it
            notifyListeners { didSubmit(it) }
        }
    }

    /**
     * Gets all hearing tests of user.
     *
     * @return a list of hearing tests
     */
    public suspend fun loadAll(): List<HearingTest> {
        // Loaded tests are merged into the cache by id. Cached tests missing from the response
        // stay in place, and listeners receive the whole cache, not just this response.
        return testsApiClient.loadAll().also { loadedTests ->
            loadedTests.forEach { tests[it.id!!] = it }
            notifyListeners { didLoad(tests()) }
        }
    }

    /**
     * Loads a hearing test, identified by its id.
     * @param id the ID as returned by created hearing test result
     */
    public suspend fun load(id: String): HearingTest {
        return testsApiClient.load(id)
            .let {
                // A test with the same id replaces the cached entry. didLoad gets only this one
                // test.
                tests[it.id!!] = it
                notifyListeners { didLoad(listOf(it)) }
                it
            }
    }

    /**
     * Deletes a hearing test result, identified by its id.
     * @param id the ID as returned by created hearing test result
     */
    public suspend fun delete(id: String) {
        testsApiClient.delete(id)
        // The cache is changed only after the remote delete returns. If it throws, the cached
        // entry stays.
        val test = tests.remove(id)
        // didDelete fires only for ids that were cached; deleting an uncached id notifies nobody.
        if (test != null) {
            notifyListeners { didDelete(test) }
        }
    }

    /**
     * Gets the latest available test results of the current user.
     */
    public suspend fun latestTestResults(): MimiTestResults {
        // Results are neither cached nor sent to listeners.
        return testsApiClient.latestTestResults()
            .run { latestTestResultsMapper(this) }
    }

    /**
     * Gets the latest available test results of the current user.
     *
     * @param callback callback that will be called upon completion of the operation
     */
    public fun latestTestResults(callback: ResultCallback<MimiTestResults>): Job {
        return execWithCallback(callback) {
            latestTestResults()
        }
    }

    /**
     * Gets a page of test results of the current user.
     *
     * @param testType the hearing test paradigm to query
     * @return a page of hearing test results of the current user
     */
    public suspend fun loadTestResults(
        testType: TestParadigm, page: Int, limit: Int
    ): MimiPagedItems<MimiTestResult> = testsApiClient.loadTestResults(testType.jsonName, page, limit)
        .run { pagedMimiTestResultsMapper(this) }

    /**
     * Gets all headphones supported by Mimi.
     *
     * @param connectionType filter the list by connection type.
     */
    public suspend fun loadHeadphones(
        connectionType: Headphone.ConnectionType = Headphone.ConnectionType.ALL,
    ): List<Headphone> {
        return loadHeadphonesWithDeviceModelId(connectionType)
    }

    /**
     * Gets all headphones supported by Mimi.
     *
     * @param connectionType filter the list by connection type.
     */
    public fun loadHeadphones(
        connectionType: Headphone.ConnectionType = Headphone.ConnectionType.ALL,
        callback: ResultCallback<List<Headphone>>
    ) {
        execWithCallback(callback) {
            loadHeadphonesWithDeviceModelId(connectionType)
        }
    }

    /**
     * Device model and OS version are sent with the filter, so the returned list can differ
     * between devices for the same connection type.
     */
    private suspend fun loadHeadphonesWithDeviceModelId(
        connectionType: Headphone.ConnectionType
    ) = testsApiClient.loadHeadphones(
        connectionType = connectionType.type,
        device = DEVICE_MODEL_ID,
        os = "Android",
        version = ANDROID_VERSION,
    )

    /**
     * Gets test result data of a single test.
     *
     * @param testResult the test result to export
     * @return MimiExportSharingIntent containing the requested test result data
     */
    public suspend fun export(
        testResult: MimiTestResult, testOwnerName: String?,
    ): MimiExportSharingIntent {
        // The default locale chooses the export's language; English is used when none is
        // available.
        val locale = Locale.getDefault() ?: Locale.ENGLISH
        // Both use cases are built on each call and share the injected file manager, so exported
        // files are handled in one place.
        val downloadUseCase = TestResultExportDownloadUseCase(
            testsApiClient, testResultExportShareableFileManager
        )
        val sharingUseCase = ShareableFileSharingUseCase(AndroidSharingIntentBuilder())

        return downloadUseCase.download(testResult, locale, testOwnerName).let { file ->
            ShareableFileSharingIntent(sharingUseCase, file)
        }
    }
}
