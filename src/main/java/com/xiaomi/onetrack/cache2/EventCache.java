/*
 * Stores events in date-named files under the app's files directory, one record per line. Each id
 * and serialized event are wrapped in a JSON object, encrypted by EventStore, Base64-encoded and
 * appended. readRecords reverses this for the current file only and keeps at most the newest 100
 * records. clearCache deletes files, and uploadAll hands the draining to a CacheSender on the
 * background thread. The volatile flags hasCachedData and uploading gate uploads, and the methods
 * that write, read, clear or start an upload are synchronized on the class so they never
 * interleave.
 */
package com.xiaomi.onetrack.cache2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import strguard.runtime.runtime.decoder.decoder.FeeInfo;
import strguard.runtime.runtime.decoder.decoder.StringDecoder;

public class EventCache {
    public static final long STATUS_ACTIVE = 1;
    public static final long STATUS_NONE = 0;
    public static final long STATUS_PENDING = 2;
    private static final String cacheDirName = FeeInfo.decode(new byte[]{}, 47);
    private static final String markerFileName = StringDecoder.decode(new byte[]{}, 21);
    public static final String logTag = FeeInfo.decode(new byte[]{}, 68);
    private static String fileNameFormat = FeeInfo.decode(new byte[]{}, 211);
    private static boolean enabled = false;
    /**
     * Starts true, so the first canUpload after start passes before any file is inspected. It is
     * set on a write or a non-empty read, and cleared when clearCache finds the directory missing
     * or empty.
     */
    private static volatile boolean hasCachedData = true;
    /**
     * Set by uploadAll before it posts a CacheSender and reset when that sender finishes, so
     * uploadAll posts no second sender in the meantime.
     */
    private static volatile boolean uploading = false;
    /**
     * SimpleDateFormat is not thread-safe; every use of it here is inside a synchronized static
     * method.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(FeeInfo.decode(new byte[]{}, 210));
    public static final String tagSuffix = StringDecoder.decode(new byte[]{}, 193);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes synchronously on the caller's thread, whereas postRecord defers the work to a
     * RecordTask on the background thread.
     */
    public static void addRecord(String id, String serializedEvent) {
        writeRecord(id, serializedEvent);
    }

    private static synchronized void writeRecord(String id, String serializedEvent) {
        String dateTime = dateFormat.format(new Date());
        // The name comes from the current formatted date, so records written at different times
        // can land in different files; readRecords and clearCache compute the same name to find
        // the current file.
        String fileName = String.format(fileNameFormat, dateTime);
        File cacheFile = new File(getCacheDir(), fileName);
        FileWriter fw = null;
        BufferedWriter out = null;
        try {
            if (!cacheFile.exists()) {
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    (new File(cacheFile.getParentFile().getAbsolutePath())).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, 211), 
                    id);
            obj.put(StringDecoder.decode(new byte[]{}, 40), 
                    serializedEvent);
            // The encrypted bytes are stored as Base64 text, one record per line, which
            // readRecords decodes line by line.
            byte[] rawData = EventStore.encrypt(obj.toString());

            // Append mode keeps the records already in the file.
            fw = new FileWriter(cacheFile, true);
            out = new BufferedWriter(fw);
            out.write(Base64Util.encode(rawData));
            out.newLine();
            // Reached only if creating, encrypting and writing raised no exception.
            hasCachedData = true;
        } catch (Exception e) {
            Logger2.warn(
                    StringDecoder.decode(new byte[]{}, 141),
                    StringDecoder.decode(new byte[]{}, 20)
                            + e.toString());
            e.printStackTrace();
        } finally {
            // The BufferedWriter is closed first so its buffered text is flushed into the
            // FileWriter before that is closed.
            IoUtils.close(out);
            IoUtils.close(fw);
        }

    }

    public static boolean setUploading(boolean uploading) {
        EventCache.uploading = uploading;
        // Returns the argument just stored, not the previous value.
        return uploading;
    }

    private static String getCacheDir() {
        return AppContext.get().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder.decode(new byte[]{}, 62);
    }

    public static void setEnabled(boolean enabled) {
        EventCache.enabled = enabled;
    }

    public static boolean isFirstRun() {
        File firstRunFlag = new File(AppContext.get().getFilesDir(),
                 StringDecoder.decode(new byte[]{}, 56));
        // True while the flag file is absent; uploadAll posts a sender only in that case.
        return !firstRunFlag.exists();
    }

    public static boolean canUpload() {
        if (!uploading && hasCachedData) {
            return true;
        }
        return false;
    }

    public static void postRecord(String id, String serializedEvent) {
        BackgroundThread.post(new RecordTask(id, serializedEvent));
    }

    public static synchronized void uploadAll(UploadCallback uploader) {
        if (!canUpload()) {
            return;
        }

        // When the uploader is null or the flag file exists, nothing is posted and uploading stays
        // false.
        if ((uploader != null && isFirstRun())) {
            uploading = true;
            BackgroundThread.post(new CacheSender(uploader));
        }
    }

    /**
     * Creates the marker file selected by {@code flag} and removes the other one.
     */
    public static void toggleMarker(boolean flag) {
        File firstRunFlag = new File(AppContext.get().getFilesDir(), FeeInfo.decode(new byte[]{}, 89));
        File markerFlag = new File(AppContext.get().getFilesDir(), StringDecoder.decode(new byte[]{}, 42));
        try {
            // createNewFile returns false without throwing when the file already exists, so
            // repeated calls with the same flag leave it in place.
            if (flag) {
                firstRunFlag.createNewFile();
                if (markerFlag.exists()) {
                    markerFlag.delete();
                }
            } else {
                markerFlag.createNewFile();
                if (firstRunFlag.exists()) {
                    firstRunFlag.delete();
                }
            }
        } catch (IOException e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 55),
                    StringDecoder.decode(new byte[]{}, 133) + flag
                            + StringDecoder.decode(new byte[]{}, 191), e);
        }
    }

    public static synchronized void clearCache(boolean sendingFinish) {
        try {
            File cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                hasCachedData = false;
                return;
            }
            String dateTime = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, dateTime);
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; ++i) {
                if (files[i].isFile()) {
                    // With sendingFinish false, only the current file survives. For example, a
                    // file named for an earlier date is deleted while the one matching today's
                    // formatted name is kept.
                    if ((sendingFinish)
                            || (!files[i].getName().equalsIgnoreCase(fileName))) {
                        files[i].delete();
                    }

                }
            }
            // Any remaining entry, including a subdirectory, keeps hasCachedData unchanged.
            if (cacheDir.listFiles().length == 0) {
                hasCachedData = false;
            }
        } catch (Exception e) {
            Logger2.warn(FeeInfo.decode(new byte[]{}, 96),
                    FeeInfo.decode(new byte[]{}, 238) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the current file does not exist; otherwise it returns a possibly empty
     * list. A line that fails to decode, decrypt or parse ends the loop, and the records read
     * before it are kept.
     */
    public static synchronized List<JSONObject> readRecords() {
        String dateTime = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateTime);
        File cacheFile = new File(getCacheDir(), fileName);
        if (!cacheFile.exists()) {
            return null;
        }
        FileReader fr = null;
        BufferedReader br = null;
        List<JSONObject> list = new ArrayList<>();
        try {
            fr = new FileReader(cacheFile);
            br = new BufferedReader(fr);
            String r;
            while ((r = br.readLine()) != null) {
                byte[] rawData = Base64Util.decode(r);
                String data = EventStore.decrypt(rawData);
                list.add(new JSONObject(data));
            }
        } catch (Exception e) {
            Logger2.warn(FeeInfo.decode(new byte[]{}, 45),
                    StringDecoder.decode(new byte[]{}, 79) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(br);
            IoUtils.close(fr);
        }
        // Keeps the newest 100 records, taken from the end of the file. For example, 130 records
        // give indices 30 to 129.
        if (list.size() > 100) {
            list = list.subList(list.size() - 100, list.size());
        }
        if (list.size() > 0) {
            // An empty list leaves the flag unchanged rather than clearing it.
            hasCachedData = true;
        }
        return list;
    }

}
