/*
 * Binds the personalized profile view model's LiveData to a two-page header for the MT and PTT
 * results and to a scrollable card list below it. onViewCreated builds the header animation
 * controller and finds the scroll view before registering observers, because both the observers
 * and the scroll listener use them. Scroll changes switch the controller's vertical animation on
 * or off, and each header state change re-applies the scroll-enabling predicate. While results
 * load, shimmer placeholders replace the header and the list. The scroll listener is only attached
 * between onResume and onPause.
 */
package io.mimi.sdk.profile.personalized

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.LoadState
import io.mimi.sdk.profile.R
import io.mimi.sdk.testflow.shared.HearingGrade
import io.mimi.sdk.testflow.shared.colorImage
import io.mimi.sdk.ux.util.formatDefaultDate
import io.mimi.sdk.ux.widget.DisableOnTouchNestedScrollView
import java.util.Date

class PersonalizedHealthProfileFragment :
    BaseHealthProfileFragment(R.layout.fragment_health_profile_personalized) {

    /**
     * Assigned in onViewCreated before any observer or listener can run; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var personalizedHeaderAnimationController: PersonalizedHeaderAnimationController
    private lateinit var scrollView: DisableOnTouchNestedScrollView

    /**
     * Runs for any scroll change in the view tree. With a limit of 1, only scrollY of 0 counts as
     * top, for example 0 gives true and 1 gives false.
     */
    private val onScrollHitTopListener = ViewTreeObserver.OnScrollChangedListener {
        val isHittingTop = scrollView.scrollY < SCROLL_TOP_LIMIT
        personalizedHeaderAnimationController.setupVerticalAnimation(isHittingTop)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = view.findViewById<MotionLayout>(R.id.motionLayoutPersonalized)
        // Must come before setupObservers and enablingScrolling, which both call into the
        // controller.
        personalizedHeaderAnimationController = PersonalizedHeaderAnimationController(root)

        scrollView = view.findViewById(R.id.scrollView)
        setupObservers(view)

        // Installs the predicate once up front so scrolling is governed before headerState first
        // emits.
        enablingScrolling()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the listener is attached only while the fragment is resumed.
        setupHeaderCollapseListener()
    }

    override fun onPause() {
        super.onPause()
        removeHeaderCollapseListener()
    }

    private fun removeHeaderCollapseListener() {
        scrollView.viewTreeObserver.removeOnScrollChangedListener(onScrollHitTopListener)
    }

    private fun setupHeaderCollapseListener() {
        scrollView.viewTreeObserver.addOnScrollChangedListener(onScrollHitTopListener)
    }

    private fun setupObservers(view: View) {
        setupObserversInCommon(view)
        setupObserversForResultMT(view)
        setupObserversForResultPTT(view)
        setupObserversForResultEmpty(view)
        setupObserversForDisablingCardListScroll()
    }

    private fun setupObserversForDisablingCardListScroll() {
        personalizedHeaderAnimationController.headerState.observe(viewLifecycleOwner) {
            // Re-installs the lambda on every header state change; the lambda reads
            // isVerticalAnimation when invoked rather than capturing a value.
            enablingScrolling()
        }
    }

    private fun enablingScrolling() {
        scrollView.setEnableScrolling { personalizedHeaderAnimationController.isVerticalAnimation() }
    }

    private fun setupObserversForResultEmpty(view: View) {
        // isInvisible keeps the hidden views' layout space, while isVisible = false makes the
        // empty label GONE outside empty mode.
        personalizedProfileViewModel.emptyGrade.observe(viewLifecycleOwner) { isEmptyMode ->
            view.findViewById<View>(R.id.mtCollapsedIcon).isInvisible = isEmptyMode
            view.findViewById<TextView>(R.id.mtTestResultTv).isInvisible = isEmptyMode
            view.findViewById<TextView>(R.id.emptyTestResultTv).isVisible = isEmptyMode
            view.findViewById<TextView>(R.id.mtEnvironmentResultTv).isInvisible = isEmptyMode
            // Only empty mode swaps the image and label; the mtGrade observer sets the MT
            // illustration and title again.
            if (isEmptyMode) {
                view.findViewById<LottieAnimationView>(R.id.mtHeaderImage)
                    .setImageResource(R.drawable.header_empty_test_illustration)
                view.findViewById<TextView>(R.id.mtEnvironmentLabelTv)
                    .text = resources.getString(R.string.profile_state_health_header_generic_prompt)
            }
        }
    }

    private fun setupObserversInCommon(view: View) {
        personalizedProfileViewModel.latestTestResults.observe(viewLifecycleOwner) {
            updateLatestTestDateText(view, it)
        }
        personalizedProfileViewModel.takenTests.observe(viewLifecycleOwner) {
            updatePageIndicatorVisibility(view, it)
            personalizedHeaderAnimationController.updateHeaderAnimation(it)
        }
        personalizedProfileViewModel.latestTestResultsLoadingState.observe(viewLifecycleOwner) { loadingState ->
            val isLoading = loadingState == LoadState.LOADING
            // Vertical animation is turned off while loading and back on for any other state.
            personalizedHeaderAnimationController.setupVerticalAnimation(!isLoading)
            showLoadingView(view, isLoading)
            // Jumps the list back to the top on every loading state change, loading or finished.
            view.findViewById<DisableOnTouchNestedScrollView>(R.id.scrollView)?.fullScroll(View.FOCUS_UP)
        }
    }

    private fun showLoadingView(view: View, isLoading: Boolean) {
        showHeaderLoading(view, isLoading)
        showCardListLoading(view, isLoading)
    }

    private fun showCardListLoading(view: View, loading: Boolean) {
        val loadingCardShimmer: ShimmerFrameLayout = view.findViewById(R.id.loadingCardShimmer)
        loadingCardShimmer.isVisible = loading
        // Uses INVISIBLE rather than GONE, so the list keeps its size while the shimmer covers it.
        view.findViewById<DisableOnTouchNestedScrollView>(R.id.scrollView)?.isInvisible = loading
    }

    private fun showHeaderLoading(view: View, loading: Boolean) {
        val loadingHeaderShimmer: ShimmerFrameLayout = view.findViewById(R.id.loadingHeaderShimmer)
        loadingHeaderShimmer.isVisible = loading
    }

    private fun setupObserversForResultPTT(view: View) {
        // Recolors the collapsed icon and the header image with the same grade; a null grade is
        // passed on to colorImage unchanged.
        personalizedProfileViewModel.pttGrade.observe(viewLifecycleOwner) { pttGrade ->
            updateLottieColor(view.findViewById(R.id.pttCollapsedIcon), pttGrade)
            updateLottieColor(view.findViewById(R.id.pttHeaderImage), pttGrade)
            // A null grade falls back to the unknown-loss short string.
            view.findViewById<TextView>(R.id.pttTestResultTv)
                .text = getString(pttGrade?.loss ?: R.string.ht_grade_unknown_loss_short)
        }
        personalizedProfileViewModel.latestPttError.observe(viewLifecycleOwner) { errorMessage ->
            setHeaderErrorMessage(view.findViewById(R.id.pttHeaderErrorTv), errorMessage)
        }
        personalizedProfileViewModel.earPercentage.observe(viewLifecycleOwner) {
            updateEarPercentage(view, it)
        }
    }

    private fun setupObserversForResultMT(view: View) {
        // Each emission resets the header animation, which replaces the empty-state drawable set
        // by the emptyGrade observer.
        personalizedProfileViewModel.mtGrade.observe(viewLifecycleOwner) { mtGrade ->
            view.findViewById<LottieAnimationView>(R.id.mtHeaderImage)
                .setAnimation(R.raw.header_mt_illustration)
            view.findViewById<TextView>(R.id.mtTestResultTv)
                .text = getString(mtGrade?.abilityShort ?: R.string.ht_grade_unknown_ability_short)
            view.findViewById<TextView>(R.id.mtEnvironmentLabelTv)
                .text = resources.getString(R.string.profile_state_health_header_mt_title)
            updateLottieColor(view.findViewById(R.id.mtCollapsedIcon), mtGrade)
            updateLottieColor(view.findViewById(R.id.mtHeaderImage), mtGrade)
        }
        personalizedProfileViewModel.latestMtError.observe(viewLifecycleOwner) { errorMessage ->
            setHeaderErrorMessage(view.findViewById(R.id.mtHeaderErrorTv), errorMessage)
        }
    }

    private fun updatePageIndicatorVisibility(view: View, takenTests: TakenTests) {
        // Both dots are shown only when takenTests is Both; any other TakenTests value hides both.
        val isBothTests = takenTests is Both
        view.findViewById<ImageFilterView>(R.id.indicator1).isVisible = isBothTests
        view.findViewById<ImageFilterView>(R.id.indicator2).isVisible = isBothTests
    }

    /**
     * A missing date gives the no-tests text; otherwise the date is formatted into the
     * based-on-test sentence.
     */
    private fun getDateDescription(date: Date?) = when (date) {
        null -> getString(R.string.ht_no_tests)
        else -> getString(R.string.ht_based_on_test_taken_format, date.formatDefaultDate())
    }

    private fun updateLatestTestDateText(view: View, latestTestResults: MimiTestResults?) {
        // Each timestamp is passed to Date(long) as epoch milliseconds; a null result set or a
        // missing test gives the no-tests text for that page.
        view.findViewById<TextView>(R.id.mtTestResultDateTv).text =
            getDateDescription(latestTestResults?.mt?.timestamp?.let { Date(it) })

        view.findViewById<TextView>(R.id.pttTestResultDateTv).text =
            getDateDescription(latestTestResults?.ptt?.timestamp?.let { Date(it) })
    }

    private fun updateLottieColor(lottieImage: LottieAnimationView?, grade: HearingGrade?) {
        // Applies the grade's color to three named layers of the Lottie composition; a null view
        // is skipped.
        lottieImage?.colorImage(grade, "COLORCHANGEBackdrop")
        lottieImage?.colorImage(grade, "COLORCHANGEBubble")
        lottieImage?.colorImage(grade, "COLORCHANGESignal")
    }

    /**
     * A null side prints "-", so Pair(80, null) fills the template with "80" on the left and "-"
     * on the right; String.format uses the default locale.
     */
    private fun updateEarPercentage(view: View, pairResult: Pair<Int?, Int?>) {
        view.findViewById<TextView>(R.id.leftResult).text =
            String.format(getString(R.string.header_ptt_percentage), pairResult.first?.toString() ?: "-")
        view.findViewById<TextView>(R.id.rightResult).text =
            String.format(getString(R.string.header_ptt_percentage), pairResult.second?.toString() ?: "-")
    }

    /**
     * Null hides the view, but an empty string still leaves it visible with no text.
     */
    private fun setHeaderErrorMessage(textView: TextView, errorMessage: String?) {
        textView.text = errorMessage ?: ""
        textView.isVisible = errorMessage != null
    }

    /**
     * Intentionally empty, so the base class's corner adjustment has no effect on this layout.
     */
    override fun adjustHeaderCorners(progress: Float) { }

    companion object {
        /**
         * Threshold in pixels compared against scrollY.
         */
        private const val SCROLL_TOP_LIMIT = 1 // 1px
    }
}
