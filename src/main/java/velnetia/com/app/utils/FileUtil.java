/*
 * Reads a whole file into memory and returns its bytes as one Base64 string.
 */
package velnetia.com.app.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Base64 (no line breaks) of the image file's bytes; null if it can't be read.
     */
    public static String bitmapToString(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 8 KB chunks until read returns -1 at end of file, copying only the n bytes
            // each read filled.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // NO_WRAP gives a single line with no inserted newlines.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when opening failed, for example a missing file (FileNotFoundException
            // is an IOException, so the result is null).
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
