package com.midetor.spplibrary.v1upgrade;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The VM upgrade ("VMU") state machine. Its packets are opcode (1) | length (2, BE) | data, carried
 * to the device by the listener (inside GAIA UPGRADE_CONTROL) and received through
 * receiveVMUPacket.
 * <p>
 * Order: SYNC_REQ (file id) / SYNC_CFM (resume point) -> START_REQ / START_CFM -> START_DATA_REQ ->
 * DATA_BYTES_REQ / DATA ... (last flag) -> IS_VALIDATION_DONE_REQ (repeated after the delay of each
 * IS_VALIDATION_DONE_CFM) -> TRANSFER_COMPLETE_IND, confirmed with TRANSFER_COMPLETE_RES, device
 * reboots -> after the reconnection the resume point is POST_REBOOT, confirmed with IN_PROGRESS_RES
 * -> COMMIT_REQ, confirmed with COMMIT_CFM -> COMPLETE_IND.
 */
public class UpgradeManager {

    public interface UpgradeManagerListener {
        void sendUpgradePacket(byte[] payload, boolean isSingle);

        void onUpgradeProcessError(int error);

        void onResumePointChanged(int point);

        void onUpgradeFinished();

        void onFileUploadProgress(double progress);

        void askConfirmationFor(int confirmationPhase);

        void disconnectUpgrade();
    }

    public static final int RESUME_POINT_START = 0;
    public static final int RESUME_POINT_PRE_VALIDATE = 1;
    public static final int RESUME_POINT_PRE_REBOOT = 2;
    public static final int RESUME_POINT_POST_REBOOT = 3;
    public static final int RESUME_POINT_COMMIT = 4;

    public static final int CONFIRMATION_TRANSFER_COMPLETE = 1;
    public static final int CONFIRMATION_COMMIT = 2;
    public static final int CONFIRMATION_IN_PROGRESS = 3;

    /** The device did not accept the start (START_CFM status not 0). */
    public static final int ERROR_BOARD_NOT_READY = 1;
    /** A device packet whose length does not match its content. */
    public static final int ERROR_WRONG_DATA_PARAMETER = 2;
    /** The device sent UPGRADE_ERROR_WARN_IND; its code is in getBoardErrorCode(). */
    public static final int ERROR_RECEIVED_ERROR_FROM_BOARD = 3;
    public static final int ERROR_ALREADY_UPGRADING = 4;
    /** No file, or the file cannot be read. */
    public static final int ERROR_FILE = 5;
    /** The device asked for bytes outside the file. */
    public static final int ERROR_WRONG_OFFSET = 6;

    public static final int OP_START_REQ = 0x01;
    public static final int OP_START_CFM = 0x02;
    public static final int OP_DATA_BYTES_REQ = 0x03;
    public static final int OP_DATA = 0x04;
    public static final int OP_ABORT_REQ = 0x07;
    public static final int OP_ABORT_CFM = 0x08;
    public static final int OP_TRANSFER_COMPLETE_IND = 0x0B;
    public static final int OP_TRANSFER_COMPLETE_RES = 0x0C;
    public static final int OP_IN_PROGRESS_RES = 0x0E;
    public static final int OP_COMMIT_REQ = 0x0F;
    public static final int OP_COMMIT_CFM = 0x10;
    public static final int OP_ERROR_WARN_IND = 0x11;
    public static final int OP_COMPLETE_IND = 0x12;
    public static final int OP_SYNC_REQ = 0x13;
    public static final int OP_SYNC_CFM = 0x14;
    public static final int OP_START_DATA_REQ = 0x15;
    public static final int OP_IS_VALIDATION_DONE_REQ = 0x16;
    public static final int OP_IS_VALIDATION_DONE_CFM = 0x17;
    public static final int OP_ERROR_WARN_RES = 0x1F;

    private static final int VMU_HEADER = 3;

    private final UpgradeManagerListener listener;
    /**
     * Delayed validation requests run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte[] file;
    private byte[] md5;
    private boolean upgrading;
    private int resumePoint = RESUME_POINT_START;
    private int payloadSize;
    private boolean rwcp;
    private int fileOffset;
    private int bytesToSend;
    private boolean lastPacketSent;
    private int boardErrorCode;

    public UpgradeManager(UpgradeManagerListener listener) {
        this.listener = listener;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public int getResumePoint() {
        return resumePoint;
    }

    public int getBoardErrorCode() {
        return boardErrorCode;
    }

    /**
     * The whole file is read into memory. Any read error sets the file and MD5 to null (unless
     * upgrading), so startUpgrade then reports ERROR_FILE.
     */
    public void setFile(File upFile) {
        try (InputStream in = new FileInputStream(upFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            byte[] bytes = out.toByteArray();
            setFile(bytes, MessageDigest.getInstance("MD5").digest(bytes));
        } catch (IOException | NoSuchAlgorithmException e) {
            setFile(null, null);
        }
    }

    public void setFile(byte[] bytes, byte[] md5) {
        // Ignored while upgrading, so the bytes being sent and the id in SYNC_REQ stay the same
        // for the whole upgrade.
        if (!upgrading) {
            this.file = bytes;
            this.md5 = md5;
        }
    }

    public void startUpgrade(int payloadSize, boolean rwcp) {
        if (upgrading) {
            listener.onUpgradeProcessError(ERROR_ALREADY_UPGRADING);
            return;
        }
        // The MD5 needs at least 4 bytes because the sync id is its last 4.
        if (file == null || file.length == 0 || md5 == null || md5.length < 4) {
            listener.onUpgradeProcessError(ERROR_FILE);
            return;
        }
        this.payloadSize = payloadSize;
        this.rwcp = rwcp;
        upgrading = true;
        resumePoint = RESUME_POINT_START;
        resetTransfer();
        sendSyncRequest();
    }

    /**
     * After a reconnection the device tells again where the upgrade stands.
     */
    public void resumeUpgrade() {
        // Does nothing unless upgrading. The offset restarts because the device states again which
        // bytes it wants.
        if (upgrading) {
            resetTransfer();
            sendSyncRequest();
        }
    }

    public void onUpgradeDisconnected() {
        // While upgrading nothing is cleared here; resumeUpgrade clears it after the reconnection.
        if (!upgrading) {
            resetTransfer();
        }
    }

    public void abortUpgrade() {
        // Pending validation requests are dropped first. ABORT_REQ is sent even when no upgrade
        // was running.
        handler.removeCallbacksAndMessages(null);
        upgrading = false;
        resumePoint = RESUME_POINT_START;
        resetTransfer();
        send(OP_ABORT_REQ, new byte[0], false);
    }

    /**
     * The device took the last packet: send the next data packet, or ask for the validation once
     * the last one went through.
     */
    public void onSuccessfulTransmission() {
        // Acts only during the data transfer. With RWCP all requested bytes were already sent, so
        // only the last-packet step applies.
        if (!upgrading || resumePoint != RESUME_POINT_START) {
            return;
        }
        if (lastPacketSent) {
            lastPacketSent = false;
            setResumePoint(RESUME_POINT_PRE_VALIDATE);
            send(OP_IS_VALIDATION_DONE_REQ, new byte[0], false);
        } else if (bytesToSend > 0 && !rwcp) {
            sendNextDataPacket();
        }
    }

    /**
     * Answers go out only while upgrading. A refused transfer-complete or in-progress aborts
     * without an answer. A refused commit first sends status 1, then aborts.
     */
    public void sendConfirmation(int step, boolean isOk) {
        if (!upgrading) {
            return;
        }
        switch (step) {
            case CONFIRMATION_TRANSFER_COMPLETE:
                if (isOk) {
                    send(OP_TRANSFER_COMPLETE_RES, new byte[]{0}, false);
                    setResumePoint(RESUME_POINT_POST_REBOOT);
                } else {
                    abortUpgrade();
                }
                break;
            case CONFIRMATION_IN_PROGRESS:
                if (isOk) {
                    send(OP_IN_PROGRESS_RES, new byte[]{0}, false);
                } else {
                    abortUpgrade();
                }
                break;
            case CONFIRMATION_COMMIT:
                send(OP_COMMIT_CFM, new byte[]{(byte) (isOk ? 0 : 1)}, false);
                if (!isOk) {
                    abortUpgrade();
                }
                break;
            default:
                break;
        }
    }

    public void receiveVMUPacket(byte[] packet) {
        // The big-endian length field must equal the data after the 3-byte header; e.g. 14 00 01
        // 02 has length 1 and data {02}.
        if (packet == null || packet.length < VMU_HEADER
                || (((packet[1] & 0xFF) << 8) | (packet[2] & 0xFF)) != packet.length - VMU_HEADER) {
            listener.onUpgradeProcessError(ERROR_WRONG_DATA_PARAMETER);
            return;
        }
        int opCode = packet[0] & 0xFF;
        byte[] data = new byte[packet.length - VMU_HEADER];
        System.arraycopy(packet, VMU_HEADER, data, 0, data.length);
        // Packets outside an upgrade are dropped, except ABORT_CFM, which still closes the link
        // after abortUpgrade.
        if (!upgrading && opCode != OP_ABORT_CFM) {
            return;
        }
        switch (opCode) {
            case OP_SYNC_CFM:
                if (data.length < 1) {
                    listener.onUpgradeProcessError(ERROR_WRONG_DATA_PARAMETER);
                    return;
                }
                // The device's resume point is taken as it is and reported before START_REQ.
                setResumePoint(data[0] & 0xFF);
                send(OP_START_REQ, new byte[0], false);
                break;
            case OP_START_CFM:
                if (data.length < 1 || data[0] != 0) {
                    listener.onUpgradeProcessError(ERROR_BOARD_NOT_READY);
                    return;
                }
                continueFromResumePoint();
                break;
            case OP_DATA_BYTES_REQ:
                if (data.length < 8) {
                    listener.onUpgradeProcessError(ERROR_WRONG_DATA_PARAMETER);
                    return;
                }
                // Two unsigned 32-bit big-endian values: the number of bytes wanted, then the
                // bytes to skip past the current offset.
                long length = readUint32(data, 0);
                long skip = readUint32(data, 4);
                // The sum is a long, so a large skip cannot wrap. For example, offset 100 plus
                // skip 50 against a 120-byte file is refused.
                if (fileOffset + skip > file.length) {
                    listener.onUpgradeProcessError(ERROR_WRONG_OFFSET);
                    return;
                }
                fileOffset += (int) skip;
                // Clipped to what is left: 1000 wanted at offset 900 of a 1200-byte file gives
                // 300.
                bytesToSend = (int) Math.min(length, file.length - fileOffset);
                // With RWCP every requested byte is queued at once; otherwise one packet goes per
                // onSuccessfulTransmission.
                if (rwcp) {
                    while (bytesToSend > 0) {
                        sendNextDataPacket();
                    }
                } else {
                    sendNextDataPacket();
                }
                break;
            case OP_IS_VALIDATION_DONE_CFM:
                // The delay is a 16-bit big-endian value used as milliseconds, or 0 when missing.
                // The request is repeated only if still at PRE_VALIDATE when the delay ends.
                long delay = data.length >= 2 ? (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) : 0;
                handler.postDelayed(() -> {
                    if (upgrading && resumePoint == RESUME_POINT_PRE_VALIDATE) {
                        send(OP_IS_VALIDATION_DONE_REQ, new byte[0], false);
                    }
                }, delay);
                break;
            case OP_TRANSFER_COMPLETE_IND:
                setResumePoint(RESUME_POINT_PRE_REBOOT);
                listener.askConfirmationFor(CONFIRMATION_TRANSFER_COMPLETE);
                break;
            case OP_COMMIT_REQ:
                setResumePoint(RESUME_POINT_COMMIT);
                listener.askConfirmationFor(CONFIRMATION_COMMIT);
                break;
            case OP_ERROR_WARN_IND:
                // Shorter data gives code 0. The same two bytes are echoed back in ERROR_WARN_RES.
                boardErrorCode = data.length >= 2 ? (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) : 0;
                send(OP_ERROR_WARN_RES, data.length >= 2 ? new byte[]{data[0], data[1]} : new byte[]{0, 0}, false);
                listener.onUpgradeProcessError(ERROR_RECEIVED_ERROR_FROM_BOARD);
                break;
            case OP_COMPLETE_IND:
                // State is cleared before the listener runs, so a new startUpgrade from
                // onUpgradeFinished is accepted.
                upgrading = false;
                resumePoint = RESUME_POINT_START;
                resetTransfer();
                listener.onUpgradeFinished();
                break;
            case OP_ABORT_CFM:
                listener.disconnectUpgrade();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after START_CFM. START and any unknown point begin the data transfer from scratch.
     */
    private void continueFromResumePoint() {
        switch (resumePoint) {
            case RESUME_POINT_PRE_VALIDATE:
                send(OP_IS_VALIDATION_DONE_REQ, new byte[0], false);
                break;
            case RESUME_POINT_PRE_REBOOT:
                listener.askConfirmationFor(CONFIRMATION_TRANSFER_COMPLETE);
                break;
            case RESUME_POINT_POST_REBOOT:
                listener.askConfirmationFor(CONFIRMATION_IN_PROGRESS);
                break;
            case RESUME_POINT_COMMIT:
                listener.askConfirmationFor(CONFIRMATION_COMMIT);
                break;
            default:
                send(OP_START_DATA_REQ, new byte[0], false);
                break;
        }
    }

    private void sendNextDataPacket() {
        // payloadSize covers the 3-byte header and the last-flag byte: payloadSize 20 gives 16
        // file bytes per packet.
        int chunk = Math.min(bytesToSend, payloadSize - VMU_HEADER - 1);
        // The last flag means the end of the file, not the end of the requested range.
        boolean last = fileOffset + chunk >= file.length;
        byte[] data = new byte[chunk + 1];
        data[0] = (byte) (last ? 1 : 0);
        System.arraycopy(file, fileOffset, data, 1, chunk);
        fileOffset += chunk;
        bytesToSend = last ? 0 : bytesToSend - chunk;
        lastPacketSent = last;
        send(OP_DATA, data, true);
        // Share of the file sent so far, e.g. 300 of 1200 bytes gives 25.0.
        listener.onFileUploadProgress(fileOffset * 100.0 / file.length);
    }

    private void sendSyncRequest() {
        byte[] id = new byte[4];
        // The file id is the last 4 bytes of the MD5.
        System.arraycopy(md5, md5.length - 4, id, 0, 4);
        send(OP_SYNC_REQ, id, false);
    }

    private void send(int opCode, byte[] data, boolean isData) {
        byte[] packet = new byte[VMU_HEADER + data.length];
        packet[0] = (byte) opCode;
        packet[1] = (byte) (data.length >> 8);
        packet[2] = (byte) data.length;
        System.arraycopy(data, 0, packet, VMU_HEADER, data.length);
        listener.sendUpgradePacket(packet, isData);
    }

    private void setResumePoint(int point) {
        resumePoint = point;
        listener.onResumePointChanged(point);
    }

    private void resetTransfer() {
        fileOffset = 0;
        bytesToSend = 0;
        lastPacketSent = false;
    }

    private static long readUint32(byte[] data, int off) {
        // The first byte is widened to long, so values of 2^31 and above stay positive.
        return ((long) (data[off] & 0xFF) << 24) | ((data[off + 1] & 0xFF) << 16)
                | ((data[off + 2] & 0xFF) << 8) | (data[off + 3] & 0xFF);
    }
}
