package velnetia.com.app.contract;

import android.content.Context;

public interface RealNameAuthenticationContract {
    interface View {
        String getID();

        String getName();

        void verificationAdopt();
    }

    interface Model {
    }

    /**
     * Both calls take a Context, and payDeposit also takes the money to pay.
     */
    interface Presenter {
        void verificationID(Context mContext);

        void payDeposit(Context mContext, String money);

    }
}
