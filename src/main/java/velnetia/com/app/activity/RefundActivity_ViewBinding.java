/*
 * Binds RefundActivity's OK button to the screen's onClick and removes that listener on unbind; no
 * field of the screen is set.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class RefundActivity_ViewBinding<T extends RefundActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131689700;

    @UiThread
    public RefundActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view2131689700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // No screen fields to clear, so target is not copied; the base still throws if unbind runs
        // twice.
        super.unbind();

        view2131689700.setOnClickListener(null);
        view2131689700 = null;
    }
}
