// Stand-in for LocalPlaybackUtil of Realtek's SDK (audioconnect; vendor SDK, not served by any registry).
package com.realsil.sdk.audioconnect.localplayback;

import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;
import com.realsil.sdk.bbpro.StandInHeadset;
import com.realsil.sdk.core.logger.ZLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Stand-in for Realtek's SDK class of this name (audioconnect, not served by any registry): file
 * helpers for the song list fetched from the device and the audio-format bits it reports. The
 * list layout is the one StandInHeadset.fileList writes.
 */
public final class LocalPlaybackUtil {
    /** Audio format bits of EXTRA_SUPPORT_FORMATS. */
    public static final int FORMAT_MP3 = 0x01;
    public static final int FORMAT_AAC = 0x02;

    private LocalPlaybackUtil() {
    }

    /** True when every bit of format is among the supported ones. */
    public static boolean checkAudioFormatWhetherSupport(int supportFormats, int format) {
        return format != 0 && (supportFormats & format) == format;
    }

    /** A new empty file (an old one is replaced); null if it cannot be made. */
    public static File createNewFile(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try {
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            ZLogger.e("createNewFile: " + e.getMessage());
            return null;
        }
    }

    /** Appends content to the file. */
    public static boolean writeContentToFile(File file, byte[] content) {
        if (file == null || content == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            ZLogger.e("writeContentToFile: " + e.getMessage());
            return false;
        }
    }

    /**
     * Parses header.bin and name.bin as fetched (content followed by its CRC-32); null when a file
     * is missing, its check value does not match or a record points outside the names.
     */
    public static List<SongInfo> getSongInfoList(File headerBin, File nameBin) {
        byte[] header = readChecked(headerBin);
        byte[] names = readChecked(nameBin);
        if (header == null || names == null || header.length % StandInHeadset.SONG_RECORD_SIZE != 0) {
            return null;
        }
        List<SongInfo> songs = new ArrayList<>();
        for (int p = 0; p < header.length; p += StandInHeadset.SONG_RECORD_SIZE) {
            int index = (int) le(header, p, 2);
            int offset = (int) le(header, p + 6, 2);
            int length = (int) le(header, p + 8, 2);
            if (offset + length > names.length) {
                return null;
            }
            byte[] name = new byte[length];
            System.arraycopy(names, offset, name, 0, length);
            songs.add(new SongInfo(index, name));
        }
        return songs;
    }

    private static byte[] readChecked(File file) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
        int n = data.length - StandInHeadset.CHECK_VALUE_SIZE;
        if (n < 0) {
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(data, 0, n);
        if (crc.getValue() != le(data, n, 4)) {
            return null;
        }
        byte[] content = new byte[n];
        System.arraycopy(data, 0, content, 0, n);
        return content;
    }

    static long le(byte[] data, int pos, int bytes) {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v |= (long) (data[pos + i] & 0xFF) << (8 * i);
        }
        return v;
    }
}
