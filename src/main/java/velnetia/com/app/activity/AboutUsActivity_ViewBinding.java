/*
 * Binds AboutUsActivity's tv field to the tv_ver view after the base binding has run, and clears
 * it again on unbind.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity>
        extends BaseActivity_ViewBinding<T> {
    @UiThread
    public AboutUsActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType fails with the quoted field description if tv_ver is absent or
        // not a TextView.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so clearing the field below does not depend on
        // this.target after the base call.
        T target = this.target;
        super.unbind();

        target.tv = null;
    }
}
