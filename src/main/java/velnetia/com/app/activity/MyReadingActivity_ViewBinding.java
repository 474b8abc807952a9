/*
 * Binds MyReadingActivity's tab scroll view, tab container, indicator image and pager after the
 * BaseFragmentActivity bindings, and unbind clears them after the base unbind. Each lookup throws
 * if its id is missing, so these four ids must stay in the activity_my_reading layout.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import velnetia.com.app.R;
import velnetia.com.app.fragment.BaseFragmentActivity_ViewBinding;

public class MyReadingActivity_ViewBinding<T extends MyReadingActivity> extends BaseFragmentActivity_ViewBinding<T> {

    @UiThread
    public MyReadingActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_view, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.hsv_content, "field 'mLinearLayout'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mImageView'", ImageView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // target is kept in a local so the four fields are still cleared on the activity after the
        // superclass has unbound.
        T target = this.target;
        super.unbind();
        target.mHorizontalScrollView = null;
        target.mLinearLayout = null;
        target.mImageView = null;
        target.pager = null;
    }
}
