/*
 * Connects SearchResultActivity's list and refresh layout to the views with ids rv_list and
 * swipeLayout after the base binding runs; unbind clears both fields again.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the view is absent or of another type, naming the field in
    // its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Cleared after the base unbind so the activity keeps no view references.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
