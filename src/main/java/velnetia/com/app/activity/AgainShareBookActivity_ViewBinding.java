/*
 * Wires AgainShareBookActivity's views after the base binding. title_complete, tv_new_old,
 * tv_position and tv_share_gui get a DebouncingOnClickListener that forwards to target.onClick.
 * The plain display views are looked up with type checks. unbind clears the target fields and
 * detaches each listener kept in the view fields, so the activity's views and this binding no
 * longer hold each other.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class AgainShareBookActivity_ViewBinding<T extends AgainShareBookActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Keep the four clickable views so that unbind can remove their listeners. They are assigned
     * in the constructor, so unbind needs the constructor to have completed.
     */
    private View view2131689855;    private View view2131689639;    private View view2131689641;    private View view2131689645;
    @UiThread
    public AgainShareBookActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // The description string is used in the error raised when the view is missing. castView
        // then checks that the view really is a TextView before it is stored.
        view = Utils.findRequiredView(source, R.id.title_complete, "field 'complete' and method 'onClick'");
        target.complete = Utils.castView(view, R.id.title_complete, "field 'complete'", TextView.class);
        view2131689855 = view;
        // DebouncingOnClickListener skips further clicks on any debounced view until a posted
        // runnable re-enables them, so a quick double tap on complete triggers submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cover=Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
        target.book_type=Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'book_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_new_old, "field 'old_degree' and method 'onClick'");
        target.old_degree =Utils.castView(view, R.id.tv_new_old, "field 'old_degree'", TextView.class);
        view2131689639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_position, "field 'now_position' and method 'onClick'");
        target.now_position =Utils.castView(view,R.id.tv_position,"field 'now_position'", TextView.class);
        view2131689641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.price  =Utils.findRequiredViewAsType(source, R.id.et_price, "field 'price'", TextView.class);
        target.introduction=Utils.findRequiredViewAsType(source, R.id.et_introduction, "field 'introduction'", TextView.class);
        target.book_name=Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'book_name'", TextView.class);
        // tv_share_gui only needs a click handler, so no target field is set for it.
        view = Utils.findRequiredView(source, R.id.tv_share_gui, "method 'onClick'");
        view2131689645 = view;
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
        // The target is copied to a local before the base unbind, so the fields below can still be
        // cleared afterwards.
        super.unbind();
        target.complete = null;
        target.cover=null;
        target.book_type=null;
        target.old_degree =null;
        target.now_position =null;
        target.price  =null;
        target.introduction=null;
        target.book_name=null;
        // Each listener is removed before the reference is dropped, so the view no longer points
        // back to the activity through the anonymous listener.
        view2131689855.setOnClickListener(null);
        view2131689855 = null;
        view2131689639.setOnClickListener(null);
        view2131689639 = null;
        view2131689641.setOnClickListener(null);
        view2131689641 = null;
        view2131689645.setOnClickListener(null);
        view2131689645 = null;
    }
}
