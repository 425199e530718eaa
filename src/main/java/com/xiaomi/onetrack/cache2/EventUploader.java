/*
 * Uploads locally stored events of one priority in batches and removes each batch from the store
 * once the server accepts it. Work is queued through dispatch onto a RetryHandler running on a
 * dedicated HandlerThread, which is created when the singleton is built. For each batch, upload
 * calls sendPayload, which serializes the JSON array, gzips it, AES-encrypts it with the first
 * upload key and posts it. handleResponse then decides success from the reply's code field. A
 * batch is deleted only after a send that returned true, so a failed send leaves its events in the
 * store.
 */
package com.xiaomi.onetrack.cache2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.cache.ConfigFetcher;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.UploadKeyManager;
import com.xiaomi.onetrack.network.OneTrackHttpClient;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import encrypted.strings.strings.decoder.decoder.FeeInfo;
import encrypted.strings.strings.decoder.decoder.StringDecoder;

/**
 * 事件上传器
 * <p>
 * 负责管理事件上传的完整流程，包括：
 * - 调度上传任务
 * - 批量查询本地事件
 * - 压缩、加密
 * - HTTP 发送和响应处理
 * - 删除已成功上传的事件
 * <p>
 * 使用独立线程
 */
public class EventUploader {
    public static final String TAG_A = null;
    public static final String TAG_B = null;
    public static final String TAG_C = null;
        private static final String TAG_D = null;
        private static final String TAG_E = null;
    private static final String TAG_F = null;
    
    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call, and the JVM's class-initialization locking keeps that to a
     * single instance.
     */
    public static class InstanceHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {
    }
        
        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Assigned once in the constructor through initThread; every scheduled upload task runs on the
     * looper of that thread.
     */
    private RetryHandler handler;

    private EventUploader() {
        initThread();
    }

    /**
     * The thread must be started before its looper is read, because HandlerThread.getLooper
     * returns null for a thread that is not alive.
     */
    private void initThread() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 29));
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    /**
     * Synchronized so that concurrent callers hand tasks to the handler one at a time; priority
     * and the retry flag are passed unchanged to scheduleTask.
     */
    public synchronized void dispatch(int priority, boolean isRetry) {
        if (handler != null) {
            handler.scheduleTask(priority, isRetry);
        } else {
            Logger2.error(FeeInfo.decode(new byte[]{}, 26), FeeInfo.decode(new byte[]{}, 228));
        }
    }

    /**
     * Returns true only for code 0, and in that case passes the whole parsed reply to
     * ConfigFetcher.postReplyTask. A parse error or any other code yields false, which makes
     * upload stop and keep the current batch.
     */
    private boolean handleResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // optInt returns 0 when the field is absent, so a reply such as {} counts as success.
            int code = obj.optInt(FeeInfo.decode(new byte[]{}, 139));

            if (code == 0) {
                Logger2.debug(FeeInfo.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 73));
                ConfigFetcher.postReplyTask(obj);
                return true;
            } else if (code == -3) {
                Logger2.error(FeeInfo.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 159));
                UploadKeyManager.getInstance().fetchKeys();
            } else {
                Logger2.error(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 53) + code);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 0), e);
        }
        return false;
    }

    /**
     * Loops batch by batch. It returns false only when a send fails. It returns true when no batch
     * is found, when a delete removes no rows, or after the batch marked last has been deleted.
     */
    public boolean upload(int priority) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 129));

        // 逐批上传，直到取到最后一批
        while (true) {
            UploadBatch batch = EventStore.getInstance().queryBatch(priority);

            if (batch == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 47) + priority);
                return true;
            }

            ArrayList<Long> ids = batch.ids;
            boolean sent = sendPayload(batch.events);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 164), FeeInfo.decode(new byte[]{}, 219) + sent);

            if (!sent) {
                return false;
            }

            int deleted = EventStore.getInstance().deleteRecords(ids);
            // Returning here ends the loop instead of querying again after a delete that removed
            // nothing; the call is still reported as true.
            if (deleted == 0) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 147), FeeInfo.decode(new byte[]{}, 76), new Throwable());
                return true;
            }

            if (batch.isLast) {
                Logger2.debug(FeeInfo.decode(new byte[]{}, 134), FeeInfo.decode(new byte[]{}, 252) + priority);
                return true;
            }
        }
    }

    /**
     * Returns true only when a non-empty reply comes back and handleResponse accepts it. Any
     * exception is caught and gives false, including the one raised when a null result from gzip
     * or encrypt reaches encrypted.length.
     */
    private boolean sendPayload(JSONArray array) {
        try {
            String url = ConfigManager.getInstance().getUploadUrl();
            String json = array.toString();
            Logger2.debug(StringDecoder.decode(new byte[]{115, 99, 71, 116, 119, 113, 80, 72, 111, 116, 67, 86, 43, 53, 122, 49, 109, 47, 52, 61, 10}, 228), StringDecoder.decode(new byte[]{}, 166) + json);

            byte[] gzipData = gzip(json);
            byte[] encrypted = encrypt(gzipData);
            Logger2.debug(FeeInfo.decode(new byte[]{}, 59), FeeInfo.decode(new byte[]{}, 180) + json.length() + StringDecoder.decode(new byte[]{}, 39) + encrypted.length);

            String responseStr = OneTrackHttpClient.uploadBytes(url, encrypted);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 14), FeeInfo.decode(new byte[]{}, 144) + responseStr);

            if (!TextUtils.isEmpty(responseStr)) {
                return handleResponse(responseStr);
            }

            return false;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 99), e);
            return false;
        }
    }

    /**
     * Compresses the string's bytes in memory into a buffer pre-sized to the uncompressed byte
     * length; returns null if any exception occurs.
     */
    private static byte[] gzip(String data) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;

        try {
            baos = new ByteArrayOutputStream(data.getBytes(StringDecoder.decode(new byte[]{}, 173)).length);

            gzip = new GZIPOutputStream(baos);
            gzip.write(data.getBytes(FeeInfo.decode(new byte[]{}, 100)));
            // finish writes the remaining compressed data and the GZIP trailer into baos, so
            // toByteArray afterwards holds a complete stream.
            gzip.finish();

            return baos.toByteArray();
        } catch (Exception e) {
            Logger2.error(FeeInfo.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 24) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gzip);
        }
    }

    /**
     * Passes null through when gzip failed. Otherwise it encrypts with the first string from
     * getKeys, Base64-decoded into raw key bytes.
     */
    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 122), FeeInfo.decode(new byte[]{}, 47));
            return null;
        }

        String key = UploadKeyManager.getInstance().getKeys()[0];
        return AesCipher.encrypt(data, Base64Util.decode(key));
    }
}
