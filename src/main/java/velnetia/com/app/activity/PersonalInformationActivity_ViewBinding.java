/*
 * Binds PersonalInformationActivity's four text views for nickname, sex, place and info, and sends
 * clicks on three rows and the edit icon to the screen's onClick. None of the clickable views is
 * stored on the screen, so the four view fields are the only references unbind uses to detach
 * their listeners.
 */
package velnetia.com.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velnetia.com.app.R;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> extends BaseActivity_ViewBinding<T> {
    private View view2131689690;

    private View view2131689691;

    private View view2131689692;

    private View view2131689693;

    @UiThread
    public PersonalInformationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The text views take no clicks; the rel_ rows bound below do.
        target.nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'nickname'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'sex'", TextView.class);
        target.place = Utils.findRequiredViewAsType(source, R.id.tv_user_place, "field 'place'", TextView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
        // view2131689690 to view2131689693 follow the binding order here: nickname row, sex row,
        // place row, edit icon.
        view = Utils.findRequiredView(source, R.id.rel_nickname, "method 'onClick'");
        view2131689690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_sex, "method 'onClick'");
        view2131689691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_place, "method 'onClick'");
        view2131689692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
        view2131689693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners forward to one onClick, and the debouncing listener drops a
                // tap that comes right after another.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() clears this.target.
        T target = this.target;
        super.unbind();

        target.nickname = null;
        target.sex = null;
        target.place = null;
        target.info = null;

        // Listeners go only after the base has accepted the unbind; a repeated call throws there
        // before reaching this.
        view2131689690.setOnClickListener(null);
        view2131689690 = null;
        view2131689691.setOnClickListener(null);
        view2131689691 = null;
        view2131689692.setOnClickListener(null);
        view2131689692 = null;
        view2131689693.setOnClickListener(null);
        view2131689693 = null;
    }
}
