/*
 * Binds CancelReservationActivity's reason label and reason input as fields, and sends clicks on
 * the reason row and the OK button to the screen's onClick. unbind clears the two fields and
 * detaches both listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class CancelReservationActivity_ViewBinding<T extends CancelReservationActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131689620;

    private View view2131689621;

    @UiThread
    public CancelReservationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.reasonTv = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'reasonTv'", TextView.class);
        target.reasonEt = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reasonEt'", EditText.class);
        // ll_reason is clickable but not stored on the screen, so only view2131689620 keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_reason, "method 'onClick'");
        view2131689620 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views go to the same onClick, which tells them apart by the view passed in.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view2131689621 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied before super.unbind() sets this.target to null.
        T target = this.target;
        super.unbind();

        target.reasonTv = null;
        target.reasonEt = null;

        view2131689620.setOnClickListener(null);
        view2131689620 = null;
        view2131689621.setOnClickListener(null);
        view2131689621 = null;
    }
}
