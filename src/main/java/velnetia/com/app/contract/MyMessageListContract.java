package velnetia.com.app.contract;

import velnetia.com.app.bean.MessageBean;

/**
 * Message list. The list is asked for by message type, and a message is marked by its id.
 */
public interface MyMessageListContract {
    interface View {


        void onSuccess(MessageBean message);

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void getMyMessageList(String messageType);
        void chengeMessage(String id);
    }
}
