/*
 * Contract for resetting a password. The view hands over the phone, the code and both password
 * entries, and the presenter sends the code or resets.
 */
package velnetia.com.app.contract;

public interface BackPasswordContract {
    interface View {
        String getPhone();

        String getCode();

        String getPw();

        String getRpw();

        void onSuccess(String msg, boolean isSuccess);

        void onShowError(String error);
    }

    interface Model {

    }

    interface Presenter {

        void sendCode();

        void resetPwd();
    }
}
