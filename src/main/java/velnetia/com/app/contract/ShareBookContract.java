/*
 * Contract for sharing a book. The presenter fetches book types, the address, nearby places, and
 * the street and trading-area maps, then shares or submits the form with the cover paths. The view
 * receives the place, the location text, the type, code data, a cover bitmap with its camera path,
 * and the share result.
 */
package velnetia.com.app.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;

import java.util.List;
import java.util.Map;

import velnetia.com.app.bean.BookTypeBean;
import velnetia.com.app.bean.RqcordBook;
import velnetia.com.app.bean.ShareBean;

public interface ShareBookContract {
    interface View {

        void setPoiItem(PoiItem item);

        void setLocation(String str);

        void setBookType(BookTypeBean book);

        Bitmap getImg();

        void setBookImage(Bitmap bitmap, String cameraPath);

        void setCodeData(RqcordBook book);

        void shareOnSuccess(ShareBean book);
    }

    /**
     * Model holds the image picking from album or camera, with methods matching the signatures of
     * Activity.onActivityResult and onRequestPermissionsResult.
     */
    interface Model {
        void getFileByPhotoAlbum(Activity act);

        void getFileByPhotograph(Activity act);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    interface Presenter {

        void getAddress(Activity act);

        List<PoiItem> getPoiList();

        Map<String, String> getStreet();

        Map<String, String> getTradingarea();

        void share();

        /**
         * Takes the price field itself rather than its text.
         */
        void setPricePoint(EditText editText);

        /**
         * Takes the form fields plus the cover's and the back cover's image paths.
         */
        void Submit(Map<String, String> params, String coverPath, String backCoverPath);



        void getBookType();


    }
}
