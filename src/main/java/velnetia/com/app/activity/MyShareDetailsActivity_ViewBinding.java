/*
 * Binds MyShareDetailsActivity's share icon, list and swipe layout to views in the given layout,
 * and clears them in unbind.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class MyShareDetailsActivity_ViewBinding<T extends MyShareDetailsActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MyShareDetailsActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if its id is missing or the view has another type, so the layout must
        // provide all three.
        target.share = Utils.findRequiredViewAsType(source, R.id.title_share, "field 'share'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // Cleared after the base unbind. read_people and the header are not bound here, because
        // the activity finds them itself.
        target.share = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
