/*
 * Contract for search results. The view supplies the book name, the presenter searches with a
 * Context, and the view gets the results or an error.
 */
package velnetia.com.app.contract;

import android.content.Context;

import velnetia.com.app.bean.BookSearchBean;

public interface SearchResultContract {
    interface View {

        void onSuccess(BookSearchBean search);

        void onShowError(String error);

        String getBookname();
    }

    interface Model {

    }

    interface Presenter {

        void getSearch(Context context);
    }
}
