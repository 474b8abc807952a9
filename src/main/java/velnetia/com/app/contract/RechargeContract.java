/*
 * Only the presenter declares a method here: paying an amount given as a string.
 */
package velnetia.com.app.contract;

import android.content.Context;

public interface RechargeContract {
    interface View {

    }

    interface Model {

    }

    interface Presenter {

        void payShudou(Context mContext, String money);

    }
}
