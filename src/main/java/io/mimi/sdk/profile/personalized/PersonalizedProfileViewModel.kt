/*
 * Exposes a user's latest hearing test results, and the grades, issues, error texts and ear
 * percentages derived from them, as LiveData for a profile screen. Login state is observed from
 * construction. Logging in fetches results and subscribes to test submits and deletes. Logging out
 * unsubscribes and clears the results. Every derived value is a map of latestTestResults, so each
 * fetch updates them all. Email verification state refreshes the user before it is reported, and
 * onCleared removes both subscriptions.
 */
package io.mimi.sdk.profile.personalized

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.controller.AuthController
import io.mimi.sdk.core.controller.ConfigurationController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.TestsControllerListener
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestResultError.MTResultError
import io.mimi.sdk.core.model.tests.MimiTestResultError.PTTResultError
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.model.tests.earType
import io.mimi.sdk.profile.BaseProfileViewModel
import io.mimi.sdk.profile.LoadState
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.provider.StringProvider
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.results.model.TestResultIssuesData
import io.mimi.sdk.testflow.results.utils.issues
import io.mimi.sdk.testflow.results.utils.testType
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.ux.flow.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date

class PersonalizedProfileViewModel(
    private val stringProvider: StringProvider,
    private val testsController: TestsController = MimiCore.testsController,
    private val userController: UserController = MimiCore.userController,
    private var authController: AuthController = MimiCore.authController,
    private val configurationController: ConfigurationController = MimiCore.configurationController
) : BaseProfileViewModel(userController) {
    /**
     * Moves to LOADING, then LOADED or FAILED, on each refreshLatestTestResult call.
     */
    val latestTestResultsLoadingState = MutableLiveData(LoadState.NONE)
    /**
     * Null before the first fetch and after logout; the derived LiveData below treat null as no
     * results.
     */
    val latestTestResults = MutableLiveData<MimiTestResults?>(null)
    /**
     * Both callbacks refetch the whole latest result from the controller rather than patching the
     * held value.
     */
    private val testsListener = object : TestsControllerListener {
        override fun didDelete(test: HearingTest) {
            refreshLatestTestResult()
        }

        override fun didSubmit(test: HearingTest) {
            refreshLatestTestResult()
        }
    }
    /**
     * Held in a field so the same instance passed to observeForever can later be removed.
     */
    private val userLoggedInChangeObserver = Observer<Boolean> { isLoggedIn ->
        if (isLoggedIn) {
            handleLoggedInUserEvent()
        } else {
            handleLogoutEvent()
        }
    }

    /**
     * observeForever may call the observer at once if userLoggedIn already has a value, so the
     * handlers must only touch properties declared above this block; the maps declared below are
     * not yet initialized here.
     */
    init {
        listenForUserChanges()
    }

    /**
     * Both registrations outlive the ViewModel unless removed, since observeForever has no
     * lifecycle owner.
     */
    override fun onCleared() {
        super.onCleared()
        stopListenForTestChanges()
        stopListenForLoginStateChanges()
    }

    /**
     * Null results give NONE and therefore false.
     */
    val userHasTestResults = latestTestResults.map { results: MimiTestResults? ->
        val paradigm = results?.latestTakenTestType() ?: TestParadigm.NONE
        paradigm != TestParadigm.NONE
    }

    /**
     * Pair of (user is anonymous, user has tests); each source recomputes both halves, reading the
     * other side's current value, with a missing hasTests value counted as false.
     */
    val userIsAnonymousAndUserHasTest = MediatorLiveData<Pair<Boolean, Boolean>>().apply {
        addSource(user) { mimiUser: MimiUser? ->
            value = (mimiUser?.anonymous == true) to (userHasTestResults.value ?: false)
        }
        addSource(userHasTestResults) { hasTests: Boolean ->
            value = (user.value?.anonymous == true) to hasTests
        }
    }

    /**
     * Uses the newer of the two timestamps, e.g. MT 1000 and PTT 2000 give Date(2000); when both
     * are missing the max is 0 and null is emitted.
     */
    val lastTestDate = latestTestResults.map { results: MimiTestResults? ->
        val timestamp = maxOf(results?.mt?.timestamp ?: 0L, results?.ptt?.timestamp ?: 0L)
        if (timestamp == 0L) null else Date(timestamp)
    }

    // A missing user or one with a pending verification is refreshed before the state is emitted
    val pendingEmailVerification = user.switchMap { mimiUser: MimiUser? ->
        liveData(Dispatchers.IO) {
            // The value emitted after the refresh is read from the same captured mimiUser object,
            // so a null user emits true.
            if (mimiUser?.hasPendingVerification() != false) {
                refreshUser()
                emit(mimiUser?.hasPendingVerification() != false)
            } else {
                emit(false)
            }
        }
    }

    /**
     * Set only by verifyUserPendingEmail.
     */
    val shouldOpenEmail = MutableLiveData<Event<Boolean>>()

    /**
     * Takes the PTT grade when PTT is the latest taken test, otherwise the MT grade, and finds the
     * HearingGrade whose score equals it; no match or null results give null.
     */
    val latestGrade = latestTestResults.map { results: MimiTestResults? ->
        HearingGrade.values().firstOrNull { hearingGrade ->
            hearingGrade.score == results?.let {
                if (it.isPTTLatest) results.ptt?.hearingGrade else results.mt?.hearingGrade
            }
        }
    }
    val pttGrade = latestTestResults.map { results: MimiTestResults? ->
        HearingGrade.values().firstOrNull { grade ->
            grade.score == results?.ptt?.hearingGrade
        }
    }
    val mtGrade = latestTestResults.map { results: MimiTestResults? ->
        HearingGrade.values().firstOrNull { grade ->
            grade.score == results?.mt?.hearingGrade
        }
    }
    /**
     * True only when results were loaded but hold neither test; null results give false.
     */
    val emptyGrade: LiveData<Boolean> = latestTestResults.map { results: MimiTestResults? ->
        results != null && results.ptt == null && results.mt == null
    }

    /**
     * Drops paradigms that remote config does not offer, then collects each test's issue codes,
     * keeping only codes its error enum knows.
     */
    val latestResultIssues = latestTestResults.map { results: MimiTestResults? ->
        results
            ?.filterForAvailableParadigms(configurationController.availableParadigms())
            ?.let { filteredResults: MimiTestResults ->
                val mtIssues = filteredResults.mt?.results
                    ?.flatMap { it.issues() }
                    ?.mapNotNull { code -> MTResultError.forCode(code.code) }
                    ?.toSet() ?: emptySet()
                val pttIssues = filteredResults.ptt?.results
                    ?.flatMap { it.issues() }
                    ?.mapNotNull { code -> PTTResultError.forCode(code.code) }
                    ?.toSet() ?: emptySet()
                // Chooses which test the issues refer to: with issues in both, the latest taken
                // test wins; otherwise whichever has issues; with none, no issue data is emitted.
                val first = when {
                    mtIssues.isNotEmpty() && pttIssues.isNotEmpty() ->
                        filteredResults.latestTakenTestType().testType()
                    mtIssues.isNotEmpty() -> TestType.MT
                    pttIssues.isNotEmpty() -> TestType.PTT
                    else -> null
                }
                first?.let { type ->
                    TestResultIssuesData(
                        mtIssues = mtIssues,
                        pttIssues = pttIssues,
                        mostRecentTestWithIssues = type,
                        mostRecentTestWithIssuesTimestamp = when (type) {
                            // A missing timestamp falls back to -1.
                            TestType.MT -> filteredResults.mt?.timestamp
                            TestType.PTT -> filteredResults.ptt?.timestamp
                        } ?: -1L
                    )
                }
            }
    }
    /**
     * Only the error of the first MT result is considered; codes unknown to MTResultError get a
     * generic message with the code, data and visualization errors get the "cannot calculate"
     * text, and insight failure shows nothing.
     */
    val latestMtError = latestTestResults.map { results: MimiTestResults? ->
        results?.mt?.results?.firstOrNull()?.error
            ?.let { error ->
                when (MTResultError.forCode(error.code)) {
                    null -> getUnknownErrorMessage(error)
                    MTResultError.VISUALIZATION_MISSING_DATA,
                    MTResultError.VISUALIZATION_COMPUTATION,
                    MTResultError.VALIDATION_MISSING_DATA ->
                        stringProvider.getString(R.string.ht_wrong_no_calculate)
                    MTResultError.INSIGHT_COMPUTATION_FAILED -> null
                }
            }
    }

    /**
     * Every known PTT code maps to null, so only an unknown code produces a message.
     */
    val latestPttError = latestTestResults.map { results: MimiTestResults? ->
        results?.ptt?.results?.firstOrNull()?.error
            ?.let { error: MimiTestResultError ->
                when (PTTResultError.forCode(error.code)) {
                    null -> getUnknownErrorMessage(error)
                    PTTResultError.VISUALIZATION_MISSING_FREQUENCY,
                    PTTResultError.VISUALIZATION_OUT_OF_CALIBRATED_LIMITS,
                    PTTResultError.UNCALIBRATED_HEADPHONES,
                    PTTResultError.LOUD_ENVIRONMENT,
                    PTTResultError.MISSING_AUDIOGRAM,
                    PTTResultError.MISSING_CENTER_FREQUENCY,
                    -> null
                }
            }
    }

    /**
     * Pair of (left, right) percentages, each null when absent or not graded.
     */
    internal val earPercentage = latestTestResults.map { results: MimiTestResults? ->
        getEarPercentageFrom(MimiTestResults.EarType.LEFT, results) to
            getEarPercentageFrom(MimiTestResults.EarType.RIGHT, results)
    }

    /**
     * Both carries the latest taken type, defaulting to MT when neither is reported as latest.
     */
    val takenTests = latestTestResults.map { results: MimiTestResults? ->
        return@map when {
            results == null -> None
            results.hasBoth -> {
                when {
                    results.isMTLatest -> Both(TestType.MT)
                    results.isPTTLatest -> Both(TestType.PTT)
                    else -> Both(TestType.MT)
                }
            }

            results.hasOnlyPTT -> OnlyPTT
            results.hasOnlyMT -> OnlyMT
            else -> None
        }
    }

    private val MimiTestResults.hasOnlyPTT get() = ptt != null && mt == null

    private val MimiTestResults.hasOnlyMT get() = mt != null && ptt == null

    private val MimiTestResults.hasBoth get() = mt != null && ptt != null

    /**
     * Both isPTTLatest and isMTLatest compare against latestTakenTestType, which may also return
     * NONE.
     */
    private val MimiTestResults.isPTTLatest
        get(): Boolean = latestTakenTestType() == TestParadigm.PTT

    private val MimiTestResults.isMTLatest
        get(): Boolean = latestTakenTestType() == TestParadigm.MT

    /**
     * Fetches first, then subscribes so later submits and deletes trigger refetches.
     */
    private fun handleLoggedInUserEvent() {
        refreshLatestTestResult()
        listenForTestChanges()
    }

    /**
     * Unsubscribes before clearing, so a late callback cannot refetch into the cleared state.
     */
    private fun handleLogoutEvent() {
        stopListenForTestChanges()
        clearLatestTestResults()
    }

    private fun listenForUserChanges() {
        userLoggedIn.observeForever(userLoggedInChangeObserver)
    }

    private fun stopListenForLoginStateChanges() {
        userLoggedIn.removeObserver(userLoggedInChangeObserver)
    }

    private fun listenForTestChanges() = testsController.addListener(testsListener)

    private fun stopListenForTestChanges() = testsController.removeListener(testsListener)

    /**
     * copy keeps every other field and nulls out each test whose paradigm is not available.
     */
    private fun MimiTestResults.filterForAvailableParadigms(availableParadigms: List<TestParadigm>) =
        copy(
            mt = if (availableParadigms.contains(TestParadigm.MT)) mt else null,
            ptt = if (availableParadigms.contains(TestParadigm.PTT)) ptt else null,
        )

    /**
     * Null entries in the remote list are ignored.
     */
    private fun ConfigurationController.availableParadigms() =
        remoteConfig.features.availableParadigms.filterNotNull()

    /**
     * Each call launches a new coroutine. On failure, the error is logged, the state becomes
     * FAILED and the previously posted results stay in place.
     */
    private fun refreshLatestTestResult() {
        viewModelScope.launch {
            latestTestResultsLoadingState.postValue(LoadState.LOADING)
            try {
                // Results are posted before LOADED, so observers of the loading state see the new
                // data already queued.
                latestTestResults.postValue(testsController.latestTestResults())
                latestTestResultsLoadingState.postValue(LoadState.LOADED)
            } catch (e: Exception) {
                log.e(e)
                latestTestResultsLoadingState.postValue(LoadState.FAILED)
            }
        }
    }

    /**
     * Leaves latestTestResultsLoadingState unchanged.
     */
    private fun clearLatestTestResults() {
        latestTestResults.postValue(null)
    }

    internal fun resetHearingId() = authController.logOut()

    /**
     * Does nothing when there is no current user. A MimiCoreException is logged and swallowed,
     * while any other exception reaches the caller.
     */
    suspend fun refreshUser() {
        try {
            if (userController.mimiUser != null) {
                userController.refreshUser()
            }
        } catch (e: MimiCoreException) {
            log.i("could not refresh user", e)
        }
    }

    /**
     * Refreshes only when verification is pending. It then re-reads the controller's user, so an
     * email verified meanwhile yields false.
     */
    fun verifyUserPendingEmail() {
        viewModelScope.launch {
            if (userController.mimiUser?.hasPendingVerification() == true) {
                refreshUser()
            }
            shouldOpenEmail.value =
                Event(userController.mimiUser?.hasPendingVerification() == true)
        }
    }

    /**
     * Builds "<title string>: <code>", e.g. code 42 gives the title followed by ": 42".
     */
    private fun getUnknownErrorMessage(error: MimiTestResultError): String? {
        return stringProvider.getString(R.string.error_auth_forced_logout_anon_title) +
            ": ${error.code}"
    }

    /**
     * Looks at the first PTT result for the given ear; a missing or negative hearingGrade makes
     * the percentage null, as does having no PTT result for that side.
     */
    private fun getEarPercentageFrom(side: MimiTestResults.EarType, result: MimiTestResults?) =
        result?.ptt?.results?.firstOrNull { it.earType() == side }?.let { pair ->
            if ((pair.hearingGrade ?: -1) >= 0) {
                pair.hearingPercentage
            } else {
                null
            }
        }
}
