/*
 * Contract for registering. The view supplies the nickname, phone, code, both passwords and a
 * register status, and the presenter sends the code or registers.
 */
package velnetia.com.app.contract;

public interface RegisterContract {
    interface View {
        String getNickname();

        String getPhone();

        String getCode();

        String getPw();

        String getRpw();

        void onSuccess(String toast);

        void onShowError(String error);

        String getRegisterStatus();
    }

    interface Model {

    }

    interface Presenter {

        void sendCode();

        void register();
    }
}
