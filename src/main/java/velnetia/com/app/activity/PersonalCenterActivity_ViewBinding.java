/*
 * Binds PersonalCenterActivity: image and text views for the user's picture, name and other
 * profile values, a RecyclerView, and seven clickable views whose clicks all go to the screen's
 * single onClick. Three of the clickable views are also stored as fields; the other four live only
 * in this binding's view fields. unbind reverses both halves, nulling eight screen fields and
 * detaching the seven listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Seven view fields, one per clickable view; the names do not follow binding order, since
     * view2131689656 is filled first, so match fields to views by the assignments.
     */
    private View view2131689650;

    private View view2131689651;

    private View view2131689652;

    private View view2131689653;

    private View view2131689654;

    private View view2131689655;

    private View view2131689656;

    @UiThread
    public PersonalCenterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // title_share is stored as setting and also clicked; a view can be both a field and a
        // click source.
        view = Utils.findRequiredView(source, R.id.title_share, "field 'setting' and method 'onClick'");
        target.setting = Utils.castView(view, R.id.title_share, "field 'setting'", ImageView.class);
        view2131689656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; no click handling is attached here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_read_people, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_me_head, "field 'userPic' and method 'onClick'");
        target.userPic = Utils.castView(view, R.id.tv_me_head, "field 'userPic'", ImageView.class);
        view2131689651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
        target.sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'sign'", TextView.class);
        target.shudou = Utils.findRequiredViewAsType(source, R.id.tv_shudou, "field 'shudou'", TextView.class);
        // Same pattern: authiv is both shown and clickable, while tv_auth bound next is a field
        // only.
        view = Utils.findRequiredView(source, R.id.iv_auth, "field 'authiv' and method 'onClick'");
        target.authiv = Utils.castView(view, R.id.iv_auth, "field 'authiv'", ImageView.class);
        view2131689652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'auth'", TextView.class);
        // rel_home, ll_shop, ll_wallet and ll_sign are click sources only and never become fields
        // of the screen.
        view = Utils.findRequiredView(source, R.id.rel_home, "method 'onClick'");
        view2131689650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click reaches one onClick, so adding a clickable view here means adding a
                // case for it there.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
        view2131689653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
        view2131689654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
        view2131689655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Saved first because super.unbind() nulls this.target; a second unbind throws in the base
        // before any field here is touched.
        T target = this.target;
        super.unbind();

        target.setting = null;
        target.mRecyclerView = null;
        target.userPic = null;
        target.userName = null;
        target.sign = null;
        target.shudou = null;
        target.authiv = null;
        target.auth = null;

        // Each listener is removed before its view field is dropped, so the views no longer call
        // back into the destroyed screen.
        view2131689650.setOnClickListener(null);
        view2131689650 = null;
        view2131689651.setOnClickListener(null);
        view2131689651 = null;
        view2131689652.setOnClickListener(null);
        view2131689652 = null;
        view2131689653.setOnClickListener(null);
        view2131689653 = null;
        view2131689654.setOnClickListener(null);
        view2131689654 = null;
        view2131689655.setOnClickListener(null);
        view2131689655 = null;
        view2131689656.setOnClickListener(null);
        view2131689656 = null;
    }
}
