/*
 * Contract for one share's details. The presenter loads them by id, and the view receives the
 * details bean, an error text or a getBasicView call.
 */
package velnetia.com.app.contract;

import velnetia.com.app.bean.ShareDetailsBean;

public interface MyShareDetailsContract {
    interface View {

        void onSuccess(ShareDetailsBean details);

        void getBasicView();

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void initShareDetails(String id);
    }
}
