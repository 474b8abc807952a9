package velnetia.com.app.update;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Result of a DownLoadImageService, delivered on its download thread.
 */
public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadSuccess(Bitmap bitmap, String path);

    void onDownLoadFailed();
}
