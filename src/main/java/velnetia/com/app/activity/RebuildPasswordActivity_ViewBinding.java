/*
 * Generated binding that fills the activity's three password fields from the inflated view and
 * routes clicks on the complete button to its onClick; unbind releases them again.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class RebuildPasswordActivity_ViewBinding<T extends RebuildPasswordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the listener it set on the complete button.
   */
  private View view2131689744;

  @UiThread
  public RebuildPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.oldPw = Utils.findRequiredViewAsType(source, R.id.et_login_old_password, "field 'oldPw'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etPw'", EditText.class);
    target.etRpw = Utils.findRequiredViewAsType(source, R.id.et_login_again_password, "field 'etRpw'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    view2131689744 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled.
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

    // The fields are cleared after the base unbind, so the activity no longer holds the views.
    target.oldPw = null;
    target.etPw = null;
    target.etRpw = null;

    view2131689744.setOnClickListener(null);
    view2131689744 = null;
  }
}
