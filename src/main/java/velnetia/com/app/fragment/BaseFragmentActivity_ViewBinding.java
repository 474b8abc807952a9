package velnetia.com.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BaseFragmentActivity_ViewBinding<T extends BaseFragmentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseFragmentActivity_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
