package com.garvolin.library.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Line-based text caches in the app's files directory, one file per name: each bufWrite adds (or,
 * without append, replaces the file with) one line.
 */
public class JsonCacheUtil {

    private static File file(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    /**
     * The class lock serialises writes, reads and deletes across all cache files, so a read never
     * sees half a line.
     */
    public static synchronized void bufWrite(Context context, String content, String fileName, boolean append) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(context, fileName), append), StandardCharsets.UTF_8)) {
            writer.write(content);
            // The newline ends the record. Content that itself holds newlines is read back as
            // several lines.
            writer.write('\n');
        } catch (IOException e) {
            LogUtil.e("bufWrite " + fileName + ": " + e.getMessage());
        }
    }

    /** Every non-empty line; an empty list when the file does not exist. */
    public static synchronized List<String> bufRead(Context context, String fileName) {
        List<String> lines = new ArrayList<>();
        File file = file(context, fileName);
        if (!file.exists()) {
            return lines;
        }
        // FileReader uses the platform charset, which on Android is UTF-8, matching the writer.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, so writing "" leaves nothing to read.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            LogUtil.e("bufRead " + fileName + ": " + e.getMessage());
        }
        return lines;
    }

    public static synchronized void clear(Context context, String fileName) {
        // The delete result is ignored; afterwards bufRead returns an empty list.
        file(context, fileName).delete();
    }
}
