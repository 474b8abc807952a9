/*
 * Looks up the list and the refresh layout of MyFollowActivity by id in the source view and
 * assigns them to the target's fields, naming the field in the error if a view is missing. unbind
 * calls the parent's unbind first, then sets both fields to null.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class MyFollowActivity_ViewBinding<T extends MyFollowActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MyFollowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
