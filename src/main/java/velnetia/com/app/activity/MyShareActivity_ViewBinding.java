/*
 * Binds MyShareActivity's list and swipe layout to views in the given layout, and releases them
 * again in unbind.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class MyShareActivity_ViewBinding<T extends MyShareActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MyShareActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain both ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after the base unbind so the activity holds no view references afterwards.
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
