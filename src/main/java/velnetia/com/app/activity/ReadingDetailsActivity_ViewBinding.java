/*
 * Looks up the views of ReadingDetailsActivity's layout by id and stores them in the activity's
 * fields, then clears those fields on unbind so the activity holds no view references afterwards.
 * Each lookup goes through Butter Knife's Utils, which throws if a required view is absent. The
 * layout must therefore contain every id listed here.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import velnetia.com.app.R;

public class ReadingDetailsActivity_ViewBinding<T extends ReadingDetailsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ReadingDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The description string names the target field and appears in the error raised when the id is
    // not found or the view has another type.
    target.share = Utils.findRequiredViewAsType(source, R.id.title_share, "field 'share'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.operationText = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'operationText'", TextView.class);
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'collectionText'", TextView.class);
    target.whenLongText = Utils.findRequiredViewAsType(source, R.id.tv_reading_when_long, "field 'whenLongText'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'operation'", LinearLayout.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'collection'", LinearLayout.class);
    target.collectionImg = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'collectionImg'", ImageView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'call'", LinearLayout.class);
    target.callRel = Utils.findRequiredViewAsType(source, R.id.rel_call, "field 'callRel'", RelativeLayout.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'chat'", LinearLayout.class);
    target.renewal = Utils.findRequiredViewAsType(source, R.id.ll_renewal, "field 'renewal'", LinearLayout.class);
    target.renewalRel = Utils.findRequiredViewAsType(source, R.id.rel_renewal, "field 'renewalRel'", RelativeLayout.class);
    target.ivOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
    // v1 and v2 are bound as plain View through findRequiredView, so only their presence is
    // checked, not their type.
    target.v1 = Utils.findRequiredView(source, R.id.v_l1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v_l2, "field 'v2'");
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so the fields below are still cleared
    // through it whatever the base binding does with its own reference.
    T target = this.target;

    super.unbind();

    // Every field set in the constructor is nulled here, so a view added to the constructor needs
    // a matching line in this method.
    target.share = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.operationText = null;
    target.collectionText = null;
    target.whenLongText = null;
    target.operation = null;
    target.collection = null;
    target.collectionImg = null;
    target.call = null;
    target.callRel = null;
    target.chat = null;
    target.renewal = null;
    target.renewalRel = null;
    target.ivOperation = null;
    target.v1 = null;
    target.v2 = null;
  }
}
