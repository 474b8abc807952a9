/*
 * Binds the RecyclerView that hosts the step headers, and the three step indicator images of
 * RealNameAuthenticationActivity, to their fields by id. Each lookup checks the view's type, and
 * construction fails if any view is missing. Unbind sets all four fields back to null.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class RealNameAuthenticationActivity_ViewBinding<T extends RealNameAuthenticationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.iv_real_one, "field 'one'", ImageView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.iv_real_two, "field 'two'", ImageView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.iv_real_three, "field 'three'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // super.unbind() runs before the fields are cleared, which is why the target was saved in a
    // local just above.
    super.unbind();

    target.mRecyclerView = null;
    target.one = null;
    target.two = null;
    target.three = null;
  }
}
