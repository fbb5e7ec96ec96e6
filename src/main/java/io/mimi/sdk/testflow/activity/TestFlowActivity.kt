package io.mimi.sdk.testflow.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import io.mimi.hte.HTE
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.flowfactory.InterruptionData
import io.mimi.sdk.testflow.flowfactory.TestFlowData
import io.mimi.sdk.testflow.flowfactory.TestFlowFactory
import io.mimi.sdk.testflow.results.utils.testType
import io.mimi.sdk.testflow.steps.setup.testtype.TestTypeDetailStep
import io.mimi.sdk.testflow.steps.setup.testtype.TestTypeListStep
import io.mimi.sdk.ux.flow.Flow
import io.mimi.sdk.ux.flow.FlowCoordinator
import io.mimi.sdk.ux.flow.FlowCoordinatorFactory
import io.mimi.sdk.ux.flow.FlowListener
import io.mimi.sdk.ux.util.applyThemeFromIntent
import io.mimi.sdk.ux.util.intentWithTheme

/**
 * Runs the hearing test: the set-up, practice and test steps of [TestFlowFactory] for the test type
 * asked for. Without one, the user first picks among the tests the remote configuration offers
 * (directly the only one when just one is offered). The year of birth is asked for only when the
 * user has none yet. Leaving the first step or finishing the last closes the activity.
 */
class TestFlowActivity : AppCompatActivity() {

    private lateinit var coordinator: FlowCoordinator
    private val testFlowData = TestFlowData()
    private val interruptionData = InterruptionData()
    private var chosenTest: TestType? = null

    private val flowListener = object : FlowListener {
        override fun onReachedStartOfRootFlow() = finish()
        override fun onReachedEndOfRootFlow() = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyThemeFromIntent()
        setContentView(R.layout.activity_test_flow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Gets savedInstanceState so a recreated activity restores its flow.
        coordinator = FlowCoordinatorFactory.instance(this, R.id.testFlowContainer, savedInstanceState)
        // valueOf throws on a name that is not a TestType; intent() only ever writes valid names.
        val requested = intent.getStringExtra(EXTRA_TEST_TYPE)?.let { TestType.valueOf(it) }
        val offered = MimiCore.configurationController.remoteConfig.features.availableParadigms
            .filterNotNull().mapNotNull { it.testType() }.distinct()
        val flow = when {
            requested != null -> testFlow(requested)
            offered.size == 1 -> testFlow(offered.single())
            else -> Flow.of(
                TestTypeListStep(this, offered) { chosenTest = it },
                TestTypeDetailStep(this, { chosenTest ?: offered.first() }) {
                    // chosenTest stays null until the list step sets it; the first offered test is
                    // used then.
                    coordinator.startSubFlow(testFlow(chosenTest ?: offered.first()))
                }
            )
        }
        // Starts the flow only if the coordinator restored none, so a recreated activity keeps its
        // place.
        coordinator.startFlowIfNew(flow, flowListener)
    }

    private fun testFlow(testType: TestType): Flow {
        // Checked when the flow is built, so the year of birth is asked for only when the user has
        // none yet.
        val askYearOfBirth = MimiCore.userController.mimiUser?.yearOfBirth == null
        return TestFlowFactory.createFlow(this, askYearOfBirth, testType, testFlowData, interruptionData).flow
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Falls back to the system back only when the coordinator has no step to go back to.
        if (!coordinator.goBack()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            @Suppress("DEPRECATION")
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only when the activity really ends, not when it is recreated after a configuration
        // change.
        if (isFinishing) HTE.shutdown()
    }

    companion object {
        private const val EXTRA_TEST_TYPE = "io.mimi.sdk.extra_test_type"

        /** Starts the given test, or lets the user pick one when [testType] is null. */
        fun intent(activity: Activity, testType: TestType?): Intent =
            intentWithTheme(activity, TestFlowActivity::class).apply {
                // Stored by name, which onCreate reads back with valueOf; without it the user
                // picks the test.
                testType?.let { putExtra(EXTRA_TEST_TYPE, it.name) }
            }
    }
}
