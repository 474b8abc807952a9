/*
 * Connects the map screen's layout to its fields: the person, search and message icons and the red
 * dot are looked up and stored on the screen, and those three icons plus the share button send
 * their clicks to the screen's single onClick. unbind undoes both halves, clearing the fields and
 * detaching each listener, so the screen no longer holds views after it is torn down.
 */
package velnetia.com.app;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.activity.BaseActivity_ViewBinding;

public class MapMainActivity_ViewBinding<T extends MapMainActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the listener; each of the four view fields holds one
     * clickable view.
     */
    private View view2131689600;

    private View view2131689601;

    private View view2131689602;

    private View view2131689603;

    @UiThread
    public MapMainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Throws if the layout lacks the view, so a missing icon fails when the screen is created
        // rather than later on a click.
        view = Utils.findRequiredView(source, R.id.title_iv_person, "field 'btnPerson' and method 'onClick'");
        target.btnPerson = Utils.castView(view, R.id.title_iv_person, "field 'btnPerson'", ImageView.class);
        view2131689600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable views share one handler, which must tell them apart by the view it
                // receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_iv_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(view, R.id.title_iv_search, "field 'btnSearch'", ImageView.class);
        view2131689602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_iv_msg, "field 'btnMsg' and method 'onClick'");
        target.btnMsg = Utils.castView(view, R.id.title_iv_msg, "field 'btnMsg'", ImageView.class);
        view2131689601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The red dot is bound as a field only and gets no click listener.
        target.red_dot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'red_dot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        view2131689603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null and throws on a second call.
        T target = this.target;
        super.unbind();

        target.btnPerson = null;
        target.btnSearch = null;
        target.btnMsg = null;
        target.red_dot = null;

        view2131689600.setOnClickListener(null);
        view2131689600 = null;
        view2131689601.setOnClickListener(null);
        view2131689601 = null;
        view2131689602.setOnClickListener(null);
        view2131689602 = null;
        view2131689603.setOnClickListener(null);
        view2131689603 = null;
    }
}
