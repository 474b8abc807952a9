package velnetia.com.app.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片：run on a thread of its own; saves the image under the app's cache dir and reports
 * the file, then the decoded bitmap with its path, or the failure, on that same thread.
 */
public class DownLoadImageService implements Runnable {
    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, "img_" + Integer.toHexString(String.valueOf(url).hashCode()) + ".jpg");
        Bitmap bitmap = save(url, file) ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap == null) {
            callBack.onDownLoadFailed();
        } else {
            callBack.onDownLoadSuccess(file);
            callBack.onDownLoadSuccess(bitmap, file.getPath());
        }
    }

    /**
     * Writes what url answers into file; false on any error or a non-200 answer.
     */
    static boolean save(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
