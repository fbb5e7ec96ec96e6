/*
 * Wraps one native hearing test engine in a singleton that also acts as its status callback
 * listener. initOrThrow reads the device's output sample rate and buffer size, creates the native
 * engine, registers this object for callbacks and initializes a test script. Native status codes
 * arrive as integers and are turned into enum values before they go to the two listener lambdas.
 * The ambient monitor uses the same wrapper and audio sizes through its own setup and teardown
 * calls.
 */
package io.mimi.hte

import android.content.Context
import android.media.AudioManager
import org.json.JSONObject

object HTE : HTENativeWrapper.CallbackListener
{
    // Used when initOrThrow is called without a frequency; it is passed unchanged to the native
    // init.
    private const val DEFAULT_FREQUENCY = 4000

    // One wrapper instance serves both the test engine and the ambient monitor.
    private val hte = HTENativeWrapper()

    // Set by callers and cleared by shutdown; a null listener drops the status silently.
    var engineStatusChangedListener: ((EngineStatusType) -> Unit)? = null
    var testStatusChangedListener: ((TestStatusType) -> Unit)? = null

    private fun getRates(ctx: Context): Pair<Int, Int> {
        val strSampleRate = "android.media.property.OUTPUT_SAMPLE_RATE"
        val strFrames = "android.media.property.OUTPUT_FRAMES_PER_BUFFER"

        val myAudioMgr = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // getProperty returns text, and parseInt throws NumberFormatException if it is null or not
        // numeric. map keeps array order, so "48000" and "192" give Pair(48000, 192).
        val values = arrayOf(strSampleRate, strFrames).map { Integer.parseInt(myAudioMgr.getProperty(it)) }
        return Pair(values[0], values[1])
    }

    fun getEngineSampleRate(): Double {
        return hte.sampleRate
    }

    // Also clears both listeners, so a later initOrThrow needs them set again.
    fun shutdown() {
        hte.shutdownEngine()
        engineStatusChangedListener = null
        testStatusChangedListener = null
    }

    /**
     *  Creates native engine, sets up and register callback.
     *  Initializes the native test so it can prepare for recieving commands.
     */
    fun initOrThrow(context: Context, testScriptType: TestScriptType, earSideType: EarSideType, frequency: Int = DEFAULT_FREQUENCY) {
        val status = init(context, testScriptType, earSideType, frequency)
        // A false result from native init becomes an exception that names the script type.
        if (!status) { throw IllegalStateException("HTE failed to initialize for $testScriptType.") }
    }

    private fun init(context: Context, testScriptType: TestScriptType, earSideType: EarSideType, frequency: Int): Boolean {
        val (sampleRateInt, framesPerBufferInt) = getRates(context)
        hte.createEngine(sampleRateInt, framesPerBufferInt)
        // The listener is assigned before the native init call, so status callbacks raised during
        // init already reach this object.
        hte.listener = this
        hte.registerCallbackAsStatusChangedListener()
        // The sample rate is passed again so the test runs at the same rate as the engine.
        return hte.init(earSideType.value, frequency, testScriptType.value, sampleRateInt)
    }

    fun getVersion()
            = hte.version

    fun start()
            = hte.start()

    fun stop()
            = hte.stop()

    fun reset()
            = hte.reset()

    fun getProgress(): Float {
        val progress = hte.progress
        // The wrapper's initial sentinel value is reported as 0 so callers never see it.
        if (progress == HTENativeWrapper.INITIAL_PROGRESS_VALUE) {
            return 0f
        }
        return progress
    }

    fun setIsResponding(isResponding: Boolean)
            = hte.setIsResponding(isResponding)

    fun getMeasurements(): JSONObject {
        val str = hte.measurementsAsJsonString
        // JSONObject throws JSONException if the native text is not valid JSON.
        return JSONObject(str)
    }

    fun setInteractionMode(mode: TestInteractionMode) {
        hte.setInteractionMode(mode.rawValue())
    }

    override fun callbackEngineStatus(status: Int) {
        // fromInt throws for an unknown code, and the listener is then not called.
        val engineStatus = EngineStatusType.fromInt(status)
        engineStatusChangedListener?.invoke(engineStatus)
    }

    override fun callbackTestStatus(status: Int) {
        val testStatus = TestStatusType.fromInt(status)
        testStatusChangedListener?.invoke(testStatus)
    }

    fun getCurrentTestStatus(): TestStatusType {
        // Throws, as in the callbacks, if the native status has no matching enum value.
        return TestStatusType.fromInt(hte.testStatus)
    }

    fun setupAmbientMonitor(context: Context, recordingDeviceId: Int?): Boolean {
        val (sampleRateInt, framesPerBufferInt) = getRates(context)
        val ok = hte.createAmbientMonitor(sampleRateInt, framesPerBufferInt)
        // The recording device is set only after the monitor was created; a null id leaves the
        // device unchanged.
        if (ok) {
            recordingDeviceId?.let { hte.setRecordingDeviceId(it) }
        }
        return ok
    }

    fun tearDownAmbientMonitor()
            = hte.tearDownAmbientMonitor()

    fun startMonitoring()
            = hte.startMonitoring()

    fun stopMonitoring()
            = hte.stopMonitoring()

    fun isMonitoring()
            = hte.isMonitoring()

    fun getLoudnessLevel()
            = hte.loudnessLevel

    fun getLoudnessRating(): AmbientLoudnessRating {
        // Throws if the native rating is not 0, 1 or 2.
        return AmbientLoudnessRating.fromInt(hte.loudnessRating)
    }

    fun getCurrentRmsDb()
            = hte.currentRmsDb

    fun getAverageRmsDb()
            = hte.averageRmsDb

    fun getAverageDbSpl()
            = hte.averageDbSpl

    fun setMicSensitivityOffset(newOffset: Float) {
        hte.setMicSensitivityOffset(newOffset)
    }

    fun startRecording()
            = hte.startRecording()

    fun stopRecording()
            = hte.stopRecording()

    fun clearReports()
            = hte.clearReports()

    fun getReports(): JSONObject? {
        val reports = hte.reports
        // Null or empty report text gives null instead of a parse error.
        return if (reports.isNullOrEmpty()) null else JSONObject(hte.reports)
    }
}
