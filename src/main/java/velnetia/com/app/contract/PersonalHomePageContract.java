/*
 * Contract for a personal home page. The view supplies the follow id, phone and id, and the
 * presenter loads the profile and follows with a status.
 */
package velnetia.com.app.contract;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.PersonalBean;

public interface PersonalHomePageContract {
    interface View {

        void onSuccess(PersonalBean personal);

        String getFollowId();

        String getPhone();

        String getId();

        void onSuccess(AppItem item);
    }

    interface Model {

    }

    interface Presenter {

        void initMyInfo();

        void follow(String status);
    }
}
