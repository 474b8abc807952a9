package velnetia.com.app.contract;

import velnetia.com.app.bean.MessageBean;

/**
 * Message list. Both presenter calls take a message id as a string.
 */
public interface MyMessageListContract {
    interface View {


        void onSuccess(MessageBean message);

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void getMyMessageList(String id);
        void chengeMessage(String id);
    }
}
