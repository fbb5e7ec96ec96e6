package com.garvolin.contect233621.jobs.mimi

import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.garvolin.contect233621.TestCApplication
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.processing.ProcessingParameter
import io.mimi.sdk.profile.MimiProfileActivity
import io.mimi.sdk.profile.R
import io.mimi.sdk.core.api.ApiClientFactory
import io.mimi.sdk.core.api.ClientCredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mimi.MimiExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import server.MimiServer
import java.time.Duration

/**
 * The io.mimi account and profile jobs, from the example host (example/mimi) to the profile screen and
 * its dialogs, against the Mimi API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestCApplication::class)
class MimiAccountJobsTest {

    companion object {
        /** One stand-in a JVM: the SDK's Environment reads its address once. */
        val server: MimiServer by lazy { MimiServer.startForSdk() }
        var runs = 0L
    }

    private lateinit var profile: MimiProfileActivity

    @Before
    fun openProfile() {
        server
        // The clock starts anew each test, while the SDK's tap throttlers remember the last tap of the
        // process: time moves on past the earlier tests.
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs))
        // MimiCore lives for the process; a test starts with nobody signed in.
        runCatching { MimiCore.authController.logOut() }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        Robolectric.buildActivity(MimiExampleActivity::class.java).setup()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        profile = Robolectric.buildActivity(
            MimiProfileActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        ).setup().get()
        waitFor { shown(R.id.saveEstimateQuickly) != null }
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(40L + i) // up to a minute on a loaded machine
        }
        throw AssertionError("timed out")
    }

    /** The shown view with this id in the profile or a dialog above it, the top one first. */
    private fun shown(id: Int): View? {
        val roots: List<View> = ReflectionHelpers.getField(
            ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews"
        )
        return roots.reversed().mapNotNull { it.findViewById<View>(id) }.firstOrNull { it.isShown }
    }

    private fun text(id: Int) = (shown(id) as? TextView)?.text?.toString()

    private fun tap(id: Int) {
        waitFor { shown(id) != null }
        var v = shown(id)!!
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun type(id: Int, value: String) {
        waitFor { shown(id) != null }
        (shown(id) as EditText).setText(value)
    }

    private fun estimate() {
        tap(R.id.saveEstimateQuickly)
        waitFor { shown(R.id.registerSignUpBtn) != null }
    }

    private fun signUp(email: String, password: String) {
        tap(R.id.registerSignUpBtn)
        tap(R.id.signupWelcomeNextBtn)
        type(R.id.signupName, "Ada")
        type(R.id.signupEmail, email)
        tap(R.id.signupDetailsNextBtn)
        type(R.id.signupPassword, password)
        type(R.id.signupConfirmPassword, password)
        tap(R.id.signupPasswordNextBtn)
    }

    private fun account(email: String) = runBlocking {
        MimiCore.authController.register("Ada", email, "Secret123")
        MimiCore.authController.logOut()
    }

    @Test
    fun anonymousStartEstimatesByYearOfBirthAndShowsTheProfile() {
        assertNull(MimiCore.userController.mimiUser)
        estimate()
        val user = MimiCore.userController.mimiUser!!
        assertTrue(user.anonymous)
        assertEquals(server.users[user.anonymousId]!!.get("yearOfBirth").asInt, user.yearOfBirth)
        assertNotNull(shown(R.id.personalizationSwitch))
    }

    @Test
    fun theIntensityShowsAsSet() {
        estimate()
        waitFor { shown(R.id.personalizationSeekBar) != null }
        val intensity = shown(R.id.personalizationSeekBar) as SeekBar
        intensity.progress = 29
        shadowOf(intensity).onSeekBarChangeListener.onStopTrackingTouch(intensity)
        waitFor { runBlocking { MimiCore.processingController.getParameter(ProcessingParameter.Intensity::class) }?.value == 0.29 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(29, intensity.progress)
    }

    @Test
    fun signUpKeepsTheAccountAndRefusesAWeakPasswordAndATakenEmail() {
        account("taken@example.com")
        estimate()
        signUp("ada@example.com", "weakpassword")
        assertNull(shown(io.mimi.sdk.authflow.R.id.signupTermsNextBtn))
        type(R.id.signupPassword, "Secret123")
        type(R.id.signupConfirmPassword, "Secret123")
        tap(R.id.signupPasswordNextBtn)
        tap(R.id.signupTermsCheckbox)
        tap(R.id.signupTermsNextBtn)
        waitFor { text(R.id.emailView) == "ada@example.com" }
        assertFalse(MimiCore.userController.mimiUser!!.anonymous)
        // "Open email" with no Gmail here: as on a phone, an intent nothing takes fails to start
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(R.id.openEmailBtn)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)

        tap(R.id.skipBtn)
        tap(R.id.logOutBtn)
        tap(android.R.id.button1)
        estimate()
        signUp("taken@example.com", "Secret123")
        tap(R.id.signupTermsCheckbox)
        tap(R.id.signupTermsNextBtn)
        waitFor { (shown(R.id.signupEmailWrapper) as? TextInputLayout)?.error != null }
        assertTrue(MimiCore.userController.mimiUser!!.anonymous)
    }

    @Test
    fun logInRefusesAWrongPasswordThenMergesTheAnonymousUser() {
        account("lin@example.com")
        estimate()
        val anonymous = MimiCore.userController.mimiUser!!
        tap(R.id.registerLogInBtn)
        type(R.id.loginEmail, "lin@example.com")
        type(R.id.loginPassword, "Wrong1234")
        tap(R.id.loginButton)
        waitFor { shown(R.id.headerErrorTv) != null }
        assertTrue(MimiCore.userController.mimiUser!!.anonymous)

        type(R.id.loginPassword, "Secret123")
        tap(R.id.loginButton)
        waitFor { text(R.id.emailView) == "lin@example.com" }
        assertNull(server.users[anonymous.anonymousId])
        assertEquals(anonymous.yearOfBirth, MimiCore.userController.mimiUser!!.yearOfBirth)
    }

    @Test
    fun forgotPasswordSendsTheResetMailAndTheLoginGoesOn() {
        account("forgot@example.com")
        estimate()
        tap(R.id.registerLogInBtn)
        tap(R.id.forgotPasswordButton)
        type(R.id.forgotPasswordEmail, "forgot@example.com")
        tap(R.id.forgotPasswordSendBtn)
        waitFor { shown(R.id.backToLoginBtn) != null }
        assertEquals("forgot@example.com", server.mails.last()[0])
        // back to the login, whose progress indicator then runs more than once
        tap(R.id.backToLoginBtn)
        type(R.id.loginEmail, "forgot@example.com")
        type(R.id.loginPassword, "Wrong1234")
        tap(R.id.loginButton)
        waitFor { shown(R.id.headerErrorTv) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the indicator's animation ends
        type(R.id.loginPassword, "Secret123")
        tap(R.id.loginButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { text(R.id.emailView) == "forgot@example.com" }
    }

    @Test
    fun logOutReturnsToOnboarding() {
        estimate()
        tap(R.id.logOutBtn)
        tap(android.R.id.button1)
        waitFor { shown(R.id.saveEstimateQuickly) != null }
        assertNull(MimiCore.userController.mimiUser)
    }

    @Test
    fun connectingADeviceApprovesItsCodeForTheUser() {
        estimate()
        // The other device, with the SDK of its own: it asks for a code and polls until approved.
        val otherDevice = ApiClientFactory(
            server.baseUrl(), ClientCredentials(MimiServer.CLIENT_ID, MimiServer.CLIENT_SECRET), { null }, { null }, {}, {}
        ).authApiClient
        val request = runBlocking { otherDevice.deviceAuthorization() }
        val signedIn = GlobalScope.async(Dispatchers.IO) { otherDevice.authenticate(request, 1, 60) }
        tap(R.id.connectIdToDeviceBtn)
        tap(io.mimi.sdk.authflow.R.id.continueBtn)
        waitFor { shown(io.mimi.sdk.authflow.R.id.decoratedBarcodeView) != null }
        // The camera, a plain stand-in: its decoder hands the scanner the code the other device shows.
        val scanner = shown(io.mimi.sdk.authflow.R.id.decoratedBarcodeView) as DecoratedBarcodeView
        ReflectionHelpers.getField<android.os.Handler.Callback>(scanner.barcodeView, "resultCallback").handleMessage(
            Message.obtain(
                null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                BarcodeResult(Result(request.userCode, null, null, BarcodeFormat.QR_CODE), null)
            )
        )
        waitFor { signedIn.isCompleted }
        assertEquals(MimiCore.userController.mimiUser!!.anonymousId, runBlocking { signedIn.await() }.user.anonymousId)
    }

    @Test
    fun anExpiredSessionIsRefreshedOrStartedAnewOrEnded() {
        estimate()
        val anonymous = MimiCore.userController.mimiUser!!
        server.expireTokens(false)
        runBlocking { MimiCore.userController.refreshUser() }
        server.expireTokens(true)
        runBlocking { MimiCore.userController.refreshUser() }
        assertEquals(anonymous, MimiCore.userController.mimiUser)

        runBlocking {
            MimiCore.authController.register(null, "end@example.com", "Secret123")
            MimiCore.userController.refreshUser()
        }
        val registered = MimiCore.userController.mimiUser!!
        assertFalse(registered.anonymous)
        var dropped: Any? = null
        MimiCore.failedToRefreshTokenForUser = { dropped = it }
        server.expireTokens(true)
        assertTrue(runCatching { runBlocking { MimiCore.userController.refreshUser() } }.isFailure)
        assertEquals(registered, dropped)
        assertNull(MimiCore.userController.mimiUser)
        MimiCore.failedToRefreshTokenForUser = null
    }
}
