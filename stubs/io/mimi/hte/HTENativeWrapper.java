// Stand-in for the hearing-test engine's native (JNI) library, which is not in the project.
// It plays no sound and measures nothing: it keeps the engine's state and status codes so the
// test flow can run. A running test counts press/release pairs and finishes after
// REVERSALS_TO_FINISH of them; the measurements it reports hold only the finish timestamp and
// the number of responses. The ambient monitor reports a quiet room.
package io.mimi.hte;

import org.json.JSONException;
import org.json.JSONObject;

public class HTENativeWrapper {

    public interface CallbackListener {
        void callbackEngineStatus(int status);

        void callbackTestStatus(int status);
    }

    public static final float INITIAL_PROGRESS_VALUE = -1f;
    static final int REVERSALS_TO_FINISH = 6;

    private CallbackListener listener;
    private boolean callbackRegistered;
    private int sampleRate;
    private int testStatus = 0; // UNKNOWN
    private int reversals;
    private boolean responding;
    private boolean started;
    private long finishedAt;
    private boolean monitorCreated;
    private boolean monitoring;
    private boolean recording;
    private String reports;

    public CallbackListener getListener() {
        return listener;
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }

    public void createEngine(int sampleRate, int framesPerBuffer) {
        this.sampleRate = sampleRate;
        engineStatus(1); // READY
    }

    public void registerCallbackAsStatusChangedListener() {
        callbackRegistered = true;
    }

    public boolean init(int earSide, int frequency, int testScript, int sampleRate) {
        this.sampleRate = sampleRate;
        reversals = 0;
        responding = false;
        started = false;
        finishedAt = 0;
        setTestStatus(1); // READY
        return true;
    }

    public boolean start() {
        started = true;
        engineStatus(2); // RUNNING
        setTestStatus(2); // RUNNING
        return true;
    }

    public void stop() {
        if (testStatus == 2) setTestStatus(3); // STOPPED
        engineStatus(3);
    }

    public void reset() {
        reversals = 0;
        responding = false;
        started = false;
        finishedAt = 0;
        setTestStatus(1);
    }

    public void shutdownEngine() {
        engineStatus(3);
        callbackRegistered = false;
    }

    public double getSampleRate() {
        return sampleRate;
    }

    public String getVersion() {
        return "stand-in";
    }

    public float getProgress() {
        if (!started) return INITIAL_PROGRESS_VALUE;
        return Math.min(1f, reversals / (float) REVERSALS_TO_FINISH);
    }

    public void setIsResponding(boolean isResponding) {
        if (testStatus != 2) return;
        if (responding && !isResponding) {
            reversals++;
            if (reversals >= REVERSALS_TO_FINISH) {
                finishedAt = System.currentTimeMillis();
                responding = false;
                setTestStatus(4); // FINISHED
                return;
            }
        }
        responding = isResponding;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public String getMeasurementsAsJsonString() {
        try {
            return new JSONObject()
                    .put("timestamp", finishedAt != 0 ? finishedAt : System.currentTimeMillis())
                    .put("responses", reversals)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setInteractionMode(int mode) {
    }

    public boolean createAmbientMonitor(int sampleRate, int framesPerBuffer) {
        monitorCreated = true;
        return true;
    }

    public void setRecordingDeviceId(int id) {
    }

    public void tearDownAmbientMonitor() {
        monitorCreated = false;
        monitoring = false;
    }

    public boolean startMonitoring() {
        monitoring = monitorCreated;
        return monitoring;
    }

    public boolean stopMonitoring() {
        boolean was = monitoring;
        monitoring = false;
        return was;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public float getLoudnessLevel() {
        return 0f;
    }

    public int getLoudnessRating() {
        return 0; // QUIET
    }

    public float getCurrentRmsDb() {
        return 0f;
    }

    public float getAverageRmsDb() {
        return 0f;
    }

    public float getAverageDbSpl() {
        return 0f;
    }

    public void setMicSensitivityOffset(float offset) {
    }

    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        if (recording) reports = "{}";
        recording = false;
    }

    public void clearReports() {
        reports = null;
    }

    public String getReports() {
        return reports;
    }

    private void setTestStatus(int status) {
        testStatus = status;
        if (callbackRegistered && listener != null) listener.callbackTestStatus(status);
    }

    private void engineStatus(int status) {
        if (callbackRegistered && listener != null) listener.callbackEngineStatus(status);
    }
}
