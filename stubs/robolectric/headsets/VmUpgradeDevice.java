package headsets;

import static org.robolectric.Shadows.shadowOf;

import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.CommandUtil;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * A stand-in headset's side of the VM upgrade ("VMU" messages: opcode | length (2) | data) that the
 * app's upgrade managers drive: it asks for the whole image, keeps it, validates it, restarts when the
 * app confirms the transfer, and once the app commits runs the version the image names (its first
 * line: model and version). Restarting drops only the upgrade link. serveSpp() carries it on the
 * RFCOMM link the app opens: GAIA v1 (V1BLManager's commands 0x0640..0x0642, its events 0x4003) or
 * GAIA v3 (the GAIA client's upgrade feature).
 */
public final class VmUpgradeDevice {
    static final int START_REQ = 0x01, START_CFM = 0x02, DATA_BYTES_REQ = 0x03, DATA = 0x04, ABORT_REQ = 0x07,
            ABORT_CFM = 0x08, TRANSFER_COMPLETE_IND = 0x0B, TRANSFER_COMPLETE_RES = 0x0C, IN_PROGRESS_RES = 0x0E,
            COMMIT_REQ = 0x0F, COMMIT_CFM = 0x10, COMPLETE_IND = 0x12, SYNC_REQ = 0x13, SYNC_CFM = 0x14,
            START_DATA_REQ = 0x15, IS_VALIDATION_DONE_REQ = 0x16;
    /** The upgrade feature of GAIA v3 (commands connect 0, disconnect 1, control 2; notification 0). */
    private static final int UPGRADE_FEATURE = 6;
    private static final int PRE_VALIDATE = 1, PRE_REBOOT = 2, POST_REBOOT = 3, COMMIT = 4;

    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int resumePoint;
    /** The app confirmed the transfer: the headset restarts (its upgrade link drops). */
    public boolean restarting;
    /** Takes the version the committed image names, as the headset's own version. */
    private final Consumer<String> onVersion;

    public VmUpgradeDevice(Consumer<String> onVersion) {
        this.onVersion = onVersion;
    }

    /** One message from the app; returns the headset's answers (none, or one). */
    public List<byte[]> receive(byte[] packet) {
        byte[] data = Arrays.copyOfRange(packet, 3, packet.length);
        switch (packet[0]) {
            case SYNC_REQ:
                return vmu(SYNC_CFM, resumePoint);
            case START_REQ:
                return vmu(START_CFM, 0);
            case START_DATA_REQ:
                image.reset();
                return vmu(DATA_BYTES_REQ, 0x7F, 0xFF, 0xFF, 0xFF, 0, 0, 0, 0); // all of it, from the start
            case DATA:
                image.write(data, 1, data.length - 1);
                resumePoint = data[0] == 1 ? PRE_VALIDATE : resumePoint;
                return List.of();
            case IS_VALIDATION_DONE_REQ:
                resumePoint = PRE_REBOOT;
                return vmu(TRANSFER_COMPLETE_IND);
            case TRANSFER_COMPLETE_RES:
                resumePoint = POST_REBOOT;
                restarting = true;
                return List.of();
            case IN_PROGRESS_RES:
                resumePoint = COMMIT;
                return vmu(COMMIT_REQ);
            case COMMIT_CFM:
                String[] head = new String(image.toByteArray(), StandardCharsets.UTF_8).split("\n", 2)[0].trim().split(" ");
                onVersion.accept(head[head.length - 1]);
                resumePoint = 0;
                return vmu(COMPLETE_IND);
            case ABORT_REQ:
                resumePoint = 0;
                image.reset();
                return vmu(ABORT_CFM);
            default:
                return List.of();
        }
    }

    private static List<byte[]> vmu(int opCode, int... data) {
        byte[] packet = new byte[3 + data.length];
        packet[0] = (byte) opCode;
        packet[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            packet[3 + i] = (byte) data[i];
        }
        return List.of(packet);
    }

    /** The headset's answers to one command of the app's update (GAIA v1 0x0640..0x0642, or v3 features 0 and 6). */
    public List<byte[]> answer(int vendor, int word, byte[] payload) {
        List<byte[]> out = new ArrayList<>();
        if (vendor == 0x001D || vendor == 0x000B) { // GAIA v3: feature | type | id
            int feature = word >> 9, id = word & 0x7F;
            if ((word >> 7 & 3) == 0 && (feature == 0 || feature == UPGRADE_FEATURE)) {
                // the features asked after the restart: basic and upgrade (version 1 each)
                byte[] data = feature == 0 && id == 1 ? new byte[]{0, 0, 1, UPGRADE_FEATURE, 1} : new byte[0];
                out.add(CommandUtil.generateCommand(vendor, feature << 9 | 2 << 7 | id, data, false));
                for (byte[] answer : feature == UPGRADE_FEATURE && id == 2 ? receive(payload) : List.<byte[]>of()) {
                    out.add(CommandUtil.generateCommand(vendor, UPGRADE_FEATURE << 9 | 1 << 7, answer, false));
                }
            }
            return out;
        }
        out.add(CommandUtil.generateCommand(vendor, 0x8000 | word, new byte[]{0}, false));
        for (byte[] answer : word == 0x0642 ? receive(payload) : List.<byte[]>of()) {
            byte[] event = new byte[answer.length + 1];
            event[0] = 0x12;
            System.arraycopy(answer, 0, event, 1, answer.length);
            out.add(CommandUtil.generateCommand(vendor, 0x4003, event, false));
        }
        return out;
    }

    /**
     * Answers what the app wrote on the SPP link (Robolectric's one RFCOMM socket of
     * createRfcommSocketToServiceRecord); a restart closes the link and lets the app's reconnection
     * open a new one. Returns true when there was traffic.
     */
    public boolean serveSpp() throws IOException {
        BluetoothSocket link = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        if (link == null) {
            return false;
        }
        ShadowBluetoothSocket spp = shadowOf(link);
        InputStream sink = spp.getOutputStreamSink();
        if (sink.available() < 4) {
            return false;
        }
        List<byte[]> out = new ArrayList<>();
        while (sink.available() >= 4) {
            byte[] frame = new byte[CommandUtil.HEADER_LENGTH + CommandUtil.MAX_PAYLOAD + 1];
            sink.read(frame, 0, 4);
            int length = CommandUtil.getFrameLength(frame, 0, 4);
            while (sink.available() < length - 4) {
                Thread.onSpinWait(); // the rest of a frame being written
            }
            sink.read(frame, 4, length - 4);
            Command c = CommandUtil.parseCommand(Arrays.copyOf(frame, length));
            int vendor = c.getVendorId();
            if (vendor == 0x001D || vendor == 0x000B || !c.isAcknowledgement()) { // v1: not the app's acknowledgement of an event
                out.addAll(answer(vendor, c.getmCommandId(), c.getPayload()));
            }
        }
        for (byte[] frame : out) {
            spp.getInputStreamFeeder().write(frame);
        }
        spp.getInputStreamFeeder().flush();
        if (restarting) {
            restarting = false;
            GaiaHeadset.drop(spp);
        }
        return true;
    }
}
