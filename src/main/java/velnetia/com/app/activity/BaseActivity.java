/*
 * Gives every screen one start-up and tear-down path, and lets it react to session and message
 * events only while it is in front. onResume and onPause move the resumed flag that both event
 * handlers check. onDestroy releases the view binding and the bus registration that onCreate set
 * up.
 */
package velnetia.com.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import velnetia.com.app.R;
import velnetia.com.app.bean.InfoEvent;
import velnetia.com.app.bean.LoginEvent;
import velnetia.com.app.db.Cache;
import velnetia.com.app.utils.ToastUtil;

/**
 * Base of the app's screens: layout, view binding, the title bar (when the layout has one), the
 * event bus, then initView, initBundle, initListener and initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Named after the runtime subclass, so in a LoginActivity it reads "LoginActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected boolean onRefreshJudge;
    private Unbinder unbinder;
    // Only the screen in front answers LoginEvent and InfoEvent.
    private boolean resumed;

    protected abstract int getLayoutResourceId();

    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initBundle(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResourceId());
        // Must follow setContentView: binding looks the views up in the layout just set.
        unbinder = ButterKnife.bind(this);
        TextView title = findViewById(R.id.title_text);
        // Layouts without a title bar skip this; getTitleId is only used when the view exists.
        if (title != null) {
            title.setText(getTitleId());
        }
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Paired with unregister in onDestroy; leaving it registered would keep a finished screen
        // receiving events.
        EventBus.getDefault().register(this);
        initView();
        initBundle(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only between onResume and onPause, so a screen in the back stack ignores both
        // events below.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; the binding throws if unbound twice, so this must run once per
        // bind.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The server no longer knows the session: the user is logged out here too and the login
     * screen opens.
     */
    public void onEventMainThread(LoginEvent event) {
        if (resumed) {
            // The token is emptied and the login flag cleared before LoginVer runs.
            Cache.getUser().getData().setToken("");
            Cache.getUser().setLogin(false);
            Cache.LoginVer(mContext);
        }
    }

    public void onEventMainThread(InfoEvent event) {
        if (resumed) {
            ToastUtil.show(mContext, event.getMsg());
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, new Bundle());
    }

    /**
     * The started screen always gets extras, empty when the bundle is.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        intent.putExtras(bundle);
        // The bundle is used as in startActivity; requestCode comes back to this screen in
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void resultFinish(Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is set before finish so the caller's onActivityResult receives resultCode and
        // these extras.
        setResult(resultCode, intent);
        finish();
    }
}
