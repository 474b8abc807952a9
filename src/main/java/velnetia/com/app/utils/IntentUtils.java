package velnetia.com.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 常用 Intent
 */
public class IntentUtils {

    /**
     * The camera writes the photo to out (a file Uri, as the caller reads the file back by path).
     */
    public static Intent startCamera(File out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        return intent;
    }
}
