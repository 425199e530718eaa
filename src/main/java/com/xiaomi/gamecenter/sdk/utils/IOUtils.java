/*
 * Static helpers that read whole streams into byte arrays, turn bytes into hex text, close
 * resources without throwing, and extract zip archives from a file or a stream into a directory.
 * Every public method, and the two directory helpers, first calls PatchProxy.proxy with
 * changeQuickRedirect and returns the proxied result when isSupported is set, so the local body
 * runs only when that check declines. The three unzip methods share one path: check the output
 * directory suffix, go through the entries, skip any entry whose canonical path leaves the output
 * directory, create directories, then copy bytes through a 1024-byte buffer. Most cleanup goes
 * through closeQuietly, so failures while closing are printed rather than thrown.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import encoded.strings.strings.decoder.decoder.FeeInfo;
import encoded.strings.strings.decoder.decoder.StringDecoder;

public class IOUtils {

    private static final String TAG = null;
    /**
     * Shared by every PatchProxy.proxy call below, passed along with the method's own number,
     * arguments and signature before the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        // Hands the call to a hot-fix patch when one is installed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1634,
                new Class[]{InputStream.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Uses a 1024-byte chunk size; like the two-argument form, the caller's stream is consumed
        // and closed.
        return readBytes(inputStream, 1024);
    }

    /**
     * Drains the stream to its end into a growing ByteArrayOutputStream, then closes the input and
     * returns the collected bytes; a null stream gives null rather than an exception.
     */
    public static byte[] readBytes(InputStream inputStream, int bufferSize) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream, new Integer(bufferSize)}, null, changeQuickRedirect, true, 1635,
                new Class[]{InputStream.class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (inputStream == null) {
            return null;
        }
        // A zero-length buffer makes read return 0 and never reach -1, and a negative size cannot
        // be allocated, so a value such as 0 or -5 becomes 1.
        if (bufferSize < 1) {
            bufferSize = 1;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        while (true) {
            int read = inputStream.read(buffer);
            // A short read writes only the count returned, for example 300 of 1024 bytes on the
            // last chunk.
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.close();
        // The input is closed only after end of stream; an IOException from read propagates to the
        // caller before reaching this line.
        inputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Unlike readBytes, this never throws for read errors: it uses a fixed 8192-byte buffer,
     * prints any exception and returns null, and closes the input in finally on success and
     * failure alike. A null stream raises a NullPointerException that is caught, so the result is
     * null.
     */
    public static byte[] readFully(InputStream inputStream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 1636,
                new Class[]{InputStream.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        byte[] toByteArray;
        try {
            int read = inputStream.read(buffer, 0, 8192);
            // Stops at the first count that is not positive; -1 marks end of stream.
            while (read > 0) {
                byteArrayOutputStream.write(buffer, 0, read);
                read = inputStream.read(buffer, 0, 8192);
            }
            toByteArray = byteArrayOutputStream.toByteArray();
            // The finally block still runs before this array reaches the caller, so the input is
            // closed on the success path too.
            return toByteArray;
        } catch (Exception e) {
            e.printStackTrace();
            toByteArray = null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
        return toByteArray;
    }

    /**
     * Produces two lowercase hex digits per byte in array order, so a 3-byte array gives 6
     * characters; null gives an empty string.
     */
    public static String toHexString(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1637,
                new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (bytes == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = bytes.length;
        for (int index = 0; index < length; index++) {
            // Masking with 0xff maps the signed byte to 0..255: byte -1 becomes 255 and prints as
            // ff, while byte 10 prints as the single character a, which the loop below pads.
            String hexString = Integer.toHexString(bytes[index] & 0xff);
            // Left-pad each byte to two characters.
            while (hexString.length() < 2) {
                hexString = StringDecoder.decode(new byte[0], 119) + hexString;
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the path from baseDir, a decoded joining string and dirName, and creates it with any
     * missing parents; the result of mkdirs is not checked.
     */
    private static void createDirectory(String baseDir, String dirName) {
        if (!PatchProxy.proxy(new Object[]{baseDir, dirName}, null, changeQuickRedirect, true, 1638,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            File file = new File(baseDir + StringDecoder.decode(new byte[0], 117) + dirName);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Creates the directory that will hold a file entry, so the FileOutputStream opened right
     * after has an existing parent.
     */
    private static void createParentDirectories(String baseDir, String entryName) {
        if (!PatchProxy.proxy(new Object[]{baseDir, entryName}, null, changeQuickRedirect, true, 1639,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (entryName != null) {
                // The cut keeps everything up to and including the last occurrence of the decoded
                // delimiter: with the delimiter at index 3 the first four characters are used, and
                // when it is absent (-1) the entry sits directly in baseDir and nothing is
                // created.
                int lastIndexOf = entryName.lastIndexOf(FeeInfo.decode(new byte[0], 198));
                if (lastIndexOf >= 0) {
                    File file = new File(baseDir + StringDecoder.decode(new byte[0], 72) + entryName.substring(0, lastIndexOf + 1));
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                }
            }
        }
    }

    /**
     * Extracts every entry of the zip file into outputDir, which must be non-null and end with the
     * suffix checked below; otherwise the IllegalArgumentException is caught and false returned.
     * Any exception stops extraction at that entry and returns false, leaving files already
     * written in place, and the ZipFile is closed in finally either way.
     */
    public static boolean unzip(File file, String outputDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, outputDir}, null, changeQuickRedirect, true, 1641,
                new Class[]{File.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        ZipFile zipFile = null;
        try {
            if (outputDir == null || !outputDir.endsWith(StringDecoder.decode(new byte[0], 72))) {
                throw new IllegalArgumentException(FeeInfo.decode(new byte[0], 120));
            }
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One buffer serves all entries; each write copies only the read count, so leftover
            // bytes from a longer earlier read are never written.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                Logger.e(FeeInfo.decode(new byte[0], 116), StringDecoder.decode(new byte[0], 23) + zipEntry.getName());
                // An entry whose canonical destination would leave outputDir, such as a name
                // starting with ../, is skipped without failing the call.
                if (!isWithinDirectory(outputDir, zipEntry.getName())) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    createDirectory(outputDir, zipEntry.getName());
                } else {
                    createParentDirectories(outputDir, zipEntry.getName());
                    // The destination is outputDir concatenated with the raw entry name, which
                    // relies on the suffix check above; an existing file is overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(outputDir + zipEntry.getName());
                    InputStream bufferedInputStream = null;
                    try {
                        bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                        int read = bufferedInputStream.read(buffer, 0, 1024);
                        while (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                            read = bufferedInputStream.read(buffer, 0, 1024);
                        }
                    } finally {
                        // Closing per entry releases both handles even when this entry's copy
                        // throws and the outer catch returns false.
                        closeQuietly(bufferedInputStream);
                        closeQuietly(fileOutputStream);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same extraction as unzip, limited to entries whose name contains a match for regex. Matching
     * uses find, so any substring counts: regex \.so$ selects lib/x.so, and regex lib selects
     * every name containing lib. An invalid or null regex throws from Pattern.compile, which is
     * caught and returns false before the zip is opened.
     */
    public static boolean unzipMatching(File file, String outputDir, String regex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, outputDir, regex}, null, changeQuickRedirect, true, 1642,
                new Class[]{File.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        ZipFile zipFile = null;
        try {
            if (outputDir == null || !outputDir.endsWith(FeeInfo.decode(new byte[0], 33))) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 17));
            }
            Pattern pattern = Pattern.compile(regex);
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                Logger.e(FeeInfo.decode(new byte[0], 101), FeeInfo.decode(new byte[0], 136) + zipEntry.getName());
                Matcher matcher = pattern.matcher(zipEntry.getName());
                // Only entries whose name matches the pattern are extracted.
                if (matcher != null && matcher.find()) {
                    // The containment check runs after matching, so a matching entry that would
                    // land outside outputDir is still skipped.
                    if (!isWithinDirectory(outputDir, zipEntry.getName())) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        createDirectory(outputDir, zipEntry.getName());
                    } else {
                        createParentDirectories(outputDir, zipEntry.getName());
                        FileOutputStream fileOutputStream = new FileOutputStream(outputDir + zipEntry.getName());
                        InputStream bufferedInputStream = null;
                        try {
                            bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                            int read = bufferedInputStream.read(buffer, 0, 1024);
                            while (read != -1) {
                                fileOutputStream.write(buffer, 0, read);
                                read = bufferedInputStream.read(buffer, 0, 1024);
                            }
                        } finally {
                            closeQuietly(bufferedInputStream);
                            closeQuietly(fileOutputStream);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads entries in order from a ZipInputStream around the caller's stream, with the same
     * suffix check, skipping and directory handling as unzip. The caller's stream is closed in
     * finally in every case, so it cannot be reused afterwards; exceptions are not printed and
     * give false.
     */
    public static boolean unzipStream(InputStream inputStream, String outputDir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputStream, outputDir}, null, changeQuickRedirect, true, 1640,
                new Class[]{InputStream.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        ZipInputStream zipInputStream = null;
        try {
            if (outputDir == null || !outputDir.endsWith(StringDecoder.decode(new byte[0], 90))) {
                throw new IllegalArgumentException(FeeInfo.decode(new byte[0], 120));
            }
            byte[] buffer = new byte[1024];
            zipInputStream = new ZipInputStream(inputStream);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                Logger.e(StringDecoder.decode(new byte[0], 160), FeeInfo.decode(new byte[0], 89) + nextEntry.getName());
                if (!isWithinDirectory(outputDir, nextEntry.getName())) {
                    // getNextEntry skips any unread data of the current entry, so continue is
                    // enough to pass over a skipped entry.
                    continue;
                }
                if (nextEntry.isDirectory()) {
                    createDirectory(outputDir, nextEntry.getName());
                } else {
                    createParentDirectories(outputDir, nextEntry.getName());
                    FileOutputStream fileOutputStream = new FileOutputStream(outputDir + nextEntry.getName());
                    try {
                        // ZipInputStream.read returns -1 at the end of the current entry rather
                        // than the whole archive, so this loop copies exactly one file.
                        int read = zipInputStream.read(buffer, 0, 1024);
                        while (read != -1) {
                            fileOutputStream.write(buffer, 0, read);
                            read = zipInputStream.read(buffer, 0, 1024);
                        }
                        // closeEntry positions the stream for the next getNextEntry call.
                        zipInputStream.closeEntry();
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            zipInputStream.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            closeQuietly(inputStream);
        }
    }

    /**
     * Resolves both paths canonically, which collapses .. segments and symbolic links, and accepts
     * the target only when it equals the base or lies beneath it. Example: base /data/out/ with
     * entry a/b.txt gives /data/out/a/b.txt, accepted; entry ../x gives /data/x, rejected. A null
     * name is rejected, and an IOException from getCanonicalPath reaches the callers, which return
     * false.
     */
    private static boolean isWithinDirectory(String baseDir, String entryName) throws IOException {
        if (entryName == null) {
            return false;
        }
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(baseDir + entryName).getCanonicalPath();
        // Appending the separator stops a sibling such as /data/outer from passing as a child of
        // /data/out; the endsWith check covers a canonical base that already ends with a
        // separator, such as the root.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Null is ignored and any exception from close is printed and not rethrown, so it can run in
     * finally blocks without replacing the method's own result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (!PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1643,
                new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
