package velnetia.com.app.fragment;

import velnetia.com.app.activity.BaseActivity;

/**
 * Base of the screens that hold support fragments; BaseActivity is a support FragmentActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
