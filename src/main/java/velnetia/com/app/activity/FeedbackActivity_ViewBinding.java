/*
 * Binds FeedbackActivity's reason input and reason label as fields, and routes clicks on its OK
 * button and reason row to the screen's onClick. unbind nulls the fields and removes both
 * listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131689630;

    private View view2131689631;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.reasonEt = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reasonEt'", EditText.class);
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'reasonTv'", TextView.class);
        // Neither clickable view is stored on the screen; view2131689630 and view2131689631 keep
        // them only so unbind can detach the listeners.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view2131689630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener ignores clicks that arrive in quick succession, so a
                // fast double tap on OK reaches onClick once.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reason, "method 'onClick'");
        view2131689631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured first because super.unbind() clears this.target.
        T target = this.target;
        super.unbind();

        target.reasonEt = null;
        target.reasonTv = null;

        view2131689630.setOnClickListener(null);
        view2131689630 = null;
        view2131689631.setOnClickListener(null);
        view2131689631 = null;
    }
}
