/*
 * Generated binding that looks up the three amount tiles, the balance label and the next button in
 * the inflated view and assigns them to the activity's fields; unbind nulls them again after the
 * base binding is released.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.one = Utils.findRequiredViewAsType(source, R.id.ll_20, "field 'one'", LinearLayout.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.ll_10, "field 'two'", LinearLayout.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'three'", LinearLayout.class);
    target.shudou = Utils.findRequiredViewAsType(source, R.id.tv_shudou_sum, "field 'shudou'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.one = null;
    target.two = null;
    target.three = null;
    target.shudou = null;
    target.next = null;
  }
}
