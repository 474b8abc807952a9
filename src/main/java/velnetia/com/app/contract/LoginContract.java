/*
 * Contract for logging in. The view supplies the phone and password, and the presenter logs in
 * using a Context.
 */
package velnetia.com.app.contract;

import android.content.Context;

public interface LoginContract {
    interface View {
        String getPhone();

        String getPw();

        void onSuccess(String toast);

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void login(Context context);
    }
}
