package velnetia.com.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtil {

    /**
     * Avatars and any image: no cross-fade, because RoundImageView draws whatever drawable it
     * holds and the fade's transition drawable would show square for a moment. The url may
     * also be a local file path.
     */
    public static void setImage(Context context, String url, int placeholder, int error, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).dontAnimate().into(view);
    }

    /**
     * Book covers: cropped to fill the cover frame, faded in.
     */
    public static void setCoverImage(Context context, String url, int placeholder, int error, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).centerCrop().crossFade().into(view);
    }
}
