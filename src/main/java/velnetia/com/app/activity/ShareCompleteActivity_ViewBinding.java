/*
 * ButterKnife binding that wires the grid and the complete button into ShareCompleteActivity after
 * the base binding has run, and clears both fields again on unbind.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class ShareCompleteActivity_ViewBinding<T extends ShareCompleteActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ShareCompleteActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Required lookups throw if the id is absent or if the view has a different type.
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
        target.complete = Utils.findRequiredViewAsType(source, R.id.title_complete, "field 'complete'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind, so clearing the fields does not
        // depend on what the base class does to this.target.
        T target = this.target;

        super.unbind();

        target.gv = null;
        target.complete = null;
    }
}
