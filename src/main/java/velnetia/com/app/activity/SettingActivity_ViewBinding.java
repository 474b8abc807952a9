/*
 * Binds SettingActivity's list and sends clicks on the logout view to onClick through a debouncing
 * listener. Only the list becomes a field on the activity, while the clickable view is kept here
 * so that unbind can detach its listener.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131689816;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_read_people, "field 'mRecyclerView'", RecyclerView.class);
    // The message names only the method, because this view has no matching field on the activity.
    View view = Utils.findRequiredView(source, R.id.rel_login_out, "method 'onClick'");
    view2131689816 = view;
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

    target.mRecyclerView = null;

    // Detaching the listener and dropping the view ends this binding's hold on both the view and
    // the activity.
    view2131689816.setOnClickListener(null);
    view2131689816 = null;
  }
}
