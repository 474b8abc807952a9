/*
 * Shows the app version on the about screen: initView writes VersionUpdataUtil's version name and
 * version code into the bound tv_ver view, so name "1.2" and code 5 display as "V 1.2.5 版本".
 */
package velnetia.com.app.activity;

import android.widget.TextView;

import butterknife.BindView;

import velnetia.com.app.R;
import velnetia.com.app.utils.VersionUpdataUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_ver)
    TextView tv;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected int getTitleId() {
        return R.string.about_us;
    }

    @Override
    protected void initView() {
        tv.setText("V "+VersionUpdataUtil.getVersionName(mContext)+"."+ VersionUpdataUtil.getVersionCode(mContext) +" 版本");

    }

    @Override
    protected void initData() {

    }
}
