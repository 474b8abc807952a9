/*
 * Stores one Serializable object per class in app-private storage, in a file named by the class's
 * simple name, written through GZIP and Java serialization. keepSerializable deletes the old file
 * before writing. readSerializable returns null when the file is missing, corrupt or unreadable,
 * and clear deletes the file. Cache reads and clears the LoginUser file through it.
 */
package velnetia.com.app.db;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DataKeeper {

    /**
     * 缓存文件.
     *
     * @param cx the cx
     */
    public static void keepSerializable(Context cx, Serializable data) {
        // Uses the runtime class. A subclass instance is therefore saved under its own name, and
        // reading with the parent class would not find it.
        String fileName = data.getClass().getSimpleName();
        ObjectOutputStream outputStream = null;
        FileOutputStream out = null;
        // 先删除.
        clear(cx, data.getClass());
        try {
            out = cx.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            GZIPOutputStream gzout = new GZIPOutputStream(out);
            outputStream = new ObjectOutputStream(gzout);
            outputStream.writeObject(data);
            outputStream.flush();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // Closing the outer ObjectOutputStream also closes the GZIP and file streams, and
            // writes the GZIP trailer the file needs to read back.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (out != null) {
                // The wrapping streams failed to open, so the file is closed alone.
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除文件.
     *
     * @param cx the cx
     */
    public static boolean clear(Context cx, Class<? extends Serializable> clazz) {
        // Keyed by simple name, like the other two methods. A null Context returns false without
        // touching storage.
        String fileName = clazz.getSimpleName();
        if (cx != null) {
            return cx.deleteFile(fileName);
        }
        return false;
    }

    /**
     * 读取序列化文件.
     *
     * @param cx    the cx
     * @param clazz the clazz
     * @return the serializable
     */
    public static Serializable readSerializable(Context cx,
                                                Class<? extends Serializable> clazz) {
        // Stays null unless readObject completes, so every caught failure ends in a null return.
        Serializable result = null;
        String fileName = clazz.getSimpleName();
        ObjectInputStream pi = null;
        FileInputStream in = null;
        try {
            in = cx.openFileInput(fileName);
            GZIPInputStream gzin = new GZIPInputStream(in);
            pi = new ObjectInputStream(gzin);
            result = (Serializable) pi.readObject();
        } catch (FileNotFoundException e) {

        } catch (StreamCorruptedException e) {

        } catch (IOException e) {

        } catch (ClassNotFoundException e) {

        } finally {
            // Closing the ObjectInputStream closes the GZIP and file streams beneath it.
            if (pi != null) {
                try {
                    pi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (in != null) {
                // The wrapping streams failed to open, so the file is closed alone.
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
