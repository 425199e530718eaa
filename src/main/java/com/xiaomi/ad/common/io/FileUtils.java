/*
 * Small file helpers for an existence check, whole-file reading, and writing strings or bytes over
 * a file's contents, with each stream closed through StreamUtils.closeQuietly. Failures come back
 * as false or null instead of being thrown.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import protect.core.core.strings.strings.StringDecoder;

public final class FileUtils {
    public static final String LOG_TAG = StringDecoder.decode(new byte[0], 109);

    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static boolean writeString(String str, File output) {
        if (str == null) {
            return false;
        }
        // A decoded suffix is appended, and the text is encoded with the platform default charset.
        return writeBytes((str + StringDecoder.decode(new byte[0], 55)).getBytes(), output);
    }

    public static String readFile(File toRead) {
        FileInputStream fis = null;
        String ret = null;
        if (toRead == null) {
            return null;
        }
        try {
            fis = new FileInputStream(toRead);
            // The buffer is sized by available() and filled by a single read call, so the result
            // holds what that one read returned.
            byte[] temp = new byte[fis.available()];
            fis.read(temp);
            ret = new String(temp);
        } catch (IOException ex) {
            // After an IOException the method returns null, just as it does for a null file.
            ex.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return ret;
    }

    public static boolean writeBytes(byte[] buffer, File output) {
        if (buffer == null) {
            return false;
        }
        boolean res = false;
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file, so this overwrites its contents rather
            // than appending.
            fos = new FileOutputStream(output);
            fos.write(buffer);
            fos.flush();
            res = true;
        } catch (Exception ex) {
            MLog.e(LOG_TAG, StringDecoder.decode(new byte[0], 134), ex);
            // Deletes a partly written file so that a failed write leaves no truncated output.
            if (output.exists()) {
                output.delete();
            }
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        return res;
    }
}
