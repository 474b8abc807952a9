/*
 * Wires MyMessageActivity's annotated fields and click handler to views in the inflated layout,
 * and undoes all of it in unbind. The constructor looks up each id under source, assigns it to the
 * target and routes taps on both message rows to target.onClick. unbind clears the same fields and
 * listeners so the views stop referencing the activity.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> extends BaseActivity_ViewBinding<T> {
    private View relMsgInteractionView;
    private View relMsgNoticeView;

    @UiThread
    public MyMessageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout. A layout change that drops one of these ids therefore fails at bind time,
        // not later on first use.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noticeContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_notice_content, "field 'noticeContent'", TextView.class);
        target.noticeTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_notice_time, "field 'noticeTime'", TextView.class);
        target.noticeDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot_1, "field 'noticeDot'", ImageView.class);
        target.interactionContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_interaction_content, "field 'interactionContent'", TextView.class);
        target.interactionTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_interaction_time, "field 'interactionTime'", TextView.class);
        target.interactionDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot_2, "field 'interactionDot'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rel_msg_interaction, "method 'onClick'");
        relMsgInteractionView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
        // handled, so a quick double tap opens the list only once. Both rows share one handler,
        // and the activity tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_msg_notice, "method 'onClick'");
        relMsgNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind() so the fields below are still cleared
        // on the activity after the base class has done its own unbinding.
        T target = this.target;
        super.unbind();
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.noticeContent = null;
        target.noticeTime = null;
        target.noticeDot = null;
        target.interactionContent = null;
        target.interactionTime = null;
        target.interactionDot = null;

        // Removing the listeners drops the anonymous classes that hold the activity, and nulling
        // the field lets the view go with it.
        relMsgInteractionView.setOnClickListener(null);
        relMsgInteractionView = null;
        relMsgNoticeView.setOnClickListener(null);
        relMsgNoticeView = null;
    }
}
