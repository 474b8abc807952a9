/*
 * Holds the splash screen for two seconds and then routes the user. A missing "first" preference
 * reads as "-1": it is then set to "1" and the boot page opens. Otherwise the map screen opens.
 * Either way the splash closes itself.
 */
package velnetia.com.app;

import android.os.Handler;

import velnetia.com.app.activity.BaseActivity;
import velnetia.com.app.utils.SpUtils;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected int getTitleId() {
        return R.string.app_name;
    }

    @Override
    protected void initView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String first = SpUtils.getString(mContext, "first", "-1");

                if ("-1".equals(first)) {
                    SpUtils.setString(mContext, "first", "1");
                    startActivity(BootPageActivity.class);
                } else {
                    startActivity(MapMainActivity.class);
                }
                finish();
            }
        }, 2 * 1000);


    }

    @Override
    protected void initData() {
    }

}
