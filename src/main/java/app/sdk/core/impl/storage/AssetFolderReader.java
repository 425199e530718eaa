/*
 * Lists an assets folder and reads each entry in full as UTF-8 text, returning the texts in the
 * order of the listing.
 */
package app.sdk.core.impl.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the descriptor files in an assets folder.
 */
public final class AssetFolderReader {

    private AssetFolderReader() {
    }

    /** The text of each file in the assets folder named folder; files that cannot be read are skipped. */
    public static List<String> fetchValues(Context context, String folder) {
        List<String> values = new ArrayList<>();
        try {
            // If the listing fails, the error is printed and an empty list is returned.
            String[] names = context.getAssets().list(folder);
            if (names == null) {
                return values;
            }
            for (String name : names) {
                String path = folder + "/" + name;
                // Entries are opened one at a time, and try-with-resources closes each stream
                // before the next is opened.
                try (InputStream in = context.getAssets().open(path)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    // Copies in 1024-byte chunks until read returns -1, so a file of any size is
                    // read whole.
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    // An entry that fails partway through is dropped entirely and never added in
                    // part.
                    values.add(out.toString("UTF-8"));
                } catch (IOException e) {
                    // a folder or an unreadable entry
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return values;
    }
}
