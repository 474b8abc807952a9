/*
 * Binds SelectLocationActivity's list and current-location text, and routes clicks on that text to
 * onClick through a debouncing listener. The clickable view is kept in a field so that unbind can
 * remove its listener and drop every reference this binding set up.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class SelectLocationActivity_ViewBinding<T extends SelectLocationActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131689814;

  @UiThread
  public SelectLocationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mList = Utils.findRequiredViewAsType(source, R.id.list_loation, "field 'mList'", ListView.class);
    // Looked up once as a plain View and then cast, so the same instance serves both the field and
    // the click wiring.
    View view = Utils.findRequiredView(source, R.id.tv_now_location, "field 'now_location' and method 'onClick'");
    target.now_location = Utils.castView(view, R.id.tv_now_location, "field 'now_location'", TextView.class);
    view2131689814 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first has been
    // handled, so a quick double tap does not run toFinish twice.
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

    target.mList = null;
    target.now_location = null;

    // Removing the listener breaks the link from the view back to the activity.
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
  }
}
