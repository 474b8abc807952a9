/*
 * Contract for a book's reading details. The view exposes the book id, status, log id, follow id
 * and its note, owner and basic views. The presenter loads the details and runs book operations,
 * answering with details, an item or an error.
 */
package velnetia.com.app.contract;

import android.content.Context;

import velnetia.com.app.bean.AppItem;
import velnetia.com.app.bean.BookDetailsBean;

public interface ReadingDetailsContract {
    interface View {

        void onSuccess(BookDetailsBean details);

        void onOperationSuccess(AppItem item);

        void onShowError(String error);

        android.view.View getMyNoteView();

        android.view.View getOwnerView();

        String getBookId();

        String getStatus();

        android.view.View getBasicView();

        String getLogId();

        String getFollowId();
    }

    interface Model {

    }

    interface Presenter {

        void initReadingDetails(Context context);

        void operationBook();

        /**
         * Unlike operationBook, collection and follow take an OnOperation callback with each call
         * to report their outcome.
         */
        void collection(boolean isCollection, CallBackColonyContract.OnOperation back);

        void follow(String status, CallBackColonyContract.OnOperation back);
    }
}
