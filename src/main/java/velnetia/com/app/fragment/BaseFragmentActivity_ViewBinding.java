/*
 * View binding for BaseFragmentActivity: adds no bindings of its own and passes the target and
 * root view on to BaseActivity_ViewBinding.
 */
package velnetia.com.app.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import velnetia.com.app.activity.BaseActivity_ViewBinding;

public class BaseFragmentActivity_ViewBinding<T extends BaseFragmentActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BaseFragmentActivity_ViewBinding(T target, View source) {
    super(target, source);
  }
}
