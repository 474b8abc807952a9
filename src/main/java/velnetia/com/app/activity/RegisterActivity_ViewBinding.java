/*
 * Generated binding that assigns the register container from the inflated view, the only view
 * bound by annotation; the step forms are added into it at runtime, and unbind nulls it again.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mainView = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mainView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mainView = null;
  }
}
