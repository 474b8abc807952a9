/*
 * Binds PersonalHomePageActivity's profile views, a ViewPager with an indicator bar and line
 * image, two count labels and a LinearLayout, and routes four clickable views to the screen's
 * onClick. tv_follow and tv_msg are both fields and click sources, while the reading and share
 * rows only take clicks. unbind nulls thirteen fields and detaches the four listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;
import velnetia.com.app.fragment.BaseFragmentActivity_ViewBinding;

/**
 * Builds on the binding for BaseFragmentActivity, whose constructor runs first through
 * super(target, source).
 */
public class PersonalHomePageActivity_ViewBinding<T extends PersonalHomePageActivity> extends BaseFragmentActivity_ViewBinding<T> {
    private View view2131689670;

    private View view2131689671;

    private View view2131689672;

    private View view2131689673;

    @UiThread
    public PersonalHomePageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each required lookup throws if the view is missing or of another type, so layout and
        // field types must agree.
        target.userPic = Utils.findRequiredViewAsType(source, R.id.tv_me_head, "field 'userPic'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
        // follow is kept for display and clicks; its view goes in view2131689671, while msg's goes
        // in view2131689670.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'follow' and method 'onClick'");
        target.follow = Utils.castView(view, R.id.tv_follow, "field 'follow'", TextView.class);
        view2131689671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.userSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'userSex'", TextView.class);
        target.userSexPic = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'userSexPic'", ImageView.class);
        target.userAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'userAuth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_msg, "field 'msg' and method 'onClick'");
        target.msg = Utils.castView(view, R.id.tv_msg, "field 'msg'", TextView.class);
        view2131689670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pager and indicator views are found here but given no listeners.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mImageView'", ImageView.class);
        target.indicatorBar = Utils.findRequiredViewAsType(source, R.id.rel_iv_h, "field 'indicatorBar'", RelativeLayout.class);
        target.r_sum = Utils.findRequiredViewAsType(source, R.id.tv_reading_sum, "field 'r_sum'", TextView.class);
        target.s_sum = Utils.findRequiredViewAsType(source, R.id.tv_share_sum, "field 's_sum'", TextView.class);
        // R.id.ll_ is used as it stands; its view becomes the field ll.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_reading, "method 'onClick'");
        view2131689672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The reading and share rows reach the same onClick as follow and msg, which must
                // branch on the view.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
        view2131689673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so the nulling below still reaches the screen.
        T target = this.target;
        super.unbind();

        target.userPic = null;
        target.userName = null;
        target.follow = null;
        target.userSex = null;
        target.userSexPic = null;
        target.userAuth = null;
        target.msg = null;
        target.pager = null;
        target.mImageView = null;
        target.indicatorBar = null;
        target.r_sum = null;
        target.s_sum = null;
        target.ll = null;

        // Removing listeners keeps the detached views from calling onClick on a destroyed screen.
        view2131689670.setOnClickListener(null);
        view2131689670 = null;
        view2131689671.setOnClickListener(null);
        view2131689671 = null;
        view2131689672.setOnClickListener(null);
        view2131689672 = null;
        view2131689673.setOnClickListener(null);
        view2131689673 = null;
    }
}
