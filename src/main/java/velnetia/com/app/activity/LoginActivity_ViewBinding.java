/*
 * Binds LoginActivity: the phone and password inputs become fields, and four clickable views all
 * feed the screen's one onClick. unbind nulls the inputs and detaches all four listeners, so the
 * finished screen lets go of its views.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131689640;

    private View view2131689641;

    private View view2131689642;

    private View view2131689643;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Throws if the layout lacks the input or it is not an EditText, so a mismatched layout
        // fails at bind time.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPassword'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etPhone'", EditText.class);
        // The four clickable views are not fields of the screen; the view fields here exist only
        // so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.text_forget_pass, "method 'onClick'");
        view2131689640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_to_register, "method 'onClick'");
        view2131689641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
        view2131689642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The login button shares onClick with the text links, so onClick must branch on
                // the clicked view; debouncing drops a quick second tap.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_later_login, "method 'onClick'");
        view2131689643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Held locally because super.unbind() nulls this.target and throws if it was already null.
        T target = this.target;
        super.unbind();

        target.etPassword = null;
        target.etPhone = null;

        view2131689640.setOnClickListener(null);
        view2131689640 = null;
        view2131689641.setOnClickListener(null);
        view2131689641 = null;
        view2131689642.setOnClickListener(null);
        view2131689642 = null;
        view2131689643.setOnClickListener(null);
        view2131689643 = null;
    }
}
