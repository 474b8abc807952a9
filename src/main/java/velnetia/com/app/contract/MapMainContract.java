/*
 * Contract for the map home screen. The presenter sets up an AMap, then loads books, book lists by
 * aoiid and type, messages and a token login. The view gets book lists, read messages, place data,
 * a hierarchy level and login success.
 */
package velnetia.com.app.contract;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.AMap;

import velnetia.com.app.bean.BookListBean;
import velnetia.com.app.bean.MessageReadBean;
import velnetia.com.app.bean.PioBean;

public interface MapMainContract {
    interface View {
        void setHierarchy(int hierarchy);

        void onSuccess(BookListBean bookList);

        void onSuccess(MessageReadBean messageRead);


        void onSuccess(PioBean pio);

        void onLoginSuccess();


    }

    interface Model {

    }

    interface Presenter {

        void initMap(AMap aMap, Context mContext);

        void intiBooks(final Activity act);

        void intiBooksList(Activity act,String aoiid,String type);

        void login(Context mContext, String token);

        void intiMessage(Activity act);
    }
}
