/*
 * Binds the grid view of PoliteInvitationActivity to its gv field when constructed, and sets that
 * field back to null on unbind after calling the base binding.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class PoliteInvitationActivity_ViewBinding<T extends PoliteInvitationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PoliteInvitationActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.gv = null;
  }
}
