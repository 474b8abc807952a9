/*
 * Binds MyWalletActivity's two balance labels and routes clicks on its two rows to onClick, then
 * undoes both in unbind. The row views are kept in fields so that unbind can remove their
 * listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> extends BaseActivity_ViewBinding<T> {
    private View shudouView;
    private View depositView;

    @UiThread
    public MyWalletActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.shudou = Utils.findRequiredViewAsType(source, R.id.tv_shudou_sum, "field 'shudou'", TextView.class);
        target.deposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit_sum, "field 'deposit'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rel_shudou, "method 'onClick'");
        shudouView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a fast double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both rows call the same onClick, which tells them apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_deposit, "method 'onClick'");
        depositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.shudou = null;
        target.deposit = null;

        // Listeners are removed so the views no longer hold target after unbind.
        shudouView.setOnClickListener(null);
        shudouView = null;
        depositView.setOnClickListener(null);
        depositView = null;
    }
}
