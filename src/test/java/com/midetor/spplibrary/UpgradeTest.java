package com.midetor.spplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.midetor.spplibrary.v1upgrade.UpgradeManager;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v3upgrade.ErrorPacket;
import com.midetor.spplibrary.v3upgrade.NotificationPacket;
import com.midetor.spplibrary.v3upgrade.Reason;
import com.midetor.spplibrary.v3upgrade.ResponsePacket;
import com.midetor.spplibrary.v3upgrade.V3Commands;
import com.midetor.spplibrary.v3upgrade.V3Factory;
import com.midetor.spplibrary.v3upgrade.V3Packet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The VM upgrade driven through V1BLManager (GAIA v1 commands 0x0640..0x0642, event 0x4003) and
 * V3BLManager (GAIA v3 DFU feature) against a scripted device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeTest {
    private final List<Command> sent = new ArrayList<>();
    private final List<String> msgs = new ArrayList<>();

    @Before
    public void setUp() {
        // Every frame the managers send is parsed back and recorded, so tests can assert on
        // command ids and payloads. Sending never fails here.
        BLManager.getInstance().mService = new BluetoothService(null, null) {
            @Override
            public boolean sendData(byte[] data) {
                sent.add(CommandUtil.parseCommand(data));
                return true;
            }

            @Override
            public int getState() {
                return 2;
            }
        };
    }

    private final UpgradeListener listener = (msg, obj) -> msgs.add(msg + " " + obj);

    /**
     * A VMU packet is the op code, a zero byte, a one-byte data length, then the data. The data
     * length has to fit in that one byte.
     */
    private static byte[] vmu(int opCode, int... data) {
        byte[] packet = new byte[3 + data.length];
        packet[0] = (byte) opCode;
        packet[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            packet[3 + i] = (byte) data[i];
        }
        return packet;
    }

    /**
     * A 0x4003 payload is event id 0x12 followed by the VMU packet. This is the same 0x12 the
     * manager registers with 0x4001.
     */
    private static byte[] event(int opCode, int... data) {
        byte[] packet = vmu(opCode, data);
        byte[] payload = new byte[packet.length + 1];
        payload[0] = 0x12;
        System.arraycopy(packet, 0, payload, 1, packet.length);
        return payload;
    }

    private Command last() {
        return sent.get(sent.size() - 1);
    }

    /** The VMU op code carried by the last UPGRADE_CONTROL (0x0642) command. */
    private int lastVmu() {
        // This fails at once when the last command is not UPGRADE_CONTROL, so no op code is ever
        // read from another command.
        assertEquals(0x0642, last().getCommandId());
        return last().getPayload()[0];
    }

    private static File file(int length) throws Exception {
        File f = File.createTempFile("firmware", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[length]);
        return f;
    }

    @Test
    public void v1UpgradeFromConnectToCommit() throws Exception {
        V1BLManager v1 = V1BLManager.getInstance();
        // V1BLManager is one instance shared by every test, so it is switched off and then on
        // before each run.
        v1.enableUpgrade(false);
        v1.enableUpgrade(true);
        v1.setUpgradeListener(listener);
        v1.startUpgrade(file(300));
        // The registration for event 0x12 goes out first and the upgrade connect 0x0640 last.
        assertEquals(0x4001, sent.get(0).getCommandId());
        assertArrayEquals(new byte[]{0x12}, sent.get(0).getPayload());
        assertEquals(0x0640, last().getCommandId());

        // An acknowledgement of 0x8640 with status 0 accepts the upgrade connect, which starts the
        // sync step.
        v1.receiveSuccessfulAcknowledgement(new Command(10, 0x8640, new byte[]{0}));
        assertEquals(UpgradeManager.OP_SYNC_REQ, lastVmu());
        assertTrue(v1.isUpgrading());
        // each device event is acknowledged (0xC003, status 0) before it is used
        assertTrue(v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_SYNC_CFM, 0))));
        // Two frames are sent: the 0xC003 acknowledgement, then the next request. That is why the
        // check uses size - 2.
        assertEquals(0xC003, sent.get(sent.size() - 2).getmCommandId());
        assertEquals(UpgradeManager.OP_START_REQ, lastVmu());
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_START_CFM, 0, 0, 0)));
        assertEquals(UpgradeManager.OP_START_DATA_REQ, lastVmu());

        // 300 bytes asked: 250 + 50, one packet per acknowledged 0x0642
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_DATA_BYTES_REQ, 0, 0, 1, 44, 0, 0, 0, 0)));
        // The requested byte count is 0x0000012C = 1*256 + 44 = 300, at offset 0. The first
        // OP_DATA carries 250 of them.
        assertEquals(UpgradeManager.OP_DATA, lastVmu());
        // The payload is 3 VMU header bytes, 1 last-packet flag and 250 data bytes.
        assertEquals(3 + 1 + 250, last().getPayload().length);
        assertEquals(0, last().getPayload()[3]);
        v1.receiveSuccessfulAcknowledgement(new Command(10, 0x8642, new byte[]{0}));
        assertEquals(3 + 1 + 50, last().getPayload().length);
        // Flag 1 marks the final 50-byte packet. The progress values 250/300 = 83.33 and 300/300 =
        // 100 come from these two packets.
        assertEquals(1, last().getPayload()[3]);
        v1.receiveSuccessfulAcknowledgement(new Command(10, 0x8642, new byte[]{0}));
        assertEquals(UpgradeManager.OP_IS_VALIDATION_DONE_REQ, lastVmu());
        int count = sent.size();
        // Validation is not done yet and the device asks for a wait of 0x0032 = 50 ms.
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_IS_VALIDATION_DONE_CFM, 0, 50)));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Two sends arrive once 50 ms pass: the event acknowledgement and the repeated validation
        // request.
        assertEquals(count + 2, sent.size());
        assertEquals(UpgradeManager.OP_IS_VALIDATION_DONE_REQ, lastVmu());

        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_TRANSFER_COMPLETE_IND)));
        v1.sendConfirmation(UpgradeManager.CONFIRMATION_TRANSFER_COMPLETE, true);
        assertEquals(UpgradeManager.OP_TRANSFER_COMPLETE_RES, lastVmu());

        // after the reboot the upgrade connect resumes instead of starting again
        v1.onGaiaReady();
        // The upgrade is still in progress, so onGaiaReady sends the upgrade connect again.
        assertEquals(0x0640, last().getCommandId());
        v1.receiveSuccessfulAcknowledgement(new Command(10, 0x8640, new byte[]{0}));
        assertEquals(UpgradeManager.OP_SYNC_REQ, lastVmu());
        // The post-reboot resume point skips the data transfer and goes on to the in-progress
        // confirmation.
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_SYNC_CFM, UpgradeManager.RESUME_POINT_POST_REBOOT)));
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_START_CFM, 0)));
        v1.sendConfirmation(UpgradeManager.CONFIRMATION_IN_PROGRESS, true);
        assertEquals(UpgradeManager.OP_IN_PROGRESS_RES, lastVmu());
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_COMMIT_REQ)));
        v1.sendConfirmation(UpgradeManager.CONFIRMATION_COMMIT, true);
        assertEquals(UpgradeManager.OP_COMMIT_CFM, lastVmu());
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_COMPLETE_IND)));

        // finished: notification cancelled, upgrade disconnected
        assertEquals(0x4002, sent.get(sent.size() - 2).getCommandId());
        assertEquals(0x0641, last().getCommandId());
        assertFalse(v1.isUpgrading());
        assertEquals(Arrays.asList("UPGRADE_STEP_HAS_CHANGED 0", "UPGRADE_UPLOAD_PROGRESS 83.33333333333333",
                "UPGRADE_UPLOAD_PROGRESS 100.0", "UPGRADE_STEP_HAS_CHANGED 1", "UPGRADE_STEP_HAS_CHANGED 2",
                "UPGRADE_REQUEST_CONFIRMATION 1", "UPGRADE_STEP_HAS_CHANGED 3", "UPGRADE_STEP_HAS_CHANGED 3",
                "UPGRADE_REQUEST_CONFIRMATION 3", "UPGRADE_STEP_HAS_CHANGED 4", "UPGRADE_REQUEST_CONFIRMATION 2",
                "UPGRADE_FINISHED 0"), msgs);
    }

    @Test
    public void v1RefusalsAndDeviceErrors() throws Exception {
        V1BLManager v1 = V1BLManager.getInstance();
        v1.enableUpgrade(false);
        v1.enableUpgrade(true);
        v1.setUpgradeListener(listener);
        // Ten bytes are enough because this run never reaches the data transfer.
        v1.startUpgrade(file(10));
        // a refused upgrade connect is followed by an upgrade disconnect
        v1.receiveUnsuccessfulAcknowledgement(new Command(10, 0x8640, new byte[]{1}));
        assertEquals(0x0641, last().getCommandId());

        // A later successful acknowledgement still drives the sync and start steps.
        v1.receiveSuccessfulAcknowledgement(new Command(10, 0x8640, new byte[]{0}));
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_SYNC_CFM, 0)));
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_START_CFM, 9)));
        // an empty event is refused with status 5 and not used
        assertFalse(v1.receiveEventNotification(new Command(10, 0x4003, new byte[0])));
        assertArrayEquals(new byte[]{5}, last().getPayload());
        // the device's error is answered, reported, and aborts the upgrade
        v1.receiveEventNotification(new Command(10, 0x4003, event(UpgradeManager.OP_ERROR_WARN_IND, 0, 0x81)));
        assertEquals(UpgradeManager.OP_ABORT_REQ, lastVmu());
        // The error answer is sent before the abort request.
        assertEquals(UpgradeManager.OP_ERROR_WARN_RES, sent.get(sent.size() - 2).getPayload()[0]);
        assertFalse(v1.isUpgrading());
        // The first error is for the refused connect and the second for the device's error
        // indication.
        assertEquals(Arrays.asList("UPGRADE_STEP_HAS_CHANGED 0", "UPGRADE_ERROR 1", "UPGRADE_ERROR 3"), msgs);
    }

    @Test
    public void v3UpgradeOverTheDfuFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        V3BLManager v3 = V3BLManager.getInstance();
        // V3BLManager is also a shared instance, so it is switched off and then on first.
        v3.enableV3Upgrade(false);
        v3.enableV3Upgrade(true);
        v3.setUpgradeListener(listener);
        v3.startV3Upgrade(app, Uri.fromFile(file(20)));
        // features asked, then the upgrade connect, on the QTIL vendor
        V3Packet connect = V3Factory.buildPacket(last().getVendorId(), last().getmCommandId(), last().getPayload());
        // v3 commands use V3CommandUtil.VENDOR_ID, not the 0x000A vendor of the v1 frames.
        assertEquals(V3CommandUtil.VENDOR_ID, last().getVendorId());
        assertEquals(0x0C00, last().getmCommandId());
        assertEquals(0x0001, sent.get(sent.size() - 2).getmCommandId());

        // This reply lists feature 0 and upgrade feature 6, and each listed feature gets a
        // notification registration.
        ResponsePacket features = new ResponsePacket(29, 0, 1, new byte[]{0, 0, 1, 6, 1});
        v3.receiveV3Notification(features, null);
        // one notification registration per feature (basic 0, upgrade 6)
        assertEquals(0x0007, last().getmCommandId());
        // The two registration payloads are 0 and 6. Their sum is 6 whichever order they were sent
        // in.
        assertEquals(6, sent.get(sent.size() - 2).getPayload()[0] + last().getPayload()[0]);

        // Passing the runnable cancelled for the pending connect ties this reply to it. The
        // connect flag clears and the sync request goes out on 0x0C02.
        v3.receiveV3Notification(new ResponsePacket(29, 6, 0, null), v3.cancelTimeOutRunnable(connect));
        assertFalse(v3.v3UpgradeConnect);
        assertEquals(0x0C02, last().getmCommandId());
        assertEquals(UpgradeManager.OP_SYNC_REQ, last().getPayload()[0]);
        // The pre-reboot resume point leads straight to the transfer-complete confirmation.
        v3.receiveV3Notification(new NotificationPacket(29, 6, 0, vmu(UpgradeManager.OP_SYNC_CFM, UpgradeManager.RESUME_POINT_PRE_REBOOT)), null);
        v3.receiveV3Notification(new NotificationPacket(29, 6, 0, vmu(UpgradeManager.OP_START_CFM, 0)), null);
        v3.sendGoalConfirmation(UpgradeManager.CONFIRMATION_TRANSFER_COMPLETE, true);
        // the transfer-complete answer, then the upgrade connect again before the device restarts
        assertEquals(UpgradeManager.OP_TRANSFER_COMPLETE_RES, sent.get(sent.size() - 2).getPayload()[0]);
        assertEquals(0x0C00, last().getmCommandId());

        // An error packet for command 2 of feature 6 with code 7 ends the upgrade as
        // INCORRECT_STATE.
        v3.receiveV3Notification(new ErrorPacket(29, 6, 2, new byte[]{7}), null);
        assertEquals(Arrays.asList("UPGRADE_STEP_HAS_CHANGED 2", "UPGRADE_REQUEST_CONFIRMATION 1",
                "UPGRADE_STEP_HAS_CHANGED 3", "UPGRADE_ERROR " + Reason.INCORRECT_STATE), msgs);
        assertEquals(V3Commands.COMMAND_UPGRADE_CONTROL, new ErrorPacket(29, 6, 2, null).getCommand());
    }
}
