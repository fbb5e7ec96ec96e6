package com.midetor.spplibrary.v1upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.midetor.spplibrary.v3upgrade.UpgradeError;
import com.midetor.spplibrary.v3upgrade.V3UpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The VM upgrade state machine against a scripted device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest {
    private final List<String> events = new ArrayList<>();
    private final List<byte[]> sent = new ArrayList<>();
    private final UpgradeManager manager = new UpgradeManager(new UpgradeManager.UpgradeManagerListener() {
        @Override
        public void sendUpgradePacket(byte[] payload, boolean isSingle) {
            sent.add(payload);
        }

        @Override
        public void onUpgradeProcessError(int error) {
            events.add("error " + error);
        }

        @Override
        public void onResumePointChanged(int point) {
            events.add("point " + point);
        }

        @Override
        public void onUpgradeFinished() {
            events.add("finished");
        }

        @Override
        public void onFileUploadProgress(double progress) {
            events.add("progress " + (int) progress);
        }

        @Override
        public void askConfirmationFor(int confirmationPhase) {
            events.add("confirm " + confirmationPhase);
        }

        @Override
        public void disconnectUpgrade() {
            events.add("disconnect");
        }
    });

    private static byte[] vmu(int opCode, int... data) {
        byte[] packet = new byte[3 + data.length];
        packet[0] = (byte) opCode;
        packet[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            packet[3 + i] = (byte) data[i];
        }
        return packet;
    }

    private int lastOpCode() {
        return sent.get(sent.size() - 1)[0];
    }

    private void start(int fileLength) {
        byte[] file = new byte[fileLength];
        byte[] md5 = new byte[16];
        md5[15] = 0x44;
        manager.setFile(file, md5);
        manager.startUpgrade(10, false);
    }

    @Test
    public void fullUpgradeWithRebootAndCommit() {
        start(10);
        assertEquals(UpgradeManager.OP_SYNC_REQ, lastOpCode());
        assertEquals(0x44, sent.get(0)[6]);
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_SYNC_CFM, 0));
        assertEquals(UpgradeManager.OP_START_REQ, lastOpCode());
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_START_CFM, 0, 0, 0));
        assertEquals(UpgradeManager.OP_START_DATA_REQ, lastOpCode());

        // 10 bytes asked, 6 per packet (payload 10 - header 3 - last flag 1)
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_DATA_BYTES_REQ, 0, 0, 0, 10, 0, 0, 0, 0));
        byte[] first = sent.get(sent.size() - 1);
        assertEquals(UpgradeManager.OP_DATA, first[0]);
        assertEquals(7, first.length - 3);
        assertEquals(0, first[3]);
        manager.onSuccessfulTransmission();
        byte[] last = sent.get(sent.size() - 1);
        assertEquals(5, last.length - 3);
        assertEquals(1, last[3]);
        manager.onSuccessfulTransmission();
        assertEquals(UpgradeManager.OP_IS_VALIDATION_DONE_REQ, lastOpCode());

        // validation not done yet: asked again after the given delay
        int count = sent.size();
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_IS_VALIDATION_DONE_CFM, 0, 100));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(count + 1, sent.size());
        assertEquals(UpgradeManager.OP_IS_VALIDATION_DONE_REQ, lastOpCode());

        manager.receiveVMUPacket(vmu(UpgradeManager.OP_TRANSFER_COMPLETE_IND));
        manager.sendConfirmation(UpgradeManager.CONFIRMATION_TRANSFER_COMPLETE, true);
        assertEquals(UpgradeManager.OP_TRANSFER_COMPLETE_RES, lastOpCode());

        // the device rebooted: the upgrade goes on from where it stands
        manager.resumeUpgrade();
        assertEquals(UpgradeManager.OP_SYNC_REQ, lastOpCode());
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_SYNC_CFM, UpgradeManager.RESUME_POINT_POST_REBOOT));
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_START_CFM, 0));
        manager.sendConfirmation(UpgradeManager.CONFIRMATION_IN_PROGRESS, true);
        assertEquals(UpgradeManager.OP_IN_PROGRESS_RES, lastOpCode());
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_COMMIT_REQ));
        manager.sendConfirmation(UpgradeManager.CONFIRMATION_COMMIT, true);
        assertEquals(UpgradeManager.OP_COMMIT_CFM, lastOpCode());
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_COMPLETE_IND));

        assertEquals(List.of("point 0", "progress 60", "progress 100", "point 1", "point 2", "confirm 1",
                "point 3", "point 3", "confirm 3", "point 4", "confirm 2", "finished"), events);
        assertFalse(manager.isUpgrading());
    }

    @Test
    public void errorsFromTheDevice() {
        start(4);
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_SYNC_CFM, 0));
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_START_CFM, 9));
        manager.receiveVMUPacket(new byte[]{UpgradeManager.OP_SYNC_CFM, 0, 5, 0});
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_ERROR_WARN_IND, 0, 0x81));
        assertEquals(UpgradeManager.OP_ERROR_WARN_RES, lastOpCode());
        assertEquals((byte) 0x81, sent.get(sent.size() - 1)[4]);
        assertEquals(List.of("point 0", "error 1", "error 2", "error 3"), events);
        assertEquals(0x81, manager.getBoardErrorCode());

        manager.abortUpgrade();
        assertEquals(UpgradeManager.OP_ABORT_REQ, lastOpCode());
        assertFalse(manager.isUpgrading());
        manager.receiveVMUPacket(vmu(UpgradeManager.OP_ABORT_CFM));
        assertEquals("disconnect", events.get(events.size() - 1));
    }

    @Test
    public void v3ManagerRestartsAndReportsUpgradeErrors() {
        List<String> v3 = new ArrayList<>();
        V3UpgradeManager v3Manager = new V3UpgradeManager(new V3UpgradeManager.UpgradeManagerListener() {
            @Override public void sendUpgradePacket(byte[] packet, boolean requiredConfirmation) { v3.add("send " + packet[0]); }
            @Override public void onUpgradeProcessError(UpgradeError error) { v3.add("error " + error.getError()); }
            @Override public void onResumePointChanged(int step) { }
            @Override public void onUpgradeFinished() { }
            @Override public void onFileUploadProgress(double percentage) { }
            @Override public void askConfirmationFor(int status) { v3.add("confirm " + status); }
            @Override public void disconnectUpgrade() { }
            @Override public void onBeforeUpgradeRestart() { v3.add("restart"); }
        });
        v3Manager.startUpgrade(254, false);
        v3Manager.setFile(new byte[]{1}, new byte[16]);
        v3Manager.startUpgrade(254, false);
        v3Manager.startUpgrade(254, false);
        v3Manager.receiveUpgradePacket(vmu(UpgradeManager.OP_SYNC_CFM, UpgradeManager.RESUME_POINT_PRE_REBOOT));
        v3Manager.receiveUpgradePacket(vmu(UpgradeManager.OP_START_CFM, 0));
        v3Manager.sendConfirmation(UpgradeManager.CONFIRMATION_TRANSFER_COMPLETE, true);
        assertEquals(List.of("error 5", "send 19", "error 4", "send 1", "confirm 1", "send 12", "restart"), v3);
        assertTrue(v3Manager.isUpgrading());
    }
}
