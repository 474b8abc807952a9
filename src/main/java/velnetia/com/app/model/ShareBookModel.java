/*
 * Reuses PersonalCenterModel's photo handling by giving the parent a PersonalCenterContract.View
 * whose one working method, setHeadImage, forwards the picture to the share view as the book
 * image; its other callbacks are empty. onActivityResult lets the parent handle photo results
 * first, then picks up a chosen place or a scanned code, and the scanned code is sent to the
 * server, whose book answer goes to setCodeData.
 */
package velnetia.com.app.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import java.util.Map;

import velnetia.com.app.bean.PersonalBean;
import velnetia.com.app.bean.RqcordBook;
import velnetia.com.app.bean.SignBean;
import velnetia.com.app.contract.PersonalCenterContract;
import velnetia.com.app.contract.ShareBookContract;
import velnetia.com.app.db.Cache;
import velnetia.com.app.network.ResponseSubscriber;
import velnetia.com.app.update.UpdateFractory;

/**
 * The cover photos come from camera or album as the head image does (PersonalCenterModel); the
 * place chosen in SelectLocationActivity and the scanned code come back here too.
 */
public class ShareBookModel extends PersonalCenterModel implements ShareBookContract.Model {
    private ShareBookContract.View sharebook;

    public ShareBookModel(final ShareBookContract.View sharebook) {
        // The parent is built before this.sharebook is assigned, so the anonymous view uses the
        // captured final parameter, not the field.
        super(new PersonalCenterContract.View() {
            @Override
            public void onSuccess(PersonalBean personal) {
            }

            @Override
            public void onSignSuccess(SignBean sign) {
            }

            @Override
            public void onHeadSuccess(String msg) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void setHeadImage(Bitmap bitmap, String picPath) {
                sharebook.setBookImage(bitmap, picPath);
            }
        });
        this.sharebook = sharebook;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first, so photo requests still reach setHeadImage.
        super.onActivityResult(requestCode, resultCode, data);
        // SelectLocationActivity answers 13; the scanner answers request 0 with the code.
        if (resultCode == 13) {
            // Matched on result code alone, whatever the request code; data must be non-null here.
            sharebook.setLocation(data.getStringExtra("poi_title"));
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // A cancelled scan, one without RESULT_OK, does nothing.
            getCodeData(data.getStringExtra("rqcord"));
        }
    }

    private void getCodeData(String code) {
        Map<String, String> map = new ArrayMap<>();
        // The request pairs the stored login token with the scanned code under the key rqcord.
        map.put("token", Cache.getToken());
        map.put("rqcord", code);
        UpdateFractory.getBuild().name("rqcordBook").map(map).build().execute(new ResponseSubscriber<RqcordBook>() {
            @Override
            public void onFailure(Throwable e) {
                // Failures are only printed; the view is not told, so nothing changes on screen.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(RqcordBook book, String msg) {
                sharebook.setCodeData(book);
            }
        });
    }
}
