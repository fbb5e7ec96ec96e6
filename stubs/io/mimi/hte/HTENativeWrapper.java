// Stand-in for the hearing-test engine's native (JNI) library, which is not in the project.
// It plays no sound, but measures from the user's answers: a tone script walks its frequencies
// (MT: the one asked for at init; PTT: 500, 1000, 2000 and 4000 Hz; practice: 1000 Hz) as a plain
// staircase. Each tone lasts TONE_MS of the system uptime clock; a press answers it (heard: the
// next tone is DOWN_DB softer), a tone that passes with the button up is a miss (the next tone is
// UP_DB louder). A change of direction is a reversal; a frequency settles at the mean level of its
// first REVERSALS_TO_SETTLE reversals, and the test finishes when every frequency has settled.
// The measurements report, for the ear under test, each frequency with the level it settled at.
// The volume and tone/noise scripts have no tones to walk. The ambient monitor reports a quiet room.
package io.mimi.hte;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HTENativeWrapper {

    public interface CallbackListener {
        void callbackEngineStatus(int status);

        void callbackTestStatus(int status);
    }

    public static final float INITIAL_PROGRESS_VALUE = -1f;
    static final long TONE_MS = 2500;
    static final int START_DB = 40, DOWN_DB = 10, UP_DB = 5, MIN_DB = -10, MAX_DB = 90;
    static final int REVERSALS_TO_SETTLE = 2;
    private static final int[] PTT_FREQUENCIES = {500, 1000, 2000, 4000};
    private static final int PRACTICE_FREQUENCY = 1000;

    private CallbackListener listener;
    private boolean callbackRegistered;
    private int sampleRate;
    private int testStatus = 0; // UNKNOWN
    private int earSide;
    private int testScript;
    private int[] frequencies = {};
    private final Map<Integer, Double> settled = new LinkedHashMap<>();
    private final List<Integer> reversals = new ArrayList<>();
    private int level;
    private int direction; // -1 falling, +1 rising, 0 none yet
    private long toneStart;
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
        this.earSide = earSide;
        this.testScript = testScript;
        switch (testScript) {
            case 0: case 6: frequencies = new int[]{frequency}; break; // MT, XF_MT
            case 3: frequencies = PTT_FREQUENCIES.clone(); break; // PTT
            case 1: case 4: frequencies = new int[]{PRACTICE_FREQUENCY}; break; // practice
            default: frequencies = new int[]{}; // volume adjustment, tone/noise
        }
        reset();
        return true;
    }

    public boolean start() {
        started = true;
        toneStart = SystemClock.uptimeMillis();
        engineStatus(2); // RUNNING
        setTestStatus(2); // RUNNING
        return true;
    }

    public void stop() {
        catchUp();
        if (testStatus == 2) setTestStatus(3); // STOPPED
        engineStatus(3);
    }

    public void reset() {
        settled.clear();
        reversals.clear();
        level = START_DB;
        direction = 0;
        responding = false;
        started = false;
        finishedAt = 0;
        setTestStatus(1); // READY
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
        catchUp();
        if (frequencies.length == 0) return 0f;
        int done = settled.size() * REVERSALS_TO_SETTLE + reversals.size();
        return Math.min(1f, done / (float) (frequencies.length * REVERSALS_TO_SETTLE));
    }

    public void setIsResponding(boolean isResponding) {
        if (testStatus != 2) return;
        catchUp();
        if (testStatus != 2 || isResponding == responding) return;
        responding = isResponding;
        if (isResponding) heard();
        else toneStart = SystemClock.uptimeMillis(); // the next tone starts at the release
    }

    public int getTestStatus() {
        catchUp();
        return testStatus;
    }

    /** The tones that passed unanswered while the button was up are misses. */
    private void catchUp() {
        if (testStatus != 2 || responding || frequencies.length == 0) return;
        long now = SystemClock.uptimeMillis();
        while (testStatus == 2 && now - toneStart >= TONE_MS) {
            toneStart += TONE_MS;
            int before = settled.size();
            if (direction < 0 || level == MAX_DB) reversal();
            if (settled.size() != before) continue;
            level = Math.min(MAX_DB, level + UP_DB);
            direction = 1;
        }
    }

    private void heard() {
        if (frequencies.length == 0) return;
        int before = settled.size();
        if (direction > 0 || level == MIN_DB) reversal();
        if (settled.size() != before) return;
        level = Math.max(MIN_DB, level - DOWN_DB);
        direction = -1;
    }

    /** Notes a reversal at the current level; settles the frequency, and finishes after the last. */
    private void reversal() {
        reversals.add(level);
        if (reversals.size() < REVERSALS_TO_SETTLE) return;
        double sum = 0;
        for (int l : reversals) sum += l;
        settled.put(frequencies[settled.size()], sum / reversals.size());
        reversals.clear();
        level = START_DB;
        direction = 0;
        if (settled.size() == frequencies.length) {
            finishedAt = System.currentTimeMillis();
            responding = false;
            setTestStatus(4); // FINISHED
        }
    }

    public String getMeasurementsAsJsonString() {
        try {
            JSONArray levels = new JSONArray();
            for (Map.Entry<Integer, Double> e : settled.entrySet()) {
                levels.put(new JSONObject().put("frequency", e.getKey()).put("level", e.getValue()));
            }
            return new JSONObject()
                    .put("timestamp", finishedAt != 0 ? finishedAt : System.currentTimeMillis())
                    .put("testType", testScript == 3 || testScript == 4 ? "ptt" : "mt")
                    .put("ear", earSide == 0 ? "left" : earSide == 1 ? "right" : "both")
                    .put("levels", levels)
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
