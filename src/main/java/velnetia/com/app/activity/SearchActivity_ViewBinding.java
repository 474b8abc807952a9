/*
 * Generated binding that assigns the search box, history section and list from the inflated view.
 * It sends clicks on the cancel text and the clear control to the activity's onClick, which tells
 * them apart by view id.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131689808;

  private View view2131689811;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", EditText.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'data'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same local variable is reused for the second clickable view; its own field keeps the
    // reference.
    view = Utils.findRequiredView(source, R.id.rel_deposit, "method 'onClick'");
    view2131689811 = view;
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

    target.search = null;
    target.data = null;
    target.mListView = null;

    // Listeners are removed before the fields are cleared, since these fields are the binding's
    // only handles to those views.
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689811.setOnClickListener(null);
    view2131689811 = null;
  }
}
