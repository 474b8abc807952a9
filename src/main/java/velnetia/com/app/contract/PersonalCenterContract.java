/*
 * Contract for the personal center. The presenter loads profile info, runs the sign step and
 * updates the head image by URL. The view gets the profile, the sign result, a head message, an
 * error call, and the chosen bitmap with its path.
 */
package velnetia.com.app.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.SignBean;

public interface PersonalCenterContract {

    interface View {
        void onSuccess(PersonalBean personal);

        void onSignSuccess(SignBean sign);

        void onHeadSuccess(String msg);

        void onError();

        void setHeadImage(Bitmap bitmap, String picPath);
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
        void initMyInfo();

        void initSign();

        void updataHead(String url);
    }
}
